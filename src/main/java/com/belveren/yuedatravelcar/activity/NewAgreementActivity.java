/*
 * Shows one agreement whose title and type arrive as Intent extras, usually set by start.
 * initViews reads both extras and shows the title before initData runs. handleNetChange then
 * appends the type to the agreement URL path. The response content is rendered as HTML into the
 * content view. On success or error the loading dialog is dismissed, and an error also shows a
 * centred toast.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dashen.dependencieslib.util.LoadingHelper;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.result.newres.NewAgreementRes;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import okhttp3.Call;
import okhttp3.Response;

public class NewAgreementActivity extends BaseActivity {

    private TextView contentView;
    private TextView titleView2;
    private ImageView backView;
    String agreementType;
    String agreementTitle;

    @Override
    protected void initViews() {
        setContentView(R.layout.act_agreement_new);
        Window window = getWindow();
        // Clearing translucent status and setting the draw-system-bar-backgrounds flag are both
        // required for setStatusBarColor to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));

        contentView = (TextView) findViewById(R.id.tv_content);
        titleView2 = (TextView) findViewById(R.id.tv_title);
        backView = (ImageView) findViewById(R.id.back_iv);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewAgreementActivity.this.finish();
            }
        });
        // Either extra is null when the activity is started without these keys; string
        // concatenation then makes the request path end in "null".
        agreementType = getIntent().getStringExtra("type");
        agreementTitle = getIntent().getStringExtra("title");
        titleView2.setText(agreementTitle);
    }

    @Override
    protected void initData() {
        handleNetChange();

    }

    /**
     * Packs the same two keys that initViews reads back, then starts the activity from the given
     * context.
     */
    public static void start(Context context, String agreementType, String title) {

        Intent intent = new Intent(context, NewAgreementActivity.class);

        intent.putExtra("type", agreementType);
        intent.putExtra("title", title);

        context.startActivity(intent);

    }




    private void handleNetChange() {
        LoadingHelper.getInstance().show(this);

        // The type becomes the last path segment: for type "3" the request goes to
        // NEW_OTHER_AGREEMENTS + "/3".
        netManager.getData(ServerApi.Api.NEW_OTHER_AGREEMENTS + "/"+agreementType, new JsonCallback(NewAgreementRes.class) {

            @Override
            public void onSuccess(Object object, Call call, Response response) {
                showContent((NewAgreementRes) object, call, response);
            }

            public void showContent(NewAgreementRes res, Call call, Response response) {

                LoadingHelper.getInstance().dismiss();
                // The content is parsed as HTML markup, so tags in it become styling rather than
                // visible text.
                contentView.setText(Html.fromHtml(res.getContent()));


            }

            @Override
            public void onErrors(String code, String errorMessage) {
                LoadingHelper.getInstance().dismiss();
                ToastCustom.showToastCentre(NewAgreementActivity.this, errorMessage);
            }
        });
    }

}
