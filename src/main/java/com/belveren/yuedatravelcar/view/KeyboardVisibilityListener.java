/*
 * Watches an activity's window for soft keyboard changes. The constructor hooks onGlobalLayout
 * onto the decor view's tree observer. Each layout pass compares the visible frame height with the
 * first nonzero height seen, and reports changes to the listener set through
 * setKeyboardChangeListener.
 */
package com.belveren.yuedatravelcar.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘高度变化监听
 */

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View rootView;
    /**
     * 上一次布局的高度
     */
    private int lastHeight;
    /**
     * 完整的高度
     */
    private int fullHeight;

    /**
     * 键盘高度变化监听
     */
    public interface OnKeyboardChangeListener {
        /**
         * 回调方法
         *
         * @param isShow 键盘是否显示
         * @param height 键盘高度
         */
        void onKeyboardChanged(boolean isShow, int height);
    }


    private OnKeyboardChangeListener listener;

    public void setKeyboardChangeListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    public KeyboardVisibilityListener(Activity activity) {
        // With a null activity nothing is registered, and no callback ever fires.
        if (activity == null) {
            return;
        }
        rootView = findRootView(activity);
        if (rootView != null) {
            addLayoutListener();
        }
    }

    private View findRootView(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private void addLayoutListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }


    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        //获取该布局在窗体里的可视高度
        rootView.getWindowVisibleDisplayFrame(rect);
        int newHeight = rect.height();

        // A zero-height frame is ignored, so it never becomes the reference height.
        if (newHeight == 0) {
            return;
        }

        boolean changed = false;
        // The first measured height is taken as the keyboard-hidden height and does not raise a
        // callback.
        if (lastHeight == 0) {
            lastHeight = newHeight;
            fullHeight = newHeight;
        } else if (lastHeight != newHeight) {
            lastHeight = newHeight;
            changed = true;
        }

        // 回调监听
        if (changed && listener != null) {
            // Example: a full height of 1920 and a new height of 1200 give isShow true and
            // keyboardHeight 720; a later return to 1920 gives false and 0.
            boolean isShow = fullHeight != newHeight;
            int keyboardHeight = isShow ? fullHeight - newHeight : 0;

            listener.onKeyboardChanged(isShow, keyboardHeight);
        }
    }
}
