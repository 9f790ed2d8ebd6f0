package com.belveren.yuedatravelcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that swallows MOVE events unless scrolling is enabled (off by default). With scrolling
 * disabled it passes UP or CANCEL on only when the finger is still on the item where DOWN landed.
 */
public class BranchScrollListView extends ListView {
    public BranchScrollListView(Context context) {
        super(context);
    }

    public BranchScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BranchScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int downPosition;

    private boolean scrollEnabled = false;

    public void setScrollEnable(boolean b) {
        scrollEnabled = b;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //手指抬起时是否仍在按下的那一项上
                int item = pointToPosition((int) ev.getX(), (int) ev.getY());
                // With scrolling disabled, lifting over a different item consumes the event and
                // clears the pressed state, so no item click fires.
                if (item == downPosition || scrollEnabled) {
                    return super.dispatchTouchEvent(ev);
                } else {//取消点击自身的时候的view选定状态
                    setPressed(false);
                    invalidate();
                    return true;
                }
            case MotionEvent.ACTION_DOWN:
                //记录按下的位置
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                return super.dispatchTouchEvent(ev);
            // With scrolling enabled, this case falls through to the default branch.
            case MotionEvent.ACTION_MOVE:
                if (!scrollEnabled) {
                    return true;
                }
            default:
                return super.dispatchTouchEvent(ev);
        }
    }
}
