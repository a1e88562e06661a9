// Stand-in for the Smaato SOMA SDK (AdSettings, obfuscated setters).
package com.smaato.soma;

public class AdSettings {
    long publisherId;
    long adspaceId;

    /** setPublisherId */
    public void a(long id) {
        publisherId = id;
    }

    /** setAdspaceId */
    public void b(long id) {
        adspaceId = id;
    }
}
