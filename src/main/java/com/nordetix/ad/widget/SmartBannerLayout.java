/*
 * Shows one banner ad inside a LinearLayout. On construction it reads the backup attribute and
 * checks a stored consumption value, then either starts a Facebook banner or goes straight to
 * AdMob. loadAdMob swaps any Facebook view for an AdMob view built by AdMobBannerFactory, whose
 * listener calls the readyListener field on load. The destroyed flag blocks later loads, and
 * pause, resume and destroy forward to whichever ad views exist.
 */
package com.nordetix.ad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nordetix.ad.R;
import com.nordetix.core.util.AppLauncher;

/**
 * ad banner view
 * <p/>
 * loads a facebook banner first and falls back to an admob banner;
 * nothing is loaded once consumption data has been recorded.
 */
public class SmartBannerLayout extends LinearLayout {

    /**
     * ad show mode
     */
    private AdMode mode = AdMode.ALL;

    public SmartBannerLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SmartBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The mode is assigned before init because init reads it to choose between Facebook-first and
     * AdMob-only loading; the other constructors keep the default ALL.
     */
    public SmartBannerLayout(Context context, AdMode adMode) {
        super(context);
        this.mode = adMode;
        init(context, null);
    }

    private AdMobBannerFactory admobFactory;

    /**
     * Package-private so that AdMobListener can read it through the factory. It is only consulted
     * when a load completes, so it may be set after construction.
     */
    AdReadyListener readyListener;

    public void setAdReadyListener(AdReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        // A stored value above zero skips all ad loading and leaves the layout empty; a missing
        // preference reads as 0 and allows ads.
        int consumedFlowLevel = context.getSharedPreferences("nocrop_addata", Context.MODE_PRIVATE).getInt("consum_data", 0);
        if (consumedFlowLevel <= 0) {
            if (mode == AdMode.FBNATIVE_AND_ADMOBBANNER) {
                loadAdMob();
            } else {
                String fbKey = AppLauncher.getAdKey(context, context.getString(R.string.facebook_key_banner));
                // An empty Facebook key falls back to AdMob at once.
                if (!TextUtils.isEmpty(fbKey)) {
                    if (!destroyed) {
                        facebookView = new com.facebook.ads.AdView(context, fbKey, AdSize.BANNER_HEIGHT_50);
                        facebookView.setAdListener(new FacebookBannerListener(this));
                        addView(facebookView);
                        facebookView.loadAd();
                    }
                } else {
                    loadAdMob();
                }
            }
        }
    }

    /**
     * Defaults to 1 and is replaced by the SmartBanner_backup XML attribute when the layout is
     * inflated with attributes.
     */
    int backupType = 1;

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SmartBanner);
            backupType = array.getInt(R.styleable.SmartBanner_backup, 1);
            array.recycle();
        }
    }

    private com.facebook.ads.AdView facebookView;

    private AdView admobView;

    private boolean destroyed;

    final void loadAdMob() {
        // Runs at most once per layout: once admobView is set, later calls return, and after
        // destroy() nothing loads.
        if (!destroyed && admobView == null) {
            if (facebookView != null) {
                // The Facebook view is destroyed and cleared before removeAllViews, so it stops
                // loading and destroy() will not destroy it a second time.
                facebookView.destroy();
                facebookView = null;
            }
            removeAllViews();
            String adKey = AppLauncher.getAdKey(getContext(), getContext().getString(R.string.admob_key_banner));
            // With an empty AdMob key the layout stays empty, since the Facebook view has already
            // been dropped.
            if (!TextUtils.isEmpty(adKey)) {
                // Created on first use and reused for any later view.
                if (admobFactory == null) {
                    admobFactory = new AdMobBannerFactory(this);
                }
                admobView = admobFactory.createAdView(getContext(), adKey);
                addView(admobView);
                admobView.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    public void pause() {
        if (admobView != null) {
            admobView.pause();
        }
    }

    public void destroy() {
        // Setting the flag first makes any later loadAdMob call, such as a Facebook fallback,
        // return without creating views.
        destroyed = true;
        if (admobView != null) {
            admobView.destroy();
        }
        if (facebookView != null) {
            facebookView.destroy();
        }
    }


    public void resume() {
        if (admobView != null) {
            admobView.resume();
        }
    }
}
