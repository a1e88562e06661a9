// Stand-in for Facebook Audience Network (AdSize).
package com.facebook.ads;

public class AdSize {
    /**
     * Only the 50-high banner exists here, of the SDK's several sizes.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
