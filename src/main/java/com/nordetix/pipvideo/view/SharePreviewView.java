/*
 * Builds a row of a 40 dp icon and the app name, filled by bind, and tells one listener when the
 * row is ready. loaded remembers a finished bind, so a listener set later is told at once. Each
 * bind also logs its tag through EventTracker.
 */
package com.nordetix.pipvideo.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetix.apps.bean.AppInfo;
import com.nordetix.pipvideo.utils.EventTracker;

/**
 * Shows an app's icon and name. The listener hears once both are loaded, also when it is set
 * after bind.
 */
public class SharePreviewView extends LinearLayout {
    public interface OnAllLoadCompletedListener {
        void onAllLoadCompleted();
    }

    private final ImageView iconView;
    private final TextView nameView;
    private OnAllLoadCompletedListener listener;
    private boolean loaded;

    public SharePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        // 40 dp in pixels: on a density 3 screen the icon is 120 x 120.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(iconView, new LayoutParams(size, size));
        nameView = new TextView(context);
        addView(nameView);
    }

    /**
     * A null icon is taken from the installed app; tag names the place for the event log.
     */
    public void bind(AppInfo info, Drawable icon, String tag) {
        if (icon == null) {
            try {
                icon = getContext().getPackageManager().getApplicationIcon(info.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // When the app is not installed, the icon stays null and the icon view shows
                // nothing.
                e.printStackTrace();
            }
        }
        iconView.setImageDrawable(icon);
        nameView.setText(info.name);
        EventTracker.logEvent(getContext(), tag);
        loaded = true;
        if (listener != null) {
            // Each bind tells the listener again, so two binds give two calls.
            listener.onAllLoadCompleted();
        }
    }

    public void setOnAllLoadCompletedListener(OnAllLoadCompletedListener listener) {
        this.listener = listener;
        if (loaded) {
            listener.onAllLoadCompleted();
        }
    }
}
