// Stand-in for the Smaato SOMA SDK (AdSettings).
package com.smaato.soma;

public class AdSettings {

    /**
     * Ignores the id, which SOMA's AdSettings stores.
     */
    public void setPublisherId(long id) {
    }

    public void setAdspaceId(long id) {
    }
}
