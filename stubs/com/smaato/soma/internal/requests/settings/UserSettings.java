// Stand-in for the Smaato SOMA SDK (UserSettings and its Gender).
package com.smaato.soma.internal.requests.settings;

public class UserSettings {

    public enum Gender {
        MALE, FEMALE
    }

    public void setUserGender(Gender gender) {
    }

    /**
     * Ignores the value, which SOMA's UserSettings stores.
     */
    public void setAge(int age) {
    }
}
