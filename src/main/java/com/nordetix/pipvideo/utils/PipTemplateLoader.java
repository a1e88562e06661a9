/*
 * Builds StickerTemplateInfo objects for pip templates. Bundled templates come from
 * JigsawTemplateLoader; downloaded ones are unpacked here and their template.xml is parsed into a
 * JigsawBaseFragment. wrap then rejects templates without blocks and tags each with its source
 * and, for zips, the folder holding its images.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;
import android.util.Xml;

import com.nordetix.pipvideo.shapejigsaw.model.JigsawBaseFragment;
import com.nordetix.pipvideo.shapejigsaw.model.JigsawBlock;
import com.nordetix.pipvideo.sticker.template.StickerTemplateInfo;
import com.nordetix.pipvideo.sticker.template.TemplateSource;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads PIP video templates: bundled ones by id ("jigsaw_template_<id>" xml, images in assets) and
 * downloaded zips. A template zip holds, at its root, a "template.xml" in the jigsaw template
 * schema ({@code <template template_id background_img><blocks><block shapeIndex x1 y1 x2 y2
 * shapePath/></blocks></template>}, coordinates in a 1080 by 1080 canvas, block 0 shows the
 * camera) and the image files that background_img and shapePath name. "x.zip" is unpacked into the
 * folder "x" beside it. Both loaders return null when the template cannot be read or has no block.
 */
public class PipTemplateLoader {

    public static StickerTemplateInfo loadById(Context context, int templateId) {
        // Bundled templates have no unpack folder, so the path is null.
        return wrap(JigsawTemplateLoader.loadJigsawTemplate(context, templateId), TemplateSource.EMBED, null);
    }

    public static StickerTemplateInfo loadFromZip(Context context, String zipPath) {
        try {
            // Only a trailing .zip is cut: /sdcard/t/a.zip unpacks into /sdcard/t/a.
            File dir = new File(zipPath.replaceFirst("\\.zip$", ""));
            dir.mkdirs();
            ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
            byte[] buffer = new byte[8192];
            // Folder entries are skipped and files are flattened, so two entries with one file
            // name in different folders end in one file, and the later one wins.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.isDirectory()) {
                    continue;
                }
                // Only the file name is kept, so an entry cannot be written outside the folder.
                OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()));
                // Reads only the current entry; read returns -1 at the end of the entry, not at
                // the end of the archive.
                for (int count; (count = zip.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                }
                out.close();
            }
            zip.close();
            return wrap(parseTemplate(new File(dir, "template.xml")), TemplateSource.ZIP, dir.getPath());
        } catch (Exception e) {
            // Any failure, such as an unreadable zip, a missing template.xml or a non-numeric
            // attribute, gives null instead of a partial template.
            e.printStackTrace();
            return null;
        }
    }

    private static JigsawBaseFragment parseTemplate(File file) throws Exception {
        JigsawBaseFragment jigsaw = new JigsawBaseFragment();
        InputStream in = new FileInputStream(file);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        // Walks every start tag; tags other than template and block, such as blocks, are passed
        // over.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("template".equals(parser.getName())) {
                // A missing template_id or coordinate makes parseInt throw NumberFormatException,
                // which loadFromZip turns into null.
                jigsaw.setTemplateId(Integer.parseInt(parser.getAttributeValue(null, "template_id")));
                jigsaw.setBackgroundImage(parser.getAttributeValue(null, "background_img"));
            } else if ("block".equals(parser.getName())) {
                JigsawBlock block = new JigsawBlock();
                block.setShapeIndex(Integer.parseInt(parser.getAttributeValue(null, "shapeIndex")));
                block.setX1(Integer.parseInt(parser.getAttributeValue(null, "x1")));
                block.setX2(Integer.parseInt(parser.getAttributeValue(null, "x2")));
                block.setY1(Integer.parseInt(parser.getAttributeValue(null, "y1")));
                block.setY2(Integer.parseInt(parser.getAttributeValue(null, "y2")));
                block.setShapePath(parser.getAttributeValue(null, "shapePath"));
                // Blocks keep document order, so the first block in the file becomes block 0.
                jigsaw.blocks.add(block);
            }
        }
        in.close();
        // The count is taken after parsing, so it always matches the list.
        jigsaw.setBlockCount(jigsaw.blocks.size());
        return jigsaw;
    }

    private static StickerTemplateInfo wrap(JigsawBaseFragment jigsaw, TemplateSource source, String dir) {
        if (jigsaw == null || jigsaw.getBlocks().isEmpty()) {
            return null;
        }
        StickerTemplateInfo info = new StickerTemplateInfo();
        info.setJigsaw(jigsaw);
        info.setSource(source);
        // Null for bundled templates; for zips, the folder where the background_img and shapePath
        // files lie.
        info.setUnzipPath(dir);
        return info;
    }
}
