/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared loading dialog. The callers close it under several names; those taking an activity
 * close it only when that activity opened it.
 */
public class LoadingHelper {
    private static final LoadingHelper INSTANCE = new LoadingHelper();
    private ProgressDialog dialog;
    private Context owner;

    public static LoadingHelper getInstance() {
        return INSTANCE;
    }

    public void show(Context context) {
        dismiss();
        owner = context;
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showLoading(Context context) {
        show(context);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        owner = null;
    }

    public void dismiss(Activity activity) {
        if (owner == activity) {
            dismiss();
        }
    }

    public void dismissLoading() {
        dismiss();
    }

    public void dismissLoading(Activity activity) {
        dismiss(activity);
    }

    public void hide() {
        dismiss();
    }

    public void hide(Activity activity) {
        dismiss(activity);
    }

    public void hideLoading() {
        dismiss();
    }

    public void hideLoading(Activity activity) {
        dismiss(activity);
    }

    public void dismissAll() {
        dismiss();
    }

    public void dismissCurrent() {
        dismiss();
    }

    public void dismissCurrentLoading() {
        dismiss();
    }

    public void hideCurrentLoading() {
        dismiss();
    }

    public void dismissDialog(Activity activity) {
        dismiss(activity);
    }

    public void dismissFor(Activity activity) {
        dismiss(activity);
    }
}
