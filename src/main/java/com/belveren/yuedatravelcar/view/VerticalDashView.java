/*
 * A view that draws one dashed vertical line down the middle of its own area, 1 dp thick with 3 dp
 * dashes and 3 dp gaps. init builds the paint once, onLayout records the view's edges, and onDraw
 * turns those edges into a line from top to bottom at half the width.
 */
package com.belveren.yuedatravelcar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.belveren.yuedatravelcar.R;

public class VerticalDashView extends View {
	private Paint linePaint;
	private Rect bounds;

	public VerticalDashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void init() {
		// Draws in software so that the dash effect shows on the line; the version check skips
		// layer types on releases older than Honeycomb, which lack them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int strokeWidth = 1;
		int dashWidth = 3;
		int dashGap = 3;

		// Converts dp to px: at density 3.0 the stroke is 3 px and each dash and gap is 9 px.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, dm);
		float pxDashGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dashGap, dm);
		float pxDashWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dashWidth, dm);

		linePaint = new Paint();
		linePaint.setColor(getResources().getColor(R.color.other_text));
		linePaint.setStyle(Paint.Style.STROKE);

		linePaint.setStrokeWidth(px);
		linePaint.setAntiAlias(true);
		linePaint.setPathEffect(new DashPathEffect(new float[] { pxDashWidth, pxDashGap }, 0));

		bounds = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// These edges are relative to the parent; onDraw uses only their differences, that is, the
		// view's width and height.
		bounds.left = left;
		bounds.top = top;
		bounds.right = right;
		bounds.bottom = bottom;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: left 100 and right 140 put the line at x 20 in local coordinates. Before the
		// first layout every edge is 0, so the line has zero length.
		float centerX = (bounds.right - bounds.left) / 2f;
		canvas.drawLine(centerX, 0, centerX, bounds.bottom + 0f - bounds.top, linePaint);
	}
}
