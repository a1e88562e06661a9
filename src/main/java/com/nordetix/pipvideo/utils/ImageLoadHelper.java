/*
 * Keeps one app-wide image loader. displayImage shows a cached bitmap at once or queues a task,
 * and loadNextTask hands the queued tasks to the decode thread one at a time, guarded by the idle
 * flag and moved from pendingTasks to taskQueue. The option helpers pick power-of-two sample
 * sizes, so large images are not decoded at full size.
 */
package com.nordetix.pipvideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.HandlerThread;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Loads images one at a time: DecodeHandler decodes on its own thread, ResultHandler shows the
 * result on the thread that created the helper, then the next task starts.
 */
public class ImageLoadHelper {
	private static ImageLoadHelper instance;
	/**
	 * Holds the application context from the first getInstance call, so the singleton keeps no
	 * Activity alive; later calls ignore their Context.
	 */
	static Context context;

	boolean thumbnailScaled;
	/**
	 * True while no task is being decoded; loadNextTask clears it, and while it is false new tasks
	 * only wait in pendingTasks.
	 */
	boolean idle = true;
	/**
	 * Holds at most an eighth of the heap in bitmap bytes, since sizeOf counts bytes; a 256 MB
	 * heap gives a 32 MB cache.
	 */
	final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** Tasks waiting for the decode thread. */
	final Queue<ImageLoadTask> pendingTasks = new LinkedList<>();
	/** The task being decoded; ResultHandler takes it off when its result comes. */
	final Queue<ImageLoadTask> taskQueue = new LinkedList<>();
	final ResultHandler resultHandler;
	final HandlerThread decodeThread;
	private final DecodeHandler decodeHandler;

	private ImageLoadHelper() {
		resultHandler = new ResultHandler(this);
		decodeThread = new HandlerThread("ImageDecode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(this, decodeThread.getLooper());
	}

	/**
	 * The first call must come from the UI thread, where results are shown.
	 */
	public static synchronized ImageLoadHelper getInstance(Context ctx) {
		if (instance == null) {
			context = ctx.getApplicationContext();
			instance = new ImageLoadHelper();
		}
		return instance;
	}

	/**
	 * Shows the image at path (a file path, file:/// or asset:///) on the view, scaled to
	 * width x height when both are set and rotated by rotation degrees. Until it is decoded the
	 * view shows placeholderResId (0 for none). Only the latest path given for a view is shown.
	 */
	public void displayImage(ImageView view, String path, int placeholderResId, int width, int height, int rotation) {
		// The tag records the wanted path, so a result for an older path can be told apart from
		// the latest one.
		view.setTag(path);
		// Sized images are cached apart from unsized ones: /a.jpg at 200 x 100 uses the key
		// /a.jpg200100, and with either side 0 just /a.jpg.
		Bitmap cached = memoryCache.get(width != 0 && height != 0 ? path + width + height : path);
		if (cached != null) {
			showBitmap(view, cached, false);
			return;
		}
		if (placeholderResId != 0) {
			view.setImageResource(placeholderResId);
		}
		pendingTasks.add(new ImageLoadTask(view, path, width, height, rotation));
		loadNextTask();
	}

	void loadNextTask() {
		if (idle && !pendingTasks.isEmpty()) {
			idle = false;
			ImageLoadTask task = pendingTasks.remove();
			taskQueue.add(task);
			// Message what 1 carries the task to the decode thread.
			decodeHandler.obtainMessage(1, task).sendToTarget();
		}
	}

	/**
	 * The view's own scale type fits the bitmap, whether or not it was scaled to size.
	 */
	void showBitmap(View view, Bitmap bitmap, boolean scaled) {
		((ImageView) view).setImageBitmap(bitmap);
	}

	/**
	 * Sample size so that the decoded image is not smaller than reqW x reqH.
	 */
	static BitmapFactory.Options createFileOptions(String path, int reqW, int reqH) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = sampleSize(opts.outWidth, reqW, opts.outHeight, reqH);
		opts.inJustDecodeBounds = false;
		return opts;
	}

	/**
	 * As createFileOptions, by width only; the stream is read back to where it was.
	 */
	static BitmapFactory.Options createStreamOptions(InputStream is, int reqW) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The mark lets reset go back to the start after the header read, so the stream must
		// support mark and reset.
		is.mark(Integer.MAX_VALUE);
		BitmapFactory.decodeStream(is, null, opts);
		try {
			is.reset();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Height 0 against reqH 0 always passes, so the width alone decides: an image 1600 wide
		// with a request of 300 gives 4 (400 wide).
		opts.inSampleSize = sampleSize(opts.outWidth, reqW, 0, 0);
		opts.inJustDecodeBounds = false;
		return opts;
	}

	private static int sampleSize(int w, int reqW, int h, int reqH) {
		int size = 1;
		// Doubles while both halved sides still reach the request: 4000x3000 for 1000x700 gives 2,
		// then 4 (1000x750), and stops before 8 (500 wide); reqW 0 keeps 1.
		while (reqW > 0 && w / (size * 2) >= reqW && h / (size * 2) >= reqH) {
			size *= 2;
		}
		return size;
	}
}
