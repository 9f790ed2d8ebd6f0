/*
 * Draws the 27 index letters in equal slots down the view. On touch it turns the finger's height
 * into a slot, highlights that letter, reports it and shows it on the overlay; lifting or
 * cancelling hides the overlay. setChoose lets the list move the highlight without a callback, so
 * the two do not call each other in a loop.
 */
package com.belveren.yuedatravelcar.view.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z index beside the city list. Touching a letter reports it to the listener and shows
 * it in the overlay until the finger lifts; setChoose highlights the letter of the list's top row.
 */
public class SideLetterBar extends View {

    /**
     * "#" comes last and matches what PinyinUtils.getFirstLetter returns for names that do not
     * start with a letter.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * -1 means no letter is highlighted.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener onLetterChangedListener;
    private TextView overlay;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12 sp, so the letters follow the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.onLetterChangedListener = listener;
    }

    /**
     * Highlights the given letter without notifying the listener.
     */
    public void setChoose(String letter) {
        // An unknown letter leaves the highlight as it is, and the same letter again skips the
        // redraw.
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter)) {
                if (choose != i) {
                    choose = i;
                    invalidate();
                }
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets height / 27, with its baseline three quarters down its slot. At a
        // height of 540 the slots are 20 px, "A" sits at 15 and "B" at 35.
        float singleHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#00A175") : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * i + singleHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The finger's y picks the slot: at y = 100 of 540 it is 100 / 540 × 27 = 5.0, so "F". The
        // cast truncates toward zero.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Lifting or cancelling only hides the overlay; the highlight stays on the last letter and
        // nothing is reported.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (overlay != null) {
                overlay.setVisibility(GONE);
            }
            return true;
        }
        // Touches below the last slot fall outside 0..26 and are ignored.
        if (index >= 0 && index < LETTERS.length) {
            choose = index;
            if (onLetterChangedListener != null) {
                // The listener is called on every down and move event, so it can receive the same
                // letter many times in a row.
                onLetterChangedListener.onLetterChanged(LETTERS[index]);
            }
            if (overlay != null) {
                overlay.setVisibility(VISIBLE);
                overlay.setText(LETTERS[index]);
            }
            invalidate();
        }
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
