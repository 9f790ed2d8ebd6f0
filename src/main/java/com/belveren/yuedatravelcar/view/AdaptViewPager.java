/*
 * Lets the pager's height follow the page on screen. After the normal measure pass it measures the
 * child at the current item index with the same specs. Unless the height spec is EXACTLY, the
 * height is taken from that child, while the width stays as the pager measured it.
 */
package com.belveren.yuedatravelcar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class AdaptViewPager extends ViewPager {


    public AdaptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 测量当前页对应的child

        View child = getChildAt(getCurrentItem());
        if (child != null) {
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(getMeasuredWidth(), resolveHeight(heightMeasureSpec, child));
    }

    /**
     * Example: AT_MOST 800 with a child measured at 500 gives 500, and EXACTLY 800 gives 800
     * whatever the child is. With no child, AT_MOST and UNSPECIFIED both give 0.
     */
    private int resolveHeight(int heightMeasureSpec, View child) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);

        int result = MeasureSpec.getSize(heightMeasureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            int height = child != null ? child.getMeasuredHeight() : 0;
            if (mode == MeasureSpec.AT_MOST) {
                // AT_MOST (wrap_content), so take the minimum of the child and the limit
                result = Math.min(height, result);
            } else {
                // UNSPECIFIED, so take the height of the current child
                result = height;
            }
        }
        return result;
    }
}
