/*
 * Application subclass that stores itself in a static field during onCreate and initialises the
 * shared image loader with default settings. getInstance and getContext both return that object,
 * so both are null before onCreate runs.
 */
package com.nordetix.pipvideo.imagespick;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: sets up the image loader once and keeps the plugin lists fetched per page tag.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * A plain, unsynchronized HashMap whose entries live as long as the process.
     */
    public Map<String, Object> pluginCache = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
