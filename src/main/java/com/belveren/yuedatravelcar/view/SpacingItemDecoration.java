/*
 * Gives each RecyclerView item a left and bottom gap of spacing pixels and no top or right gap, so
 * the gaps fall to the left of and below every item.
 */
package com.belveren.yuedatravelcar.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = 0;
        outRect.bottom = spacing;
        outRect.top = 0;
    }
}
