// Stand-in for the Smaato SOMA SDK (UserSettings, obfuscated setters).
package com.smaato.soma;

import com.smaato.soma.internal.b.b.y;

public class UserSettings {

    /** setUserGender */
    public void a(y gender) {
    }

    /** setAge */
    public void a(int age) {
    }
}
