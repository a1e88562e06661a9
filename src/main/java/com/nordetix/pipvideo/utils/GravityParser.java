/*
 * Turns a text list of gravity names into the combined android.view.Gravity bit flags.
 */
package com.nordetix.pipvideo.utils;

import android.view.Gravity;

public class GravityParser {

    /**
     * Parses a value like "right|bottom" into Gravity flags; null or unknown names add nothing.
     */
    public static int parseGravity(String value) {
        int gravity = Gravity.NO_GRAVITY;
        if (value == null) {
            return gravity;
        }
        // Names are split on | and trimmed, so " right | bottom " works; matching is
        // case-sensitive, so "Right" adds nothing.
        for (String name : value.split("\\|")) {
            switch (name.trim()) {
                case "left": gravity |= Gravity.LEFT; break;
                case "right": gravity |= Gravity.RIGHT; break;
                case "top": gravity |= Gravity.TOP; break;
                case "bottom": gravity |= Gravity.BOTTOM; break;
                case "center_horizontal": gravity |= Gravity.CENTER_HORIZONTAL; break;
                case "center_vertical": gravity |= Gravity.CENTER_VERTICAL; break;
                // center already holds both center bits, so "center|center_vertical" equals plain
                // center.
                case "center": gravity |= Gravity.CENTER; break;
            }
        }
        return gravity;
    }
}
