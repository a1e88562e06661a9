package com.nordetix.pipvideo.shapejigsaw.model;

import com.nordetix.pipvideo.bean.StickerPluginTemplate;
import com.nordetix.pipvideo.sticker.template.TemplateSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A jigsaw template as read from its xml: background, blocks and stickers.
 */
public class JigsawBaseFragment implements Serializable {
    public ArrayList<JigsawBlock> blocks = new ArrayList<JigsawBlock>();
    private int blockCount;
    private String packageName;
    private int templateId;
    private String backgroundImage;
    private int backgroundColor;
    private String coverImage;
    private boolean backgroundFromDevice;
    private BackgroundMode backgroundMode = BackgroundMode.NORMAL;
    private StickerPluginTemplate stickerTemplate;
    private String unZipPath;
    private TemplateSource templateSource = TemplateSource.EMBED;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getBackgroundName() {
        return backgroundImage;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setBackgroundFromDevice(boolean backgroundFromDevice) {
        this.backgroundFromDevice = backgroundFromDevice;
    }

    public void setBackgroundMode(BackgroundMode backgroundMode) {
        this.backgroundMode = backgroundMode;
    }

    public void setBlockCount(int blockCount) {
        this.blockCount = blockCount;
    }

    public List<JigsawBlock> getBlocks() {
        return blocks;
    }

    public void setStickerTemplate(StickerPluginTemplate stickerTemplate) {
        this.stickerTemplate = stickerTemplate;
    }

    public void setUnZipPath(String unZipPath) {
        this.unZipPath = unZipPath;
    }

    /**
     * The folder a ZIP template was unpacked into; null for other templates.
     */
    public String getDirectory() {
        return unZipPath;
    }

    public void setTemplateSource(TemplateSource templateSource) {
        this.templateSource = templateSource;
    }
}
