/*
 * Paints a filled rectangle before the TextView draws itself, so the label always sits over the
 * fill. setProgress stores the fraction and forces a redraw. setLabel changes only the text and
 * keeps the current fill.
 */
package com.nordetix.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button whose background fills from the left with the download progress, with a text over it.
 */
public class ProgressButton extends TextView {
    private final Paint paint = new Paint();
    private float progress;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff2e7d32);
    }

    /**
     * @param progress fraction from 0 to 1
     */
    public void setProgress(float progress, String text) {
        this.progress = progress;
        setText(text);
        invalidate();
    }

    public void setLabel(String text) {
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: at a width of 300 and progress 0.25, the fill spans x from 0 to 75 over the
        // full height; drawing before super keeps the text on top.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
        super.onDraw(canvas);
    }
}
