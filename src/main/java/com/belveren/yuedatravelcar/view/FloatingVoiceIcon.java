/*
 * Drives a floating icon that lives in a system window. Dragging moves it, and releasing snaps it
 * to the left or right screen edge. A release that moved at most 10 pixels on each axis also
 * counts as a tap: it opens the login screen when ServerApi.USER_ID is empty and the wishes screen
 * otherwise. refreshInfo fills three counters and a VerticalTextView from static ServerApi fields.
 * Each position update goes through the WindowManager and is saved in shared preferences as
 * voice_icon_screen_x and voice_icon_screen_y. Touch Y values are shifted by a status bar height
 * that is looked up once and cached.
 */
package com.belveren.yuedatravelcar.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.activity.LoginActivity;
import com.belveren.yuedatravelcar.activity.MyWishesActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.result.StickyPost;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FloatingVoiceIcon implements View.OnTouchListener {

    /**
     * Used for resources, the window service, preferences and starting activities; activities are
     * started with FLAG_ACTIVITY_NEW_TASK, so this need not be an Activity.
     */
    private Context context;
    /**
     * Created lazily by getWindowManager and reused after that.
     */
    private WindowManager windowManager;
    /**
     * Fetched lazily from RentalApplication in updatePosition; its x and y are overwritten on
     * every update.
     */
    private WindowManager.LayoutParams layoutParams;

    private LinearLayout iconLayout;
    private LinearLayout contentLayout;
    private TextView btcTextView;
    private TextView wishesTextView;
    private TextView creditTextView;
    private VerticalTextView verticalTextView;
    private TextView textView;


    /**
     * Latest pointer position on screen, with the status bar height subtracted from Y so it lines
     * up with window coordinates.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * Pointer position at ACTION_DOWN, compared with the last position on ACTION_UP to tell a tap
     * from a drag.
     */
    private float pressRawX;
    private float pressRawY;
    /**
     * Where the finger sits inside the view; subtracting it keeps the grab point under the finger
     * instead of moving the view's corner to it.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Shared by all instances; 0 means not yet resolved, so a failed lookup is tried again on the
     * next call.
     */
    private static int statusBarHeight;

    /**
     * 更新数据
     */
    public void refreshInfo() {
        // With no user id, all three counters show the num_null placeholder and the scrolling text
        // is not changed.
        if (TextUtils.isEmpty(ServerApi.USER_ID)) {
            wishesTextView.setText(context.getResources().getString(R.string.num_null));
            btcTextView.setText(context.getResources().getString(R.string.num_null));
            creditTextView.setText(context.getResources().getString(R.string.num_null));
        } else {
            wishesTextView.setText(ServerApi.WISHES_TOTAL);
            btcTextView.setText(ServerApi.BTC);
            creditTextView.setText(ServerApi.USER_CREDIT_POINT);
            // The scroller gets two entries: the wishes total with a fixed suffix, and the credit
            // points.
            List<StickyPost> strings = new ArrayList<>();
            StickyPost s1 = new StickyPost();
            StickyPost s2 = new StickyPost();

            s1.setContent(ServerApi.WISHES_TOTAL + "  (\u679a)");
            s2.setContent(ServerApi.USER_CREDIT_POINT);
            strings.add(s1);
            strings.add(s2);
            verticalTextView.setList(strings);
            // Passes an empty ScrollCallback together with textView.
            verticalTextView.start2(new VerticalTextView.ScrollCallback() {
            }, textView);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Grab offset inside the touched view, in view coordinates.
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();

                pressRawX = event.getRawX();
                // Press and last positions start out equal, so a release with no MOVE in between
                // gives zero offset and counts as a tap.
                pressRawY = event.getRawY() - getStatusBarHeight();

                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - getStatusBarHeight();
                // false means the view follows the finger with no edge snapping while dragging.
                updatePosition(false);
                break;
            case MotionEvent.ACTION_UP:
                // 移动后不触发事件
                float offsetX = Math.abs(lastRawX - pressRawX);
                float offsetY = Math.abs(lastRawY - pressRawY);
                if (offsetX <= 10 && offsetY <= 10) {
                    // Clears the first-login flag before navigating.
                    SharedPreferencesUtils.put(context,AppConstants.isFirstLoginKey, false);
                    if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, MyWishesActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                // Runs after both taps and drags, so every release snaps the icon to an edge.
                updatePosition(true);
                break;
            default:
                break;
        }

        // Returning false lets the view's own touch handling run as well.
        return false;
    }



    /**
     * iconLayout为显示在窗口中的View
     */
    public void hide() {
        // Removes the icon and nulls iconLayout, so calling this again does nothing; any exception
        // from removeView is printed and swallowed.
        try {
            if (iconLayout != null) {
                getWindowManager(context).removeView(iconLayout);
                iconLayout = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context passed in is only used on the first call.
     */
    private WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * Read from the default display on the first updatePosition call and cached.
     */
    int screenWidth;

    /**
     * 更新悬浮球位置
     */
    private void updatePosition(boolean isNeedAdherent) {
        if (layoutParams == null) {
            layoutParams = RentalApplication.getInstance().getWindowParams();
        }
        // Raw X minus the grab offset places the view's left edge where it was relative to the
        // finger.
        layoutParams.x = (int) (lastRawX - touchOffsetX);
        if (screenWidth == 0) {
            screenWidth = getWindowManager(context).getDefaultDisplay().getWidth();
        }
        if (isNeedAdherent) {//吸附
            // Snapping example: with a screen width of 1080, a left edge at 540 or more goes to x
            // = 1080, and anything less goes to x = 0.
            if ((int) (lastRawX - touchOffsetX) >= screenWidth / 2) {
                layoutParams.x = screenWidth;
            } else {
                layoutParams.x = 0;
            }
        }
        contentLayout.requestLayout();
        // Y is never snapped; it simply follows the finger minus the grab offset.
        layoutParams.y = (int) (lastRawY - touchOffsetY);
        getWindowManager(context).updateViewLayout(iconLayout, layoutParams);
        // Saved on every call, including each MOVE event, so the stored position is always the
        // last one drawn.
        SharedPreferencesUtils.put(context, "voice_icon_screen_x", layoutParams.x);
        SharedPreferencesUtils.put(context, "voice_icon_screen_y", layoutParams.y);
    }

    /**
     * Reads the framework's internal status_bar_height dimension id by reflection and converts it
     * to pixels; if that fails, the error is printed and 0 is returned, so Y values go unadjusted.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
