/*
 * A small popup that offers two choices, each a tappable row that forwards to an
 * OnApplyInvoiceListener callback. The constructor inflates the layout, binds the two rows,
 * registers this popup as their click handler and then configures the window, in that order
 * because each step uses views that the step before it found. Configuring the window also fades
 * the host activity's window to 80% opacity at once, at construction rather than when the popup is
 * shown, and a dismiss listener restores full opacity.
 */
package com.belveren.yuedatravelcar.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belveren.yuedatravelcar.R;

public class ApplyInvoicePopupWindow extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private Activity activity;

    private LinearLayout applyLayout;
    private LinearLayout invoiceLayout;
    private OnApplyInvoiceListener listener;

    public ApplyInvoicePopupWindow(Activity activity) {
        super(activity);
        // 加载布局.
        contentView = LayoutInflater.from(activity).inflate(R.layout.custom_popupwindow, null);
        this.activity = activity;

        bindViews();
        setListeners();
        setupWindow();
    }

    private void bindViews() {
        applyLayout = (LinearLayout) contentView.findViewById(R.id.apply_ll);
        invoiceLayout = (LinearLayout) contentView.findViewById(R.id.invoice_ll);
    }

    private void setListeners() {
        applyLayout.setOnClickListener(this);
        invoiceLayout.setOnClickListener(this);
    }

    /**
     * Focusable, outside-touchable and a non-null background together let a tap outside the popup
     * or the back key dismiss it.
     */
    private void setupWindow() {
        setContentView(contentView); // 加载布局。
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置布局宽。
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置布局高。

        setFocusable(true); // 设置获取焦点。
        setOutsideTouchable(true); // 设置点击界面外即可取消该界面。
        setBackgroundDrawable(new ColorDrawable(0)); // 设置PopupWindow窗口背景色。
        // Window alpha applies to the whole activity window, so everything behind the popup draws
        // at 80% until onDismiss sets alpha back to 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.8f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);

        setTouchable(true); // 设置可以触摸。
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Optional; while no listener is set, taps on either row do nothing.
     */
    public void setListener(OnApplyInvoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; only the two rows registered in setListeners send clicks here.
        if (v.getId() == R.id.apply_ll) {
            if (listener != null) {
                listener.onApply();
            }
        } else if (v.getId() == R.id.invoice_ll) {
            if (listener != null) {
                listener.onInvoice();
            }
        }
    }

    public interface OnApplyInvoiceListener {
        void onApply();

        void onInvoice();
    }
}
