// Stand-in for Facebook Audience Network (AdView): a plain bar of the banner's height that reports
// loaded after a main-loop turn.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setMinimumHeight((int) (size.height * context.getResources().getDisplayMetrics().density));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * No network request is made and the placement id is ignored; onError is never called, unlike
     * the SDK.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                setBackgroundColor(Color.rgb(59, 89, 152));
                listener.onAdLoaded(AdView.this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
