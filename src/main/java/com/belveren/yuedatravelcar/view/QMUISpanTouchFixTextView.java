package com.belveren.yuedatravelcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose link spans take taps without also clicking the view itself: while a touch is on
 * a span (reported through setTouchSpanHit by the movement method) the view's own click and long
 * click are skipped.
 */
public class QMUISpanTouchFixTextView extends TextView implements TouchSpanHitListener {

    private boolean touchSpanHit;

    public QMUISpanTouchFixTextView(Context context) {
        this(context, null);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHighlightColor(0);
    }

    @Override
    public void setTouchSpanHit(boolean hit) {
        touchSpanHit = hit;
    }

    @Override
    public boolean performClick() {
        return !touchSpanHit && super.performClick();
    }

    @Override
    public boolean performLongClick() {
        return !touchSpanHit && super.performLongClick();
    }
}
