// Stand-in for the Smaato SOMA SDK (AdSettings, obfuscated setters).
package com.smaato.soma;

public class AdSettings {

    /** setPublisherId */
    public void a(long id) {
    }

    /** setAdspaceId */
    public void b(long id) {
    }
}
