/*
 * A popup view that inflates the update layout into itself, fills the version line and the added
 * and optimized notes from an UpdateUrlBean, and offers skip and update buttons. Skip removes the
 * view from the parent layout given to the constructor and saves the version through LFSpUtils,
 * while update passes the server URL to the callback set with setCallBack.
 */
package com.belveren.yuedatravelcar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.UpdateUrlBean;
import com.belveren.yuedatravelcar.utils.LFSpUtils;

@SuppressLint("ViewConstructor")
public class UpdatePopup extends FrameLayout implements View.OnClickListener {

    private final Context context;
    private final FrameLayout parentLayout;
    private final UpdateUrlBean updateInfo;

    private UpdateCallback callback;

    public UpdatePopup(Context context, FrameLayout parentLayout, UpdateUrlBean updateInfo) {
        super(context);
        this.context = context;
        this.parentLayout = parentLayout;
        this.updateInfo = updateInfo;
        // Inflating with this as root attaches the layout to this FrameLayout, so rootView is this
        // view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_update, this);
        TextView tvVersion = rootView.findViewById(R.id.tv_version);
        TextView tvAdd = rootView.findViewById(R.id.tv_new_add);
        TextView tvOptimize = rootView.findViewById(R.id.tv_optimize);
        Button btSkip = rootView.findViewById(R.id.bt_skip);
        btSkip.setOnClickListener(this);
        Button btUpdate = rootView.findViewById(R.id.bt_update);
        btUpdate.setOnClickListener(this);
        tvVersion.setText((updateInfo.getVersion() != null ? updateInfo.getVersion() + "最新版本~" : "最新版本~"));
        tvAdd.setText(updateInfo.getAddComment() != null ? updateInfo.getAddComment() : "");
        tvOptimize.setText(updateInfo.getOptimizeComment() != null ? updateInfo.getOptimizeComment() : "");
        // A needUpdate value of 1 hides skip, leaving update as the only button; any other value
        // keeps both.
        if (updateInfo.getNeedUpdate() == 1) {
            btSkip.setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View view) {

        int i = view.getId();
        if (i == R.id.bt_skip) {
            parentLayout.removeView(this);
            // A null version is saved as an empty string.
            LFSpUtils.setLastVersion(context, updateInfo.getVersion() != null ? updateInfo.getVersion() : "");
        } else if (i == R.id.bt_update) {
            // With no callback or an empty URL the click does nothing, and update never removes
            // the popup either way.
            if (callback != null && !TextUtils.isEmpty(updateInfo.getServerUrl())) {
                callback.onUpdateUrl(updateInfo.getServerUrl());
            }
        }

    }

    /**
     * Until a callback is set, update clicks are ignored.
     */
    public void setCallBack(UpdateCallback callBack) {
        this.callback = callBack;
    }

    public interface UpdateCallback {
        void onUpdateUrl(String updateUrl);
    }

}
