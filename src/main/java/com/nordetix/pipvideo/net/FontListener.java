/*
 * Callback with separate paths for loaded fonts, updated fonts and a failure that carries no
 * cause.
 */
package com.nordetix.pipvideo.net;

import com.nordetix.pipvideo.bean.FontBean;

import java.util.ArrayList;

public interface FontListener {
        void onFontsLoaded(ArrayList<FontBean> fonts);
        void onFontsUpdated(ArrayList<FontBean> updatedFonts);
        void onLoadFailed();
    }
