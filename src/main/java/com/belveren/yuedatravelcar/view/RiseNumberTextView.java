/*
 * Counts the text up from 0 to the stored number over the set duration when start is called.
 */
package com.belveren.yuedatravelcar.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that counts up from 0 to a number when started.
 */
public class RiseNumberTextView extends TextView {
    private int number;
    /**
     * The default duration is one second.
     */
    private long duration = 1000;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * setNumber and setDuration must be called before start, since the animator reads both when it
     * is created. Each call starts a new animator from 0, and a negative number counts down.
     */
    public void start() {
        ValueAnimator animator = ValueAnimator.ofInt(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The text shows every intermediate int the animator produces.
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
