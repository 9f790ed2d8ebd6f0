/*
 * Full-screen dimmed popup with a title, a cancel button and two share buttons. Both share buttons
 * pass the same URL, title, content and image type to ShareUtils.ShareToWeChat and differ only in
 * the final argument, 0 or 1. Sharing leaves the popup open; cancel or a release above the root
 * view closes it.
 */
package com.belveren.yuedatravelcar.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.utils.ShareUtils;

/**
 * 分享弹窗
 */
public class SharePopup extends PopupWindow {

    /**
     * All share arguments are captured as finals and used unchanged by both share buttons.
     */
    public SharePopup(final Context context, String title, final String shareUrl, final String shareTitle, final String shareContent, final int shareImageType) {
        final View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_share, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        // 取消
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 分享好友
        view.findViewById(R.id.tv_share_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument is 0 here and 1 for the other button; the popup stays open
                // after this call.
                ShareUtils.ShareToWeChat(context, shareUrl, shareTitle, shareContent, shareImageType, 0);
            }
        });

        // 分享朋友圈
        view.findViewById(R.id.tv_share_friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.ShareToWeChat(context, shareUrl, shareTitle, shareContent, shareImageType, 1);
            }
        });

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // With outside touches off and full-screen size, the touch listener below is the only way
        // to close the popup by tapping the dimmed area.
        this.setOutsideTouchable(false);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.anim_dialog_style);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb3000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // The root view's top is in the same coordinates as event.getY, so y < height
                // means the release landed in the dimmed band above the content.
                int height = view.findViewById(R.id.root).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consumes every touch that reaches the outer view itself.
                return true;
            }
        });

    }
}
