/* Stand-in for the maker's FancyCoverFlow library (no registry): a Gallery that shrinks the items away from its centre. */
package com.dashen.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        float centre = getWidth() / 2f;
        float distance = Math.abs(child.getLeft() + child.getWidth() / 2f - centre);
        float scale = 1f - 0.3f * Math.min(1f, centre == 0 ? 0 : distance / centre);
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        t.getMatrix().setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }

    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int w, int h) {
            super(w, h);
        }
    }
}
