/*
 * Tracks a finger press on a ClickStateListener span inside a TextView. ACTION_DOWN finds the span
 * under the finger, marks it pressed and selects its text range; moving off the span cancels the
 * press; ACTION_UP clicks it. The pressedSpan field carries the span across events. After each
 * event, a view implementing TouchSpanHitListener is told whether a span is held.
 */
package com.belveren.yuedatravelcar.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Handles touch events on a TextView with Spannables containing clickable spans.
 */
public class LinkTouchHandler {

  private ClickStateListener pressedSpan;

    public boolean onTouch(TextView view, Spannable text, MotionEvent event) {
        int action = event.getAction();
        boolean hit;

        if (action == MotionEvent.ACTION_DOWN) {
            this.pressedSpan = findPressedSpan(view, text, event);
            if (this.pressedSpan != null) {
                this.pressedSpan.setPressed(true);
                Selection.setSelection(text, text.getSpanStart(this.pressedSpan), text.getSpanEnd(this.pressedSpan));
            }
            if (view instanceof TouchSpanHitListener) {
                ((TouchSpanHitListener) view).setTouchSpanHit(this.pressedSpan != null);
            }
            // Returning false on a miss lets the caller fall back to its normal touch handling.
            return this.pressedSpan != null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ClickStateListener cancelSpan = findPressedSpan(view, text, event);
            // Moving onto another span or onto plain text drops the press for the rest of the
            // gesture; no new span is picked up until the next ACTION_DOWN.
            if (this.pressedSpan != null && cancelSpan != this.pressedSpan) {
                this.pressedSpan.setPressed(false);
                this.pressedSpan = null;
                Selection.removeSelection(text);
            }

            if (view instanceof TouchSpanHitListener) {
                ((TouchSpanHitListener) view).setTouchSpanHit(this.pressedSpan != null);
            }
            return this.pressedSpan != null;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            hit = false;
            if (this.pressedSpan != null) {
                hit = true;
                this.pressedSpan.setPressed(false);
                this.pressedSpan.onClick(view);
            }
            this.pressedSpan = null;
            Selection.removeSelection(text);
            if (view instanceof TouchSpanHitListener) {
                ((TouchSpanHitListener) view).setTouchSpanHit(hit);
            }
            return hit;
        } else {
            // Any other action, such as a cancel, unpresses the span and reports no hit.
            if (this.pressedSpan != null) {
                this.pressedSpan.setPressed(false);
            }
            if (view instanceof TouchSpanHitListener) {
                ((TouchSpanHitListener) view).setTouchSpanHit(false);
            }
            Selection.removeSelection(text);
            return false;
        }
    }

    public ClickStateListener findPressedSpan(TextView tv, Spannable text, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Touch coordinates are turned into layout coordinates: for example, x 120 with 20 px of
        // total left padding and scrollX 0 becomes 100.
        x -= tv.getTotalPaddingLeft();
        y -= tv.getTotalPaddingTop();
        x += tv.getScrollX();
        y += tv.getScrollY();
        ClickStateListener pressedSpan = null;
        Layout layout = tv.getLayout();
        int line = layout.getLineForVertical(y);
        try {
            int off = layout.getOffsetForHorizontal(line, (float) x);
            // A touch to the left or right of the line's text maps to -1 instead of to the nearest
            // character, so blank space beside a short line does not hit a span.
            if (((float) x) < layout.getLineLeft(line) || ((float) x) > layout.getLineRight(line)) {
                off = -1;
            }
            ClickStateListener[] spans = text.getSpans(off, off, ClickStateListener.class);
            if (spans.length > 0) {
                // When spans overlap, the first one returned is taken.
                pressedSpan = spans[0];
            }
            return pressedSpan;
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }
}
