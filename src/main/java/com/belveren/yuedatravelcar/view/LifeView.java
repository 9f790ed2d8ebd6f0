/*
 * Draws a battery icon from the view's height: a grey outline, a small cap to its right, and an
 * inner bar filled in proportion to the clamped charge level.
 */
package com.belveren.yuedatravelcar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery: the outline with its cap, filled to the electricity (0-100), red below 20.
 */
public class LifeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int electricity;

    public LifeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setElectricity(int electricity) {
        // Values are clamped to 0..100, so 150 is stored as 100 and -5 as 0.
        this.electricity = Math.max(0, Math.min(100, electricity));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 40×16 dp, which resolveSize replaces when the parent's spec is exact
        // or smaller.
        setMeasuredDimension(resolveSize((int) (40 * density), widthMeasureSpec),
                resolveSize((int) (16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // Every size follows from the height h. The cap is h/4 wide, the body is at most 2.5 h
        // wide with the cap taken off, and the stroke is h/10. At h = 40 and width 100 that gives
        // cap 10, body 90 and stroke 4.
        float cap = h / 4;
        float body = Math.min(getWidth(), h * 2.5f) - cap;
        float stroke = h / 10;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.GRAY);
        canvas.drawRect(stroke / 2, stroke / 2, body - stroke / 2, h - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(body, h / 3, body + cap, h * 2 / 3, paint);
        paint.setColor(electricity < 20 ? Color.RED : Color.rgb(0, 0xA1, 0x75));
        // The fill starts two strokes in and spans the body width less four strokes, scaled by
        // electricity / 100. With the numbers above and a charge of 50 it runs from x = 8 to 8 +
        // 74 × 0.5 = 45.
        canvas.drawRect(stroke * 2, stroke * 2, stroke * 2 + (body - stroke * 4) * electricity / 100, h - stroke * 2, paint);
    }
}
