/*
 * Shows the showcase guide only once. It runs only while the "show_guid" preference is still true
 * (its default) and no rating prompt is up, and it then stores false so later runs skip it.
 */
package com.nordetix.sticker.fragment;

import com.nordetix.pipvideo.utils.PrefsUtils;

class GuideRunnable implements Runnable {
    final PipVideoFragment fragment;

    GuideRunnable(PipVideoFragment pipVideoFragment) {
        fragment = pipVideoFragment;
    }

    @Override
    public void run() {
        if (PrefsUtils.getBoolean(fragment.getActivity(), "prefs", "show_guid", true)
                && !fragment.ratingShown) {
            fragment.showShowcase();
            PrefsUtils.putBoolean(fragment.getActivity(), "prefs", "show_guid", false);
        }
    }
}
