// Stand-in for Facebook Audience Network (NativeAd): only destroy is called.
package com.facebook.ads;

public class NativeAd {

    /**
     * Does nothing here; the SDK's destroy releases the ad.
     */
    public void destroy() {
    }
}
