// Stand-in for the Smaato SOMA SDK (Interstitial): a load always fills after a main-loop
// turn; show displays nothing and reports will-show then will-close.
package com.smaato.soma.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.smaato.soma.AdSettings;
import com.smaato.soma.internal.requests.settings.UserSettings;

public class Interstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSettings adSettings = new AdSettings();
    private final UserSettings userSettings = new UserSettings();
    private InterstitialAdListener listener;
    private boolean ready;

    public Interstitial(Activity activity) {
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void setLocationUpdateEnabled(boolean enabled) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void asyncLoadNewBanner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onReadyToShow();
                }
            }
        });
    }

    public boolean isInterstitialReady() {
        return ready;
    }

    /**
     * Shows no ad, unlike SOMA's Interstitial, which opens a full-screen one; onWillShow and
     * onWillClose both come at once, inside this call.
     */
    public void show() {
        ready = false;
        if (listener != null) {
            listener.onWillShow();
            listener.onWillClose();
        }
    }
}
