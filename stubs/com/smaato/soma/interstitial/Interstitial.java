// Stand-in for the Smaato SOMA SDK (obfuscated Interstitial): a load always fills after a main-loop
// turn; show displays nothing and reports will-show then will-close.
package com.smaato.soma.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.smaato.soma.AdSettings;
import com.smaato.soma.UserSettings;

public class d_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSettings adSettings = new AdSettings();
    private final UserSettings userSettings = new UserSettings();
    private x listener;
    private boolean ready;

    public d_2(Activity activity) {
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void setLocationUpdateEnabled(boolean enabled) {
    }

    /** setInterstitialAdListener */
    public void a(x listener) {
        this.listener = listener;
    }

    /** asyncLoadNewBanner */
    public void e() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    /** isInterstitialReady */
    public boolean d() {
        return ready;
    }

    /** show */
    public void a() {
        ready = false;
        if (listener != null) {
            listener.b();
            listener.d();
        }
    }
}
