/*
 * Base of the audio and video encoders. Each encoder registers with the muxer when it is built,
 * prepare sets up the codec, and startRecording launches a thread that runs run. Callers then
 * signal frames through frameAvailableSoon, which counts pending drains under mSync. stopRecording
 * wakes the thread, which drains, ends the input, drains again, and releases the codec and its
 * share of the muxer.
 */
package com.nordetix.pipvideo.encoder;

import android.media.MediaCodec;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Runs one MediaCodec on its own thread: each frameAvailableSoon makes the thread drain the
 * codec's output into the muxer. A stop request ends the stream and releases the codec.
 */
abstract class MediaEncoder implements Runnable {
    private static final String TAG = "MediaEncoder";
    /**
     * Ten milliseconds: the wait given to every dequeue call on the codec.
     */
    static final long TIMEOUT_USEC = 10000;

    /**
     * Cleared when the codec emits its end-of-stream buffer or on release. Both the feeding loop
     * and the draining loop stop on it.
     */
    volatile boolean mIsCapturing;
    volatile boolean mRequestStop;
    volatile boolean mIsEOS;
    /**
     * Count of drain requests not yet served, guarded by mSync. A burst of frames is served with
     * one drain each.
     */
    private int mRequestDrain;
    private final Object mSync = new Object();
    private Thread mThread;
    /**
     * Stays -1 until the output format arrives, and no sample is written while it is negative.
     */
    private int mTrackIndex = -1;
    /**
     * The last value returned by getPTSUs, kept so that timestamps never go backwards.
     */
    private long prevPTSUs;
    protected MediaCodec mMediaCodec;
    protected final MediaMuxerWrapper mMuxer;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    MediaEncoder(MediaMuxerWrapper muxer) {
        mMuxer = muxer;
        // Registering here puts this encoder into the muxer's list, so the muxer's start and stop
        // counts include it.
        muxer.addEncoder(this);
    }

    /**
     * Creates, configures and starts mMediaCodec.
     */
    abstract void prepare() throws IOException;

    /**
     * Asks for the end of the input stream.
     */
    abstract void signalEndOfInputStream();

    /**
     * Called on the encoder thread before each requested drain.
     */
    protected void onFrame() {
    }

    void startRecording() {
        mIsCapturing = true;
        mRequestStop = false;
        // A new thread is made on each call, named after the concrete subclass.
        mThread = new Thread(this, getClass().getSimpleName());
        mThread.start();
    }

    void stopRecording() {
        synchronized (mSync) {
            mRequestStop = true;
            mSync.notifyAll();
        }
    }

    void join() {
        try {
            mThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; in that case the encoder thread may not
            // have finished.
            Thread.currentThread().interrupt();
        }
    }

    boolean isPauseRecording() {
        return mMuxer.isPaused();
    }

    /**
     * Returns false when nothing is being captured.
     */
    public boolean frameAvailableSoon() {
        synchronized (mSync) {
            if (!mIsCapturing || mRequestStop) {
                return false;
            }
            // Incremented rather than set, so several quick frames give as many drains.
            mRequestDrain++;
            mSync.notifyAll();
        }
        return true;
    }

    /**
     * Now, in microseconds, without the paused time; never less than the last value.
     */
    long getPTSUs() {
        // Example: 10 s of clock time with 2 s spent paused gives 8 s, so the output has no gap
        // across a pause.
        long result = System.nanoTime() / 1000 - mMuxer.getPausedUs();
        // Adding to the paused total can pull the result below an earlier value; clamping keeps
        // the stamps non-decreasing.
        if (result < prevPTSUs) {
            result = prevPTSUs;
        }
        prevPTSUs = result;
        return result;
    }

    @Override
    public void run() {
        // A codec that knows its output format early adds its track at once.
        drain();
        while (true) {
            boolean stop;
            synchronized (mSync) {
                while (!mRequestStop && mRequestDrain == 0) {
                    try {
                        mSync.wait();
                    } catch (InterruptedException e) {
                        // An interrupt is treated as a stop request.
                        mRequestStop = true;
                    }
                }
                stop = mRequestStop;
                if (!stop) {
                    // Takes one request under the lock. A stop takes priority over any pending
                    // drains.
                    mRequestDrain--;
                }
            }
            if (stop) {
                // Draining before and after the end-of-input signal writes out the output already
                // encoded, then the end-of-stream buffer. release then stops the codec and counts
                // this encoder as stopped in the muxer.
                drain();
                signalEndOfInputStream();
                drain();
                release();
                return;
            }
            onFrame();
            drain();
        }
    }

    /**
     * Writes all ready output to the muxer. Output before the muxer has started is dropped.
     * Gives up after a few empty polls, or after about a second while waiting for the end of
     * the stream.
     */
    void drain() {
        // Counts consecutive empty polls. At 10 ms each, 5 tries is about 50 ms, and 100 tries is
        // about a second once the end has been signalled.
        int tries = 0;
        while (mIsCapturing) {
            int index = mMediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                tries++;
                if (mIsEOS ? tries > 100 : tries > 5) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The track is added and reported to the muxer before any sample from this codec
                // can be written.
                mTrackIndex = mMuxer.addTrack(mMediaCodec.getOutputFormat());
                mMuxer.start();
            } else if (index >= 0) {
                ByteBuffer data = mMediaCodec.getOutputBuffer(index);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The config data already went to the muxer with the output format.
                    mBufferInfo.size = 0;
                }
                if (mBufferInfo.size != 0 && mTrackIndex >= 0) {
                    mMuxer.writeSampleData(mTrackIndex, data, mBufferInfo);
                }
                mMediaCodec.releaseOutputBuffer(index, false);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    // Ends this loop after the final buffer, and makes later drain and encode
                    // calls return at once.
                    mIsCapturing = false;
                }
            }
        }
    }

    /**
     * Called on the encoder thread when it ends.
     */
    protected void release() {
        mIsCapturing = false;
        try {
            mMediaCodec.stop();
            mMediaCodec.release();
        } catch (RuntimeException e) {
            Log.e(TAG, "release", e);
        }
        // Reached even when stopping the codec throws, so the muxer's stop count still reaches the
        // number of encoders.
        mMuxer.stop();
    }
}
