/*
 * Assembles the filter list for the camera layer. A blur pass comes first and a plain GlFilter
 * carrying the given config comes second, so the blur is applied ahead of the configured filter.
 */
package com.nordetix.pipvideo.edit;

import android.content.Context;

import com.nordetix.pipvideo.render.FilterConfig;
import com.nordetix.pipvideo.render.GlFilter;
import com.nordetix.pipvideo.render.filter.GaussianBlurFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the camera part of a PIP render chain: the camera picture blurred over the whole frame,
 * then drawn sharp in the template block's region (the config's capture coordinates). Only builds
 * the filters; their GL work happens later on the GL thread.
 */
class PipGroups {

    static List<GlFilter> create(FilterConfig config, Context context) {
        List<GlFilter> filters = new ArrayList<GlFilter>();
        filters.add(new GaussianBlurFilter());
        GlFilter camera = new GlFilter();
        // The config goes only on the second filter; the blur filter keeps its defaults.
        camera.setConfig(config);
        filters.add(camera);
        return filters;
    }
}
