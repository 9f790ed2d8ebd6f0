/* Stand-in for PickerView 4.x (not served): custom layout plus NumberPicker wheels, in a Dialog or the decor. */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

public class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Context context;
    private final LinearLayout contentContainer;
    private final LinearLayout wheelRow;
    private FrameLayout rootView;
    private Dialog mDialog;

    /** hostId names the view of the custom layout that takes the wheels ("timepicker", "optionspicker"). */
    protected BasePickerView(PickerOptions options, String hostId) {
        mPickerOptions = options;
        context = options.context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setClickable(true);
        View custom = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
        contentContainer.addView(custom);
        wheelRow = new LinearLayout(context);
        wheelRow.setBackgroundColor(options.bgColorWheel);
        int id = context.getResources().getIdentifier(hostId, "id", context.getPackageName());
        View host = id != 0 ? custom.findViewById(id) : null;
        ((host instanceof ViewGroup) ? (ViewGroup) host : contentContainer).addView(wheelRow,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (options.customListener != null) {
            options.customListener.customLayout(custom);
        }
        if (options.decorView == null && context instanceof Activity) {
            options.decorView = ((Activity) context).findViewById(android.R.id.content);
        }
        if (options.isDialog || options.decorView == null) {
            mDialog = new Dialog(context);
            mDialog.setContentView(contentContainer);
        } else {
            rootView = new FrameLayout(context);
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /**
     * Each wheel here is a platform NumberPicker, unlike PickerView, whose pickers draw their own
     * WheelView.
     */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setTextSize(mPickerOptions.textSizeContent * context.getResources().getDisplayMetrics().density);
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * The overlay appears at once here, with no in-animation, while PickerView slides its picker
     * in.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (rootView.getParent() == null) {
            mPickerOptions.decorView.addView(rootView);
        }
    }

    /**
     * The overlay goes at once here, while PickerView plays an out-animation before removing it.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (rootView.getParent() != null) {
            mPickerOptions.decorView.removeView(rootView);
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
