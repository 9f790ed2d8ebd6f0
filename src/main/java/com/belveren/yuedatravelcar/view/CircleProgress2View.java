/*
 * Draws a light-blue progress ring. The arc starts at the top and sweeps counter-clockwise by
 * progress/maxProgress of a full turn, inside a square the size of the view's shorter side.
 * Progress starts at 100 of 100, so a full ring shows until a setter lowers it. Each setter stores
 * the value and asks for a redraw, using postInvalidate for callers that are not on the UI thread.
 */
package com.belveren.yuedatravelcar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress2View extends View {

    /**
     * Paint object used for drawing.
     */
    private final Paint paint;

    /**
     * Rectangle computed for the outer circle.
     */
    private final RectF outerRect;

    /**
     * Rectangle used to draw the loading arc.
     */
    private final RectF arcRect;

    private final Context context;

    private int width;
    private int height;

    /**
     * Max progress value.
     */
    private int maxProgress = 100;

    /**
     * Current progress.
     */
    private int progress = 100;

    private final int outerStrokeWidth = 10;
    private final int innerStrokeWidth = 4;

    private boolean animated = false;


    public CircleProgress2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.outerRect = new RectF();
        this.arcRect = new RectF();
        this.paint = new Paint();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        width = getWidth();
        height = getHeight();

        // Squares the drawing area to the shorter side, e.g. a 200x120 view draws inside the
        // 120x120 square at its top-left corner.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }

        paint.setAntiAlias(true);

        paint.setColor(Color.rgb(44, 205, 255));

        canvas.drawColor(Color.TRANSPARENT);

        // Начинаем дорисовывать кольцо.
        paint.setStrokeWidth(outerStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        setRectInset(outerRect, outerStrokeWidth);
        setRectInset(arcRect, innerStrokeWidth);
        paint.setColor(Color.rgb(44, 205, 255));
        paint.setStrokeWidth(innerStrokeWidth);
        // The negative sweep runs counter-clockwise: progress 25 of 100 gives -90 degrees, a
        // quarter ring from 12 to 9 o'clock. Both values are cast to float so the ratio is not cut
        // down to 0 by integer division.
        canvas.drawArc(arcRect, -90, -(float) progress / (float) maxProgress * 360, false, paint);
    }

    /**
     * Updates RectF object dimensions.
     */
    private void setRectInset(RectF rect, int inset) {
        // Insets the rectangle by half the stroke on each side, so the stroke stays inside the
        // bounds. Integer division gives 2 for a stroke of 4, and an odd width loses the
        // remainder. It reads the squared width and height that onDraw set just before.
        rect.top = rect.left = inset / 2;
        rect.right = width - inset / 2;
        rect.bottom = height - inset / 2;
    }


    // Below are getters and setters

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress, boolean animated) {
        this.progress = progress;
        this.animated = animated;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * postInvalidate queues the redraw on the UI thread, so this variant can be called from a
     * worker thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
