package com.nordetix.pipvideo.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

class DecodeHandler extends Handler {
	
	final ImageLoadHelper owner;
	
	public DecodeHandler(ImageLoadHelper helper, Looper looper) { // 解码线程的Looper对象
		
		super(looper);
		
		owner = helper;
		
	}
	
	@Override
	public void handleMessage(Message msg) {

		if(msg != null) {

			switch(msg.what) {

				// 解码图片
				case 1:
					
					Bitmap result = null;
					
					if(msg.obj != null && msg.obj instanceof ImageLoadTask) {// 消息中带有加载任务
						
						ImageLoadTask task = (ImageLoadTask) msg.obj; // 图片加载任务对象
						
						String url = task.url;
						
						// A null url leaves the switch at once, so no message 2 is posted for this
						// task.
						if(url == null)
							
							break;
						
						if(url.startsWith("file:///")) {// SDCard 中的图片
							
							String filePath = url.substring("file:///".length());
							
							// Decode options come from ImageLoadHelper, bounded by 350 by 350, to
							// limit the size of the decoded bitmap.
							BitmapFactory.Options opts = ImageLoadHelper.createFileOptions(filePath, 350, 350);
							
							result = BitmapFactory.decodeFile(filePath, opts);
							
							if(task.width != 0 && task.height != 0) {// 需要缩放
								
								// Only when both target dimensions are set: extractThumbnail
								// centre-crops and scales to exactly task.width by task.height,
								// and OPTIONS_RECYCLE_INPUT frees the full-size decode.
								result = ThumbnailUtils.extractThumbnail(result, task.width, task.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
								
								// Tells ResultHandler the next bitmap it shows was cropped to
								// size; ResultHandler clears it again after use.
								owner.thumbnailScaled = true;
								
							}
							
						} else {
							
							if(url.startsWith("asset:///")) {// Assets 中的图片
								
								AssetManager am = ImageLoadHelper.context.getAssets();
								
								try {
									
									InputStream is = am.open(url.substring("asset:///".length()));
									
									BitmapFactory.Options opts = ImageLoadHelper.createStreamOptions(is, task.width);
									
									result = BitmapFactory.decodeStream(is, null, opts);
									
									is.close();
									
								} catch (IOException e) {
									
									e.printStackTrace();
									
								}
								
							} else {// 文件路径
								
								BitmapFactory.Options opts = ImageLoadHelper.createFileOptions(url, 350, 350);
								
								result = BitmapFactory.decodeFile(url, opts);
								
								if(task.width != 0 && task.height != 0) {// 需要缩放

									result = ThumbnailUtils.extractThumbnail(result, task.width, task.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
									
									owner.thumbnailScaled = true;
									
								}
								
							}
							
						}
						
						if(result != null) {// 解码成功
							
							if(task.rotation != 0) {// 图片需要旋转
								
								Matrix m = new Matrix(); // 绘图矩阵对象
								
								m.postRotate(task.rotation); // 根据已设置的角度生成矩阵数据
								
								Bitmap tmp = result; // 临时存储图片
								
								// Builds a new bitmap drawn through the rotation matrix; a
								// 90-degree turn of a 400x300 image gives 300x400.
								result = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(), m, true); // 以矩阵绘制图片
								
							}

							if(task.width != 0 && task.height != 0) {// 目标缩放参数有效

								// The cache key appends width and height to the url, so "a.jpg" at
								// 100x200 is stored as "a.jpg100200"; an existing entry is kept
								// rather than replaced.
								if(owner.memoryCache.get(url + task.width + task.height) == null) // 图片内存缓存队列中不存在目标图片

									owner.memoryCache.put(url + task.width + task.height, result); // 加入内存缓存队列

							} else {
								
								if(owner.memoryCache.get(url) == null) // 图片内存缓存队列中不存在目标图片

									owner.memoryCache.put(url, result); // 加入内存缓存队列
							}
							
						}
						
					}
					
					// Posted even when result is null, because ResultHandler removes one queued
					// task per message 2 and then starts the next load.
					if(owner.resultHandler != null) {// 把解码结果发回结果线程的 Handler
						
						Message msgSend = owner.resultHandler.obtainMessage(2, result); // 接收一个Bitmap类型的结果
						
						owner.resultHandler.sendMessage(msgSend);

					}
					
					break;
					
				// 退出
				case 3:
					
					// Runs on the decode looper, so myLooper() is this handler's looper; quitting
					// it ends message processing here.
					this.getLooper().myLooper().quit();
					
					if(owner.decodeThread != null)
						
						owner.decodeThread.quit();
					
					break;
					
			}
			
		}
	}
}
