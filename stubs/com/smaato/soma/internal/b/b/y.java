// Stand-in for the Smaato SOMA SDK (obfuscated UserSettings.Gender).
package com.smaato.soma.internal.b.b;

public enum y {
    MALE, FEMALE
}
