/*
 * A clickable text span whose text and background colors follow a pressed flag. A touch handler
 * sets the flag through setPressed, and updateDrawState picks the pressed or normal color pair
 * each time the span is drawn. Subclasses supply the action in onSpanClick, which onClick forwards
 * to.
 */
package com.belveren.yuedatravelcar.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class ColorClickableSpan extends ClickableSpan implements ClickStateListener {
    private int normalColor;
    private int pressedColor;
    private int normalBgColor;
    private int pressedBgColor;
    /**
     * Nothing in this class sets this to true, so these spans draw without an underline.
     */
    private boolean underlineText = false;
    private boolean pressed;

    /**
     * The four colors are fixed here; no setter changes them later.
     */
    public ColorClickableSpan(int normalColor, int pressedColor, int normalBgColor, int pressedBgColor) {
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        this.normalBgColor = normalBgColor;
        this.pressedBgColor = pressedBgColor;
    }

    public abstract void onSpanClick(View view);

    @Override
    public final void onClick(View widget) {
        // onSpanClick runs only when ViewCompat.isAttachedToWindow returns true for the widget.
        // Making onClick final keeps subclasses from bypassing this check.
        if (android.support.v4.view.ViewCompat.isAttachedToWindow(widget)) {
            onSpanClick(widget);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(this.pressed ? this.pressedColor : this.normalColor);
        ds.bgColor = this.pressed ? this.pressedBgColor : this.normalBgColor;
        ds.setUnderlineText(this.underlineText);
    }
}
