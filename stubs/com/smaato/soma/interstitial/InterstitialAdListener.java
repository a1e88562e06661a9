// Stand-in for the Smaato SOMA SDK (obfuscated InterstitialAdListener).
package com.smaato.soma.interstitial;

public interface x {
    /** onReadyToShow */
    void a();

    /** onWillShow */
    void b();

    /** onWillOpenLandingPage */
    void c();

    /** onWillClose */
    void d();

    /** onFailedToLoadAd */
    void e();
}
