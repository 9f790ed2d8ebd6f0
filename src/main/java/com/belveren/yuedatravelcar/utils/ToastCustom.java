/*
 * Shows a short toast built from R.layout.toast_layout, with tv_content set to the message,
 * anchored to the top of the screen at a fixed dp offset: 160 dp for showToast and 280 dp for
 * showToastCentre. In the String and int overloads, the int is passed to TextView.setText as a
 * string resource id. Each call inflates a fresh view and replaces the shared static mToast.
 */
package com.belveren.yuedatravelcar.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belveren.yuedatravelcar.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ToastCustom extends Toast {
    public ToastCustom(Context context) {
        super(context);
    }
    /**
     * Holds the most recently shown toast. Each call overwrites it without cancelling the previous
     * toast.
     */
    private static Toast mToast;


    public static void showToast(Context mContext, String showContent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because the Toast takes the view through setView.
        View toastView = inflater.inflate(R.layout.toast_layout, null);
        TextView toast_tv_content = toastView.findViewById(R.id.tv_content);
        toast_tv_content.setText(showContent);
        mToast = new Toast(mContext);
        mToast.setView(toastView);
        mToast.setDuration(Toast.LENGTH_SHORT);
        // dip2px converts the 160 dp offset to pixels for the context's display density.
        mToast.setGravity(Gravity.TOP, 0, UIUtil.dip2px(mContext, 160));
        mToast.show();
    }


    public static void showToast(Context mContext, int showContent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast_layout, null);
        TextView toast_tv_content = toastView.findViewById(R.id.tv_content);
        // setText(int) looks up the value as a string resource id, so it must name an existing
        // resource.
        toast_tv_content.setText(showContent);
        mToast = new Toast(mContext);
        mToast.setView(toastView);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.TOP, 0, UIUtil.dip2px(mContext, 160));
        mToast.show();
    }

    public static void showToastCentre(Context mContext, String showContent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast_layout, null);
        TextView toast_tv_content = toastView.findViewById(R.id.tv_content);
        toast_tv_content.setText(showContent);
        mToast = new Toast(mContext);
        mToast.setView(toastView);
        mToast.setDuration(Toast.LENGTH_SHORT);
        // The larger 280 dp offset places this toast lower than showToast does.
        mToast.setGravity(Gravity.TOP, 0, UIUtil.dip2px(mContext, 280));
        mToast.show();
    }


    public static void showToastCentre(Context mContext, int showContent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast_layout, null);
        TextView toast_tv_content = toastView.findViewById(R.id.tv_content);
        toast_tv_content.setText(showContent);
        mToast = new Toast(mContext);
        mToast.setView(toastView);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.TOP, 0, UIUtil.dip2px(mContext, 280));
        mToast.show();
    }
}
