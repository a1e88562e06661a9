/*
 * A single callback that reports an int flag for a task id string.
 */
package com.nordetix.pipvideo.download;

public interface DownloadListener {
	public void onResult(String taskId, int flag);
}
