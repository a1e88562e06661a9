/*
 * Deletes one file on its own thread and ignores whether the deletion succeeded.
 */
package com.nordetix.pipvideo.download;

import java.io.File;

class FileDeleter extends Thread{
	final DownloadManager manager;
	final File file;
	FileDeleter(DownloadManager manager,File file){
		this.manager=manager;
		this.file=file;
	}
	@Override
	public void run() {
		file.delete();
	}

}
