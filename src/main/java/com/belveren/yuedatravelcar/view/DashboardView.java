/*
 * Draws a credit-score gauge as a grey 240° track with an orange arc over it whose length follows
 * the score's place between 350 and 950, and writes the score in the middle.
 * setCreditValueWithAnim feeds creditValue step by step, and onDraw turns it into the arc's sweep
 * and the text.
 */
package com.belveren.yuedatravelcar.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 信用分仪表盘：350–950 分对应 240° 的圆弧，分数居中显示。
 */
public class DashboardView extends View {

    private static final int MIN = 350;
    private static final int MAX = 950;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int creditValue;

    /**
     * Stroke width, text size and minimum height are given in dp and turned into pixels with the
     * screen density, so the gauge keeps its proportions across screens.
     */
    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(36 * density);
        setMinimumHeight((int) (200 * density));
    }

    /**
     * 分数从 0 动画增长到 value
     */
    public void setCreditValueWithAnim(int value) {
        // Each call starts a new animator from 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                creditValue = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is a square with side min(width, height) minus two strokes, centred
        // horizontally and set one stroke down from the top, so the stroke, drawn on the path's
        // centre, stays inside the view; at 400×300 with an 8 px stroke it runs from (58, 8) to
        // (342, 292).
        float stroke = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke * 2;
        oval.set((getWidth() - size) / 2, stroke, (getWidth() + size) / 2, stroke + size);
        arcPaint.setColor(Color.LTGRAY);
        // Angles run clockwise from three o'clock, so starting at 150° and sweeping 240° ends at
        // 30° and leaves the gap at the bottom.
        canvas.drawArc(oval, 150, 240, false, arcPaint);
        // The ratio is clamped to 0..1. A score of 650 gives 300 / 600 = 0.5, a 120° arc. While
        // the animation counts up from 0, any value below 350 shows an empty arc.
        float ratio = Math.max(0, Math.min(1, (creditValue - MIN) / (float) (MAX - MIN)));
        arcPaint.setColor(Color.rgb(0xff, 0xa5, 0x00));
        canvas.drawArc(oval, 150, 240 * ratio, false, arcPaint);
        // The text baseline is the oval's centre, so the digits sit just above the middle.
        canvas.drawText(String.valueOf(creditValue), oval.centerX(), oval.centerY(), textPaint);
    }
}
