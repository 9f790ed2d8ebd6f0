/*
 * Draws three white rings that grow from the centre and fade out, a third of a cycle apart.
 * Between startSpread and stopSpread, onDraw reschedules itself every 40 ms.
 */
package com.belveren.yuedatravelcar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings spreading out from the centre (the horn button's ripple) between startSpread and stopSpread.
 */
public class SpreadAnimationView extends View {
    /**
     * Length of one ring's growth from the centre to the edge, in ms.
     */
    private static final long PERIOD = 1500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime;
    /**
     * The view starts stopped, so nothing is drawn until startSpread.
     */
    private boolean stopped = true;

    public SpreadAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFFFFFFFF);
    }

    public void startSpread() {
        stopped = false;
        // Resetting startTime makes every start begin with a ring at the centre.
        startTime = System.currentTimeMillis();
        invalidate();
    }

    public void stopSpread() {
        stopped = true;
        invalidate();
    }

    public boolean isSpreadStopped() {
        return stopped;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stopped) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        // phase is the position in the current cycle, from 0 to 1, taken from the wall clock.
        float phase = (System.currentTimeMillis() - startTime) % PERIOD / (float) PERIOD;
        for (int i = 0; i < 3; i++) {
            // With phase 0.5 the rings sit at 0.5, 0.833 and 0.167 of the radius. A ring's alpha
            // falls as it grows, so the outermost one is faintest.
            float f = (phase + i / 3f) % 1f;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
        // This repost keeps the animation running. After stopSpread, the next onDraw returns early
        // without reposting, so the loop ends with an empty frame.
        postInvalidateDelayed(40);
    }
}
