/*
 * Full-screen transparent popup for a return-car point. It shows the place and address, a detail
 * link that opens BranchDetalsNewActivity for the given id, and a button wired to the caller's
 * listener for choosing this point. A release above the top of the root view closes it.
 */
package com.belveren.yuedatravelcar.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.BranchDetalsNewActivity;

/**
 * 选择还车点弹出pop
 */
public class ReturnCarSelectorPopup extends PopupWindow {
    private TextView placeTextView;
    private TextView addressTextView;
    private TextView detailTextView;
    private TextView setReturnPlaceTextView;//选择还车点

    View contentView;
    private Activity activity;
    int defaultBrandId=0;
    /**
     * Stored from the constructor; the detail click uses the captured final parameter instead.
     */
    private int brandId;
    private String address;

    /**
     * listener is attached unchanged to the set-return-place text, so the caller decides what
     * choosing the point does and whether the popup closes.
     */
    public ReturnCarSelectorPopup(final Activity activity, View.OnClickListener listener, final int brandId, String address, String place) {
        super(activity);
        this.activity = activity;
        this.brandId=brandId;
        this.address =address;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.returncar_selector_popupwindow_layout, null);

        placeTextView = (TextView) contentView.findViewById(R.id.tv_place);
        addressTextView = (TextView) contentView.findViewById(R.id.tv_address);
        detailTextView = (TextView) contentView.findViewById(R.id.tv_detail);
        setReturnPlaceTextView = (TextView) contentView.findViewById(R.id.tv_setReturnPlace);


        addressTextView.setText(address);
        placeTextView.setText(place);

        detailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BranchDetalsNewActivity.class);//网点详情
                // Sent under the extra key brandId, which the detail screen has to read by that
                // same key.
                intent.putExtra("brandId", brandId);
                activity.startActivity(intent);
            }
        });

        setReturnPlaceTextView.setOnClickListener(listener);//设置为还车点

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Both sizes are MATCH_PARENT, so taps on the empty area still land inside the popup and
        // are handled by the touch listener below.
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.anim_dialog_style);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        this.contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // The root view's top and event.getY are both in contentView coordinates. For
                // example, with the root's top at 600, a release at y 450 closes the popup and one
                // at 700 does not.
                int height = contentView.findViewById(R.id.root).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch that reaches the content view itself is consumed; child views with
                // click listeners still get theirs first.
                return true;
            }
        });

    }
}
