/*
 * Countdown timer that writes the remaining time into a TextView on each tick and shows 00:00 when
 * it finishes.
 */
package com.belveren.yuedatravelcar.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down in the text view as "mm:ss" until 00:00.
 */
public class PeterTimeCountRefresh extends CountDownTimer {

    private final TextView textView;

    public PeterTimeCountRefresh(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 125,900 ms shows "02:05"; minutes are not capped, so
        // 3,600,000 ms shows "60:00".
        long seconds = millisUntilFinished / 1000;
        textView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        textView.setText("00:00");
    }
}
