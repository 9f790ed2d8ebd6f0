/*
 * Full-screen dialog showing trip reminders as an image carousel. setNotifyList must be called
 * before the dialog is shown, because onCreate turns each notification into a NewMessage.Message
 * carrying its picture URL for BranchDetailImageCycleView. The carousel reports each shown
 * position back, and the title and detail of the matching notification are written to the text
 * views. Confirming stores a do-not-remind flag in shared preferences when the check box is
 * ticked, then dismisses.
 */
package com.belveren.yuedatravelcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.result.NewMessage;
import com.belveren.yuedatravelcar.net.result.newres.BeginUseCarNotify;
import com.belveren.yuedatravelcar.utils.GlideRoundTransform;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.view.BranchDetailImageCycleView;

import java.util.ArrayList;
import java.util.List;

public class TripRemainDialog extends Dialog implements View.OnClickListener {

    private TextView confirmView, titleView, contentView;
    private CheckBox noRemindCheck;
    private BranchDetailImageCycleView bannerView;
    private List<NewMessage.Message> messageList;
    private List<BeginUseCarNotify.UseCarNotify> notifyList;
    /**
     * Kept for Glide, which loads the banner images with this context.
     */
    private Context context;

    /**
     * Chainable; the list is read only in onCreate and onItemBound.
     */
    public TripRemainDialog setNotifyList(List<BeginUseCarNotify.UseCarNotify> notifyList) {
        this.notifyList = notifyList;
        return this;
    }

    public TripRemainDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_trip_remain);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        confirmView = findViewById(R.id.tv_confirm);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        noRemindCheck = findViewById(R.id.tb_check);
        bannerView = findViewById(R.id.image_cycle_view);

        confirmView.setOnClickListener(this);

        // With a null or empty list no banner is set, and the title and content keep the layout's
        // text.
        if (notifyList != null && notifyList.size() > 0) {
            messageList = new ArrayList<>();
            for (BeginUseCarNotify.UseCarNotify notify : notifyList) {
                NewMessage.Message message = new NewMessage.Message();
                // Blank title; the notification's title is shown through titleView in onItemBound
                // instead.
                message.setMessageTitle("");
                message.setImgUrl(notify.getPicUrl());
                messageList.add(message);
            }
            showBanner(messageList);
        }
    }

    private void showBanner(List<NewMessage.Message> data) {
        bannerView.setImageResources(data, new BranchDetailImageCycleView.ImageActionListener() {
            @Override
            public void loadImage(String imgUrl, ImageView imageView) {
                // Center-crops each image, then applies GlideRoundTransform with 12, in that
                // order.
                Glide.with(context).load(imgUrl).transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new GlideRoundTransform(context, 12)}).into(imageView);
            }

            @Override
            public void onImageClick(int position, View imageView) {

            }

            @Override
            public void onTitleClick(int position, View imageView) {

            }

            @Override
            public void onItemBound(int position) {
                // position indexes notifyList directly, which works because messageList was built
                // one-to-one in the same order.
                titleView.setText(notifyList.get(position).getTitle());
                contentView.setText(notifyList.get(position).getDetail());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (noRemindCheck.isChecked()) {
                // Written to the application-wide preferences under AppConstants.tripRemainKey;
                // this class only writes the flag. Leaving the box unticked writes nothing, so an
                // earlier true value stays.
                SharedPreferencesUtils.put(RentalApplication.getInstance(), AppConstants.tripRemainKey, true);
            }
            this.dismiss();
        }
    }

}
