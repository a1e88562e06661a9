/*
 * Loads jigsaw templates and related resources by building resource names from a template id.
 * Lookups go either to this app's resources or to another installed package's resources: arrays
 * named template_sibling_<id>, XML named jigsaw_template_<id>, and drawables named
 * preview_small_<id>. The XML is read by a pull parser into a JigsawBaseFragment holding
 * background settings, shape blocks and stickers. The package name is stamped on the template,
 * every block and the sticker template. If the package is not installed, the error is printed and
 * null or false is returned.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nordetix.pipvideo.bean.StickerPluginTemplate;
import com.nordetix.pipvideo.shapejigsaw.model.BackgroundMode;
import com.nordetix.pipvideo.shapejigsaw.model.JigsawBaseFragment;
import com.nordetix.pipvideo.shapejigsaw.model.JigsawBlock;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JigsawTemplateLoader {

	/**
	 * 判断是否有兄弟模板
	 */
	public static boolean hasSiblingTemplate(Context context,String packageName,int templateId){

		boolean result = false;
		String siblingName = "template_sibling_"+templateId;
		try {
			Resources resources = context.getPackageManager().
					getResourcesForApplication(packageName);
			// getIdentifier returns 0 when no resource with that name and type exists in the
			// package.
			int id = resources.getIdentifier(siblingName, "array", packageName);
			if(id != 0)
				result = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 获取兄弟模板的id
	 */
	public static int[] getSiblingTemplateIds(Context context,String packageName,int templateId){

		int[] result = null;
		String siblingName = "template_sibling_"+templateId;
		try {

			Resources resources = context.getPackageManager().
					getResourcesForApplication(packageName);
			int id = resources.getIdentifier(siblingName,"array", packageName);
			if(id != 0)
				result = resources.getIntArray(id);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 读取模板配置文件
	 */
	public static JigsawBaseFragment loadJigsawTemplate(Context context,int templateId){

		JigsawBaseFragment template = null;
		String templateName = "jigsaw_template_"+templateId;
		Resources resources = context.getResources();
		int id = resources.getIdentifier(templateName,
				"xml", context.getPackageName());
		// An unknown template id gives a null template instead of an exception.
		if(id != 0){
			XmlResourceParser parser = resources.getXml(id);
			// A null package name marks the template as coming from this app's own resources.
			template = parseJigsawTemplate(null,parser);
			parser.close();
		}

		return template;
	}

	/**
	 * 从插件中加载模板
	 */
	public static JigsawBaseFragment loadJigsawTemplateFromPackage(Context context,
			String packageName,int templateId){

		JigsawBaseFragment template = null;
		String templateName = "jigsaw_template_"+templateId;
		try {
			Resources resources = context.getPackageManager().
					getResourcesForApplication(packageName);
			int id = resources.getIdentifier(templateName, "xml", packageName);
			if(id != 0){
				XmlResourceParser parser = resources.getXml(id);
				template = parseJigsawTemplate(packageName,parser);
				parser.close();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return template;
	}

	/**
	 * 解析配置
	 */
	private static JigsawBaseFragment parseJigsawTemplate(String packageName,XmlResourceParser parser){
		JigsawBaseFragment template = new JigsawBaseFragment();
		template.setPackageName(packageName);
		// sticker
		StickerPluginTemplate stickerTemplate = new StickerPluginTemplate();
		ArrayList<StickerPluginTemplate.Sticker> stickers = null;
		ArrayList<JigsawBlock> blocks = null;
		try {
			// Steps through pull events until END_DOCUMENT; only START_TAG events are acted on,
			// and name is read only there.
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				String name = parser.getName();
				switch(eventType){
				case XmlPullParser.START_TAG:
					if("template".equals(name)){
						// template_id is required: a missing or non-numeric value throws
						// NumberFormatException, which the catches below do not handle.
						template.setTemplateId(Integer.parseInt(parser.getAttributeValue(null,"template_id")));
						String backgroundImg = parser.getAttributeValue(null, "background_img");
						template.setBackgroundImage(backgroundImg);
						String backgroundColor = parser.getAttributeValue(null, "background_color");
						if(!TextUtils.isEmpty(backgroundColor))
							template.setBackgroundColor(Color.parseColor(backgroundColor));
						String coverImg = parser.getAttributeValue(null, "cover_img");
						template.setCoverImage(coverImg);
						boolean backgroundFromDevice = parser.getAttributeBooleanValue(null, "backgroundFromDevice", false);
						template.setBackgroundFromDevice(backgroundFromDevice);

						String mode = parser.getAttributeValue(null, "backgroundFromDeviceOptions");
						// Only "blur", in any letter case, selects BLUR; an absent value or any
						// other text gives NORMAL.
						if (TextUtils.isEmpty(mode)){
							template.setBackgroundMode(BackgroundMode.NORMAL);
						} else {
							if ("blur".equalsIgnoreCase(mode)){
								template.setBackgroundMode(BackgroundMode.BLUR);
							} else {
								template.setBackgroundMode(BackgroundMode.NORMAL);
							}
						}

					}
					if("blocks".equals(name)){
						// The list is created only by the blocks tag, so block tags must come
						// after it or blocks.add hits a null list; the same holds for stickers and
						// sticker.
						blocks = new ArrayList<JigsawBlock>();
					}
					if ("stickers".equals(name)) {
						stickers = new ArrayList<StickerPluginTemplate.Sticker>();
					}
					if("block".equals(name)){
						JigsawBlock block = new JigsawBlock();
						block.setPackageName(packageName);
						// Shape index and all four corner coordinates are required integers on
						// every block tag.
						block.setShapeIndex(Integer.parseInt(parser.getAttributeValue(null, "shapeIndex")));
						block.setX1(Integer.parseInt(parser.getAttributeValue(null, "x1")));
						block.setX2(Integer.parseInt(parser.getAttributeValue(null, "x2")));
						block.setY1(Integer.parseInt(parser.getAttributeValue(null, "y1")));
						block.setY2(Integer.parseInt(parser.getAttributeValue(null, "y2")));
						String shapePath = parser.getAttributeValue(null, "shapePath");
						block.setShapePath(shapePath);
						blocks.add(block);
					}
					// sticker
					if (name.equals("sticker")) {
						// Sticker is an inner class, so it needs the outer stickerTemplate instance.
						StickerPluginTemplate.Sticker st = stickerTemplate.new Sticker();
						String imgName = parser.getAttributeValue(null, "name");
						String gravity = parser.getAttributeValue(null, "gravity");
						// Missing margins default to 0.
						int marginLeft = parser.getAttributeIntValue(null, "marginLeft", 0);
						int marginTop = parser.getAttributeIntValue(null, "marginTop", 0);
						int marginRight = parser.getAttributeIntValue(null, "marginRight", 0);
						int marginBottom = parser.getAttributeIntValue(null, "marginBottom", 0);
						st.setName(imgName);
						st.setGravity(GravityParser.parseGravity(gravity));
						st.setMarginLeft(marginLeft);
						st.setMarginTop(marginTop);
						st.setMarginRight(marginRight);
						st.setMarginBottom(marginBottom);
						stickers.add(st);
					}
					break;
				}
				// next() advances to the following event; a parse or read error jumps to the
				// catches, and whatever was collected so far is still applied below.
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Blocks are set only when at least one was read; three block tags give a block count of
		// 3.
		if(blocks != null && blocks.size() > 0){
			template.blocks = blocks;
			template.setBlockCount(blocks.size());
		}

		// sticker
		if (stickers != null && stickers.size() > 0) {
			stickerTemplate.setStickerList(stickers);
			stickerTemplate.setPackageName(packageName);
			template.setStickerTemplate(stickerTemplate);
		}
		return template;
	}


	/**
	 * Looks up the small preview drawable named preview_small_<id> in the given package; returns
	 * null if it is absent or the package is missing.
	 */
	public static Drawable loadPreviewDrawable(Context context,String packageName,int templateId){

		Drawable result = null;
		String previewName = "preview_small_"+templateId;
		try {
			Resources resources = context.getPackageManager().
					getResourcesForApplication(packageName);
			int id = resources.getIdentifier(previewName,
					"drawable", packageName);
			if(id != 0)
				result = resources.getDrawable(id);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}
}
