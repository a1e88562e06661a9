/*
 * FrameLayout slot for native banner ads. On small screens it collapses to zero height; otherwise
 * it prepares the native ad key, in and out animations and image-loader options. Its lifecycle
 * methods pass pause, resume and destroy on to an optional refresh Handler, an inner
 * SmartBannerLayout and an AdMob view. destroy also releases every cached Facebook NativeAd. The
 * autoRefresh flag gates the handler work in pause and resume, which both use message 0.
 */
package com.nordetix.ad.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.nordetix.ad.R;
import com.nordetix.core.util.AppLauncher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * native banner ad layout
 */
public class SmartNativeBannerLayout extends FrameLayout {

    /**
     * When true, pause and resume dereference handler, so handler must be non-null whenever this
     * flag is set.
     */
    private boolean autoRefresh;
    /**
     * Delay in milliseconds for refresh message 0 posted by resume; 15000 is 15 seconds.
     */
    private long refreshTime = 15000L;
    private List<NativeAd> nativeAds = new ArrayList<NativeAd>();
    /**
     * -1 marks that no entry of nativeAds is current yet.
     */
    private int currentIndex = -1;

    private boolean destroyed;
    private SmartBannerLayout bannerLayout;
    private boolean collapsed;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    private Handler handler;
    private Context context;
    private AdView admobView;
    private int adSize = 1;

    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * Duration of the out animation; updateAnimations gives the in animation 10 ms less, so 490 ms
     * by default.
     */
    private long animDuration = 500;

    public SmartNativeBannerLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SmartNativeBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private String nativeKey;

    private void init(Context context, AttributeSet attrs) {
        // The resolution string is split on '*' and its second part taken as the height, so
        // "480*800" gives "800". A string without '*' throws ArrayIndexOutOfBoundsException, and a
        // non-numeric height throws NumberFormatException below.
        String screenHeight = AppLauncher.getResolution(context).split("\\*")[1];
        // small screens collapse the layout instead of showing ads
        if (!TextUtils.isEmpty(screenHeight) && Integer.parseInt(screenHeight) <= 320) {
            // A collapsed layout skips the rest of init, so context, nativeKey, the animations and
            // the image loader stay null.
            collapsed = true;
            // Full width with height 0 hides the slot, replacing any layout params taken from XML.
            setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        } else {
            this.context = context;
            nativeKey = AppLauncher.getAdKey(this.context, this.context.getString(R.string.facebook_key_native_banner));
            inAnimation = AnimationUtils.loadAnimation(this.context, R.anim.com_nordetix_ad_sdk_banner_ad_in);
            outAnimation = AnimationUtils.loadAnimation(this.context, R.anim.com_nordetix_ad_sdk_banner_ad_out);
            updateAnimations();
            imageLoader = ImageLoader.getInstance();
            displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.com_nordetix_ad_sdk_native_banner_icon).showImageForEmptyUri(R.drawable.com_nordetix_ad_sdk_native_banner_icon).showImageOnFail(R.drawable.com_nordetix_ad_sdk_native_banner_icon).cacheInMemory(true).considerExifParams(true).build();

        }
    }

    private void updateAnimations() {
        // A duration of 500 gives 490 ms in and 500 ms out.
        inAnimation.setDuration(animDuration - 10);
        outAnimation.setDuration(animDuration);
    }

    public void setRefreshTime(final long refreshTime) {
        this.refreshTime = refreshTime;
    }


    /**
     * Must not be called on a collapsed layout, because its animations were never loaded and
     * updateAnimations would throw NullPointerException.
     */
    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
        updateAnimations();
    }


    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    public void pause() {
        if (autoRefresh) {
            // Removing message 0 stops the pending refresh while the view is paused.
            handler.removeMessages(0);
        }
        if (bannerLayout != null) {
            bannerLayout.pause();
        }
    }

    public void resume() {
        if (autoRefresh) {
            // Removing before posting leaves a single pending refresh even if resume is called
            // twice in a row.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, refreshTime);
        }
        if (bannerLayout != null) {
            bannerLayout.resume();
        }
    }

    public void destroy() {
        destroyed = true;
        // The handler and native ads go first; then the AdMob view and the inner banner layout are
        // destroyed.
        releaseAds();
        if (admobView != null) {
            admobView.destroy();
        }
        if (bannerLayout != null) {
            bannerLayout.destroy();
        }
    }


    private void releaseAds() {
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
        if (nativeAds != null && nativeAds.size() > 0) {
            for (int i = 0; i < nativeAds.size(); i++) {
                // Each cached NativeAd is destroyed before the list is cleared; an empty list is
                // left as it is rather than set to null.
                nativeAds.get(i).destroy();
            }
            nativeAds.clear();
            // After a non-empty release the field is null, so any later access needs a null check
            // like the one above.
            nativeAds = null;
        }
    }
}
