package com.belveren.yuedatravelcar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.dashen.dependencieslib.R;

/**
 * 图片工具
 */
public abstract class ShaderHelper {

    protected final Paint strokePaint;
    protected final Paint fillPaint;

    // properties needed by the shader
    protected BitmapShader shader;
    protected final Matrix shaderMatrix;
    protected Drawable drawable;
    protected int viewWidth;
    protected int viewHeight;

    /** Default color of the border. */
    protected int borderColor = 0xFF000000;

    /** The width in pixels of the border surrounding the image. */
    protected int borderWidth = 0;

    /** The transparency of the border. */
    protected float alpha = 1f;

    /** when set, the view area is made square */
    protected boolean borderOverlay = false;


    public ShaderHelper() {
        shaderMatrix = new Matrix();

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }

    public boolean isBorderOverlay() {
        return borderOverlay;
    }

    /**
     * Loads attributes from the XML file for inflating.
     */
    public void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.ShaderImageView, defStyle, 0);
            // user did assign the border color attribute
            borderColor = typedArray.getColor(2, borderColor);
            // width of the border
            borderWidth = typedArray.getDimensionPixelSize(4, borderWidth);

            alpha = typedArray.getFloat(1, alpha);

            borderOverlay = typedArray.getBoolean(8, borderOverlay);

            typedArray.recycle();
        }

        strokePaint.setColor(borderColor);
        // alpha is a 0..1 fraction; 0.5 becomes 127 after truncation. It must follow setColor,
        // because setColor also replaces the alpha.
        strokePaint.setAlpha(Float.valueOf(alpha * 0xFF).intValue());
        strokePaint.setStrokeWidth(borderWidth);
    }

    /**
     * Returns false when nothing was drawn: no bitmap, or a zero view size. The shader is built
     * lazily on the first draw after setDrawable cleared it.
     */
    public boolean draw(Canvas canvas) {
        if (shader == null) {
            initShader();
        }

        if (shader == null || viewWidth <= 0 || viewHeight <= 0) {
            return false;
        }

        drawShape(canvas, fillPaint, strokePaint);
        return true;
    }

    /** draw the image and border */
    public abstract void drawShape(Canvas canvas, Paint fillPaint, Paint strokePaint);

    /** view size changed*/
    public void onSizeChanged(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        // Forces a square area. For example, 300x200 becomes 200x200.
        if (isBorderOverlay()) {
            // Width should equal Height, use the min value
            final int minSize = Math.min(w, h);
            viewWidth = minSize;
            viewHeight = minSize;
        }

        // Before a shader exists, initShader computes the matrix on the next draw instead.
        if (shader != null) {
            updateShaderMatrix();
        }
    }

    /** bitmap scaled to fit the view */
    public abstract void onBitmapScaled(int bitmapWidth, int bitmapHeight,
                        float scaledWidth, float scaledHeight, float scale, float dx, float dy);

    /** when bitmap does not exists, reset the shader */
    public abstract void reset();

    /**
     * @return the drawable's bitmap, or null when there is none
     */
    public Bitmap updateShaderMatrix() {
        Bitmap bitmap = getDrawableBitmap();
        if (bitmap == null) {
            reset();
            return null;
        }

        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            reset();
            return null;
        }

        float scale;
        float dx = 0;
        float dy = 0;

        // Area left inside the border on both sides. For example, a width of 200 with a border of
        // 10 gives 190.
        final float scaledWidth = Math.round(viewWidth - borderWidth * 2);
        final float scaledHeight = Math.round(viewHeight - borderWidth * 2);
        // Compares aspect ratios without dividing. When the bitmap is relatively wider, height
        // fills and width is cropped evenly. For example, 400x200 into 190x190 gives scale 0.95
        // and dx -100.
        if (bitmapWidth * scaledHeight > scaledWidth * bitmapHeight) {
            scale = scaledHeight / (float) bitmapHeight;
            dx = Math.round((scaledWidth / scale - bitmapWidth) / 2);
        } else {
            scale = scaledWidth / (float) bitmapWidth;
            dy = Math.round((scaledHeight / scale - bitmapHeight) / 2);
        }

        shaderMatrix.setScale(scale, scale);
        // dx and dy are in bitmap pixels, so they apply before the scale. The border shift is in
        // view pixels, so it applies after.
        shaderMatrix.preTranslate(dx, dy);
        // shift bitmap inside the border
        shaderMatrix.postTranslate(borderWidth, borderWidth);

        onBitmapScaled(bitmapWidth, bitmapHeight, scaledWidth, scaledHeight, scale, dx, dy);

        return bitmap;
    }


    /**
     * Drops the shader so the next draw rebuilds it from the new drawable.
     */
    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        shader = null;
        fillPaint.setShader(null);
    }


    protected void initShader() {
        final Bitmap bitmap = updateShaderMatrix();
        if (bitmap == null) {
            return;
        }
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            fillPaint.setShader(shader);
        }
    }

    /**
     * @return the bitmap of a BitmapDrawable, otherwise null
     */
    protected Bitmap getDrawableBitmap() {
        if (drawable == null) {
            return null;
        }

        // Only a BitmapDrawable yields a bitmap. Any other drawable makes draw return false.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        return null;
    }
}
