/*
 * Owns the MediaMuxer for one output path and fans the recording calls out to the registered
 * encoders: prepare, then startRecording, then stopRecording, with pause and resume in between.
 * Encoder threads call back addTrack, start, writeSampleData and stop, all synchronized on this
 * object. They read isPaused and getPausedUs without the lock, which is why those fields are
 * volatile.
 */
package com.nordetix.pipvideo.encoder;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * One MP4 file shared by the video and the audio encoder. The muxer starts once every encoder has
 * added its track and stops when the last one has finished. Pausing keeps the same file: the
 * encoders skip input while paused, and the paused time is left out of the timestamps.
 */
public class MediaMuxerWrapper {
    private final MediaMuxer muxer;
    private final List<MediaEncoder> encoders = new ArrayList<>();
    /**
     * Counts of encoders that have added their track and of encoders that have finished; each is
     * compared with encoders.size().
     */
    private int startedCount, stoppedCount;
    private boolean started;
    private volatile boolean paused;
    private long pauseStartUs;
    private volatile long pausedUs;

    public MediaMuxerWrapper(String outputPath) throws IOException {
        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    public void prepare() throws IOException {
        for (MediaEncoder encoder : encoders) {
            encoder.prepare();
        }
    }

    public void startRecording() {
        for (MediaEncoder encoder : encoders) {
            encoder.startRecording();
        }
    }

    /**
     * Returns when every encoder has finished, so the file is complete.
     */
    public void stopRecording() {
        for (MediaEncoder encoder : encoders) {
            encoder.stopRecording();
        }
        for (MediaEncoder encoder : encoders) {
            encoder.join();
        }
    }

    public synchronized void pauseRecording() {
        if (!paused) {
            // A second pause while already paused is ignored, so the start time is not reset.
            pauseStartUs = System.nanoTime() / 1000;
            paused = true;
        }
    }

    public synchronized void resumeRecording() {
        if (paused) {
            // Example: paused at 5,000,000 us and resumed at 7,500,000 us, this adds 2,500,000 to
            // the total.
            pausedUs += System.nanoTime() / 1000 - pauseStartUs;
            paused = false;
        }
    }

    boolean isPaused() {
        return paused;
    }

    /**
     * Total time spent paused so far, in microseconds.
     */
    long getPausedUs() {
        return pausedUs;
    }

    synchronized int addTrack(android.media.MediaFormat format) {
        return muxer.addTrack(format);
    }

    /**
     * Called by each encoder once its track is added; the muxer starts once all have.
     */
    synchronized void start() {
        startedCount++;
        // Until this point, writeSampleData drops samples, including those from an encoder whose
        // track was added earlier.
        if (startedCount == encoders.size()) {
            muxer.start();
            started = true;
        }
    }

    /**
     * Called by each encoder when it has finished.
     */
    synchronized void stop() {
        stoppedCount++;
        if (stoppedCount == encoders.size()) {
            // If some encoder never produced a format, the muxer never started, and only release
            // is called.
            if (started) {
                muxer.stop();
                started = false;
            }
            // The muxer is released once, by the last encoder to finish.
            muxer.release();
        }
    }

    synchronized void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (started) {
            muxer.writeSampleData(trackIndex, data, info);
        }
    }
}
