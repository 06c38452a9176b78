/*
 * Draws a progress ring. The finished arc starts at the top and sweeps clockwise through
 * progress/100 of a turn, the rest of the ring is drawn in grey, and the whole number with a
 * percent sign can appear in the middle. Each setter stores its value in a field or paint and
 * calls invalidate, so the change appears on the next onDraw.
 */
package com.teldatro.framework.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0-100), optionally with the
 * percentage in its middle.
 */
public class DonutProgress extends View {

    private final Paint mFinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private boolean mShowText = true;

    public DonutProgress(Context context) {
        super(context);
        mFinishedPaint.setStyle(Paint.Style.STROKE);
        mFinishedPaint.setColor(Color.rgb(66, 145, 241));
        mUnfinishedPaint.setStyle(Paint.Style.STROKE);
        mUnfinishedPaint.setColor(Color.rgb(204, 204, 204));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setFinishedStrokeWidth(10);
        setUnfinishedStrokeWidth(10);
    }

    public void setProgress(float progress) {
        // Clamps the value, so 150 becomes 100 and -5 becomes 0, which keeps the sweep within 0 to
        // 360 degrees.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setShowText(boolean showText) {
        mShowText = showText;
        invalidate();
    }

    public void setFinishedStrokeWidth(float width) {
        mFinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float width) {
        mUnfinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        mFinishedPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so insetting by half the wider stroke keeps it
        // inside the view. With widths of 10, the oval sits 5 px in from each side. A view that is
        // not square gives an ellipse.
        float inset = Math.max(mFinishedPaint.getStrokeWidth(), mUnfinishedPaint.getStrokeWidth()) / 2;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Worked example: progress 25 gives a sweep of 90. The grey arc then starts at 0 degrees
        // (three o'clock) and runs 270 degrees, and the finished arc runs from -90 degrees (the
        // top) for 90 degrees.
        float sweep = mProgress * 360 / 100;
        canvas.drawArc(mRect, -90 + sweep, 360 - sweep, false, mUnfinishedPaint);
        canvas.drawArc(mRect, -90, sweep, false, mFinishedPaint);
        if (mShowText) {
            // The text is a quarter of the view's height tall. The cast truncates, so 99.9 shows
            // as 99%. Because ascent is negative, subtracting ascent and descent centres the
            // glyphs vertically.
            mTextPaint.setTextSize(getHeight() / 4f);
            canvas.drawText((int) mProgress + "%", getWidth() / 2f, (getHeight() - mTextPaint.ascent() - mTextPaint.descent()) / 2, mTextPaint);
        }
    }
}
