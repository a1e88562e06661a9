/*
 * Describes one sticker template: where it came from, where its files were unpacked, its plugin
 * name, and the template and jigsaw models attached to it. setUnzipPath and setSource pass the new
 * value on to whichever of jigsaw and template is already set. A model attached later does not get
 * earlier values, so jigsaw and template should be set first.
 */
package com.nordetix.pipvideo.sticker.template;

import com.nordetix.pipvideo.bean.StickerPluginTemplate;
import com.nordetix.pipvideo.shapejigsaw.model.JigsawBaseFragment;

import java.io.Serializable;

/**
 * @Description: sticker template information
 */
public class StickerTemplateInfo implements Serializable {
    /**
     * Starts as EMBED until setSource is called.
     */
    private TemplateSource source = TemplateSource.EMBED;
    private String unzipPath;
    private String pluginName;
    private StickerPluginTemplate template;
    private JigsawBaseFragment jigsaw;

    /**
     * Stored here and copied to each model present at the time of the call.
     */
    public void setUnzipPath(String unzipPath) {
        this.unzipPath = unzipPath;
        if (jigsaw != null) {
            jigsaw.setUnZipPath(unzipPath);
        }
        if (template != null) {
            template.setUnZipPath(unzipPath);
        }
    }

    public String getUnzipPath() {
        return unzipPath;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public StickerPluginTemplate getTemplate() {
        return template;
    }

    public void setTemplate(StickerPluginTemplate template) {
        this.template = template;
    }

    public JigsawBaseFragment getJigsaw() {
        return jigsaw;
    }

    public void setJigsaw(JigsawBaseFragment jigsaw) {
        this.jigsaw = jigsaw;
    }

    /**
     * Stored here and copied to each model present at the time of the call.
     */
    public void setSource(TemplateSource source) {
        this.source = source;
        if (jigsaw != null) {
            jigsaw.setTemplateSource(source);
        }
        if (template != null) {
            template.setTemplateSource(source);
        }
    }

    public TemplateSource getSource() {
        return source;
    }
}
