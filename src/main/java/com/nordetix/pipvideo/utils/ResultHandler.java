/*
 * Runs on the thread that created it and handles message 2 from DecodeHandler. It removes the
 * oldest task from the owner's queue and shows the decoded bitmap only if the view is still tagged
 * with that task's url. After any message it marks the owner idle and starts the next pending
 * load.
 */
package com.nordetix.pipvideo.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
	
	
	// 所属加载器的引用
	final ImageLoadHelper owner;
	
	ResultHandler(ImageLoadHelper helper) {
		
		owner = helper;
		
	}

	@Override
	public void handleMessage(Message msg) {

		if(msg != null) {
			
			switch(msg.what) {
			
				// 解码结果
				case 2:
					
					// One task is removed per result, so results must arrive in the same order
					// tasks were queued.
					ImageLoadTask task = owner.taskQueue.remove();
					
					if(task != null && task.view != null && task.view.getTag() != null && task.url != null
							&& msg.obj instanceof Bitmap && msg.obj != null) {// 图片已解码出来才执行
						
						Bitmap result = (Bitmap) msg.obj; // 解码结果
						
						// A view whose tag has since been set to another url does not receive this
						// bitmap.
						if(task.url.equals(task.view.getTag())) {
							
							owner.showBitmap(task.view, result, owner.thumbnailScaled);
							
							owner.thumbnailScaled = false;
							
						}
						
					}
					
					break;
			}
			
		}
		
		// Runs for every message, so even a failed decode frees the loader for the next task.
		owner.idle = true;
		
		if(owner.pendingTasks != null)
			
			owner.loadNextTask();
	}
}
