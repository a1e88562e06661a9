/*
 * Checks both ways PipTemplateLoader builds a StickerTemplateInfo: from a bundled id, and from a
 * template zip that it unpacks into a folder beside the archive. The zip helper writes
 * name/content pairs, so each test builds exactly the archive it needs, including archives missing
 * the template file or its blocks. Every unreadable input is expected to produce null rather than
 * throw.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;

import com.nordetix.pipvideo.shapejigsaw.model.JigsawBlock;
import com.nordetix.pipvideo.sticker.template.StickerTemplateInfo;
import com.nordetix.pipvideo.sticker.template.TemplateSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PipTemplateLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bundledIdsLoadAsEmbedTemplatesAndUnknownIdsGiveNull() {
        // Id 1 is a bundled template, and its asset names sit under pip/.
        StickerTemplateInfo info = PipTemplateLoader.loadById(context, 1);
        assertEquals(TemplateSource.EMBED, info.getSource());
        assertEquals("pip/bg_1.png", info.getJigsaw().getBackgroundName());
        JigsawBlock block = info.getJigsaw().getBlocks().get(0);
        // Width and height are right minus left and bottom minus top: 690-150 = 540 and 870-150 =
        // 720.
        assertArrayEquals(new int[]{150, 150, 690, 870, 540, 720}, new int[]{block.getLeft(), block.getTop(),
                block.getRight(), block.getBottom(), block.getWidth(), block.getHeight()});
        assertEquals("pip/frame_1.png", block.getFrameName());
        // An id with no bundled template gives null rather than an exception.
        assertNull(PipTemplateLoader.loadById(context, 99));
    }

    @Test
    public void aTemplateZipIsUnpackedBesideItAndRead() throws Exception {
        // Block corners (100,200) and (700,1000) give width 700-100 = 600 and height 1000-200 =
        // 800, as checked below.
        File zip = zip("pip_video7.zip", "template.xml",
                "<template template_id=\"7\" background_img=\"bg.png\"><blocks>"
                        + "<block shapeIndex=\"0\" x1=\"100\" y1=\"200\" x2=\"700\" y2=\"1000\" shapePath=\"frame.png\"/>"
                        + "</blocks></template>", "bg.png", "image", "frame.png", "frame");
        StickerTemplateInfo info = PipTemplateLoader.loadFromZip(context, zip.getPath());
        // The unpack folder is named after the zip without .zip and is created in the same folder
        // as the zip.
        File dir = new File(zip.getParent(), "pip_video7");
        assertEquals(TemplateSource.ZIP, info.getSource());
        assertEquals(dir.getPath(), info.getUnzipPath());
        assertEquals(dir.getPath(), info.getJigsaw().getDirectory());
        JigsawBlock block = info.getJigsaw().getBlocks().get(0);
        assertEquals(600, block.getWidth());
        assertEquals(800, block.getHeight());
        // Background and frame names are relative to the unpack folder, so joining them to it must
        // find the extracted entries.
        assertTrue(new File(dir, info.getJigsaw().getBackgroundName()).isFile());
        assertTrue(new File(dir, block.getFrameName()).isFile());
    }

    @Test
    public void unreadableZipsGiveNull() throws Exception {
        File notZip = new File(context.getCacheDir(), "broken.zip");
        FileOutputStream out = new FileOutputStream(notZip);
        out.write("not a zip".getBytes());
        out.close();
        // Bytes that are not a zip, a path with no file, a zip without template.xml and a template
        // with no blocks must each give null.
        assertNull(PipTemplateLoader.loadFromZip(context, notZip.getPath()));
        assertNull(PipTemplateLoader.loadFromZip(context, new File(context.getCacheDir(), "missing.zip").getPath()));
        assertNull(PipTemplateLoader.loadFromZip(context, zip("empty.zip", "bg.png", "image").getPath()));
        assertNull(PipTemplateLoader.loadFromZip(context, zip("noblocks.zip", "template.xml",
                "<template template_id=\"3\" background_img=\"bg.png\"/>").getPath()));
    }

    /** Writes a zip of name/content pairs into the cache folder. */
    private File zip(String name, String... entries) throws Exception {
        File file = new File(context.getCacheDir(), name);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        // Entries are read in pairs, name then content, so callers always pass an even number of
        // strings.
        for (int i = 0; i < entries.length; i += 2) {
            out.putNextEntry(new ZipEntry(entries[i]));
            // Contents are short UTF-8 strings, not real images, which is enough for the loader to
            // extract them and for the isFile checks.
            out.write(entries[i + 1].getBytes("UTF-8"));
            out.closeEntry();
        }
        out.close();
        return file;
    }
}
