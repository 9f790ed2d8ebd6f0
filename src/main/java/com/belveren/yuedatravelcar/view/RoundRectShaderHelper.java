/*
 * Draws a bitmap clipped to a rounded rectangle with a rounded border, building on the
 * ShaderHelper base. loadAttributes reads the corner radius, onSizeChanged sizes the border
 * rectangle, and onBitmapScaled maps the image rectangle and radius into bitmap space. drawShape
 * then draws the border and the filled image.
 */
package com.belveren.yuedatravelcar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dashen.dependencieslib.R;

public class RoundRectShaderHelper extends ShaderHelper {

    /** corner radius of the border rectangle */
    private int cornerRadius = 0;

    /** corner radius scaled into bitmap coordinates */
    private int scaledCornerRadius;

    /** bounds of the border */
    private final RectF borderRect = new RectF();

    /**
     * Rounded fill area in bitmap coordinates, drawn through shaderMatrix.
     */
    private final RectF imageRect = new RectF();

    /**
     * Loads attributes from the XML file for inflating.
     */
    public void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        super.loadAttributes(context, attrs, defStyle);
        // let the border be a rect on the outside
        strokePaint.setStrokeWidth(borderWidth * 2);

        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.ShaderImageView, defStyle, 0);

            // corner radius
            cornerRadius = typedArray.getDimensionPixelSize(6, cornerRadius);

            typedArray.recycle();
        }
    }

    @Override
    public void drawShape(Canvas canvas, Paint fillPaint, Paint strokePaint) {
        // The border is drawn in view coordinates before the canvas is transformed.
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, strokePaint);

        canvas.save();
        // concat lets imageRect be given in bitmap units; save and restore keep the matrix from
        // affecting later drawing.
        canvas.concat(shaderMatrix);
        canvas.drawRoundRect(imageRect, scaledCornerRadius, scaledCornerRadius, fillPaint);
        canvas.restore();
    }

    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);

        borderRect.set(borderWidth, borderWidth, viewWidth - borderWidth, viewHeight - borderWidth);
    }

    public void onBitmapScaled(int bitmapWidth, int bitmapHeight,
                               float scaledWidth, float scaledHeight, float scale, float dx, float dy) {
        // dx and dy are negative on the cropped axis. For example, dx = -50 gives a rectangle from
        // 50 to bitmapWidth - 50, which is the visible part of the bitmap.
        imageRect.set(-dx, -dy, bitmapWidth + dx, bitmapHeight + dy);
        // Dividing by scale keeps the on-screen radius the same: a radius of 20 at scale 0.5
        // becomes 40 in bitmap units.
        scaledCornerRadius = Math.round(cornerRadius / scale);
    }

    @Override
    public void reset() {
        // Empties the fill area, so nothing is filled until a bitmap is scaled again.
        imageRect.set(0, 0, 0, 0);
        scaledCornerRadius = 0;
    }
}
