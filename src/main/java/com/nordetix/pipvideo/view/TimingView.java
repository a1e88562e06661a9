/*
 * A chronometer that can pause and resume. The time shown so far is kept in elapsed, and the base
 * is moved so the count goes on from that time.
 */
package com.nordetix.pipvideo.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * Shows the recorded time. pause keeps the time shown and start goes on from it; stop resets it
 * to zero.
 */
public class TimingView extends Chronometer {
    /**
     * Milliseconds already counted before the last pause. It is zero after stop and before the
     * first pause.
     */
    private long elapsed;

    public TimingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        // Moves the base back by the time already counted. For example, paused at 5000 ms, the
        // view starts at 00:05 and counts on from there.
        setBase(SystemClock.elapsedRealtime() - elapsed);
        super.start();
    }

    public void pause() {
        // Stores the time counted so far before the clock stops, so the next start can go on from
        // it.
        elapsed = SystemClock.elapsedRealtime() - getBase();
        super.stop();
    }

    @Override
    public void stop() {
        super.stop();
        // Both the count and the base go back to now, so the view reads zero and the next start
        // begins at zero.
        elapsed = 0;
        setBase(SystemClock.elapsedRealtime());
    }
}
