/*
 * Starts HTTP file downloads and keeps each request in a map under a random UUID string.
 * startDownload creates the target file and issues a GET. Its DownloadResponseHandler posts
 * progress and results to the given Handler under messageWhat, and the request and path are
 * recorded. Entries leave the map only through cancelTask, cancelAll or removeTask. The two cancel
 * paths also abort the request and delete the file on a separate thread.
 */
package com.nordetix.pipvideo.download;

import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

public class DownloadManager {
	private AsyncHttpClient client;
	private HashMap<String, DownloadRecord> tasks;
	Handler handler;
	int messageWhat;

	public DownloadManager(Handler handler, int messageWhat) {
		this.handler = handler;
		this.messageWhat = messageWhat;
		client = new AsyncHttpClient();
		tasks = new HashMap<String, DownloadRecord>();
	}

	/**
	 * Only an IOException from createNewFile returns null. If the file already exists,
	 * createNewFile returns false and the download still goes ahead.
	 */
	public String startDownload(String url, String filepath) {

		File targetFile = new File(filepath);

		if (!targetFile.getParentFile().exists()) {
			targetFile.getParentFile().mkdirs();
		}
		try {
			targetFile.createNewFile();
		} catch (IOException e) {
			return null;
		}
		String id = newId().toString();
		RequestHandle request = client.get(url, new DownloadResponseHandler(this, targetFile, id));
		tasks.put(id, new DownloadRecord(this, request, filepath));
		return id;
	}

	public boolean cancelTask(String id) {
		DownloadRecord record = tasks.remove(id);
		if (record == null) {
			return false;
		}
		record.request.cancel(true);
		deleteFileAsync(new File(record.path));
		return true;
	}

	public void cancelAll() {

		// Removing through the iterator rather than the map avoids a
		// ConcurrentModificationException while walking the keys.
		Iterator<String> i = tasks.keySet().iterator();
		while (i.hasNext()) {
			String key = i.next();
			DownloadRecord record = tasks.get(key);
			if (record != null) {
				record.request.cancel(true);
				deleteFileAsync(new File(record.path));
			}
			i.remove();
		}
	}

	public void deleteFileAsync(File file) {
		new FileDeleter(this, file).start();
	}

	public boolean hasTasks() {
		return !tasks.isEmpty();
	}

	private UUID newId() {
		return UUID.randomUUID();
	}

	public boolean containsTask(String id) {
		return tasks.containsKey(id);
	}

	public DownloadRecord removeTask(String id) {
		return tasks.remove(id);
	}

}
