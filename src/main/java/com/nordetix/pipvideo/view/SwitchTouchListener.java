/*
 * Touch listener bound to a SwitchButton; it always returns false, so every event is left to the
 * view's own handling.
 */
package com.nordetix.pipvideo.view;

import android.view.MotionEvent;
import android.view.View;

class SwitchTouchListener implements View.OnTouchListener {
    final SwitchButton button;

    SwitchTouchListener(SwitchButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
