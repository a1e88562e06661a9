package com.nordetix.pipvideo.net;

import com.nordetix.nocrop.protocol.buffer.NoCropInfo;
import com.nordetix.pipvideo.bean.FontBean;
import com.nordetix.pipvideo.callback.ResultCallback;
import com.nordetix.pipvideo.download.RequestCache;
import com.nordetix.pipvideo.utils.PrefsUtil;

import java.util.ArrayList;

/**
 * The font list of the font server, fetched again when the last request failed or is a day old.
 * The highest font id of an answer is stored for FontUpdateChecker.
 */
public class FontCache extends RequestCache {
    private ArrayList<FontBean> fonts;

    /**
     * Answers on the request thread, or at once with the cached list while it is fresh.
     */
    public void load(final FontListener listener) {
        if (!needsRequest()) {
            if (fonts != null) {
                listener.onFontsLoaded(fonts);
            }
            return;
        }
        load(2, new ResultCallback<NoCropInfo.FontRes>() {
            @Override
            public void onResult(NoCropInfo.FontRes result, Object extra) {
                ArrayList<FontBean> list = new ArrayList<FontBean>();
                int maxId = 0;
                for (String entry : result.getFontsList()) {
                    // "<file>_<name>_<id>"
                    int first = entry.indexOf('_'), last = entry.lastIndexOf('_');
                    FontBean font = new FontBean(entry.substring(0, first), entry.substring(first + 1, last),
                            Integer.parseInt(entry.substring(last + 1)));
                    list.add(font);
                    maxId = Math.max(maxId, font.getId());
                }
                PrefsUtil.putInt(context, "font_update", "font_max_id_server", maxId);
                fonts = list;
                listener.onFontsLoaded(list);
            }

            @Override
            public void onFailure(Object error) {
                listener.onLoadFailed();
            }
        }, null);
    }
}
