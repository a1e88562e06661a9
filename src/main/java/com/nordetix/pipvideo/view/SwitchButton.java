/*
 * A switch whose own touch listener is a SwitchTouchListener made for it, so that listener sees
 * each touch before the switch does.
 */
package com.nordetix.pipvideo.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * A switch that hands its touches to SwitchTouchListener first.
 */
public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A listener set here replaces any other touch listener, so later calls to
        // setOnTouchListener on this view take its place.
        setOnTouchListener(new SwitchTouchListener(this));
    }
}
