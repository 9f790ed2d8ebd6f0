/*
 * Shows the outcome of a liveness check: a hack score passed in the intent chooses between a
 * failure or success icon and message.
 */
package com.belveren.yuedatravelcar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;

public class NewLFLivenessDetectResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_detect_result);
        TextView resultTextView = (TextView) findViewById(R.id.hack_result_text);
        ImageView resultImageView = (ImageView) findViewById(R.id.hack_result_image);
        View finishView = findViewById(R.id.detect_finish);

        // A missing extra falls back to Double.MAX_VALUE, so an intent without a score is shown as
        // a failure.
        double hackResult = getIntent().getDoubleExtra("key_detect_hack_score", Double.MAX_VALUE);
        // The float 0.98f widens to slightly above 0.98, so a score of exactly 0.98 counts as
        // success, while 0.99 counts as failure.
        if (hackResult > 0.98f) {
            resultImageView.setImageResource(R.drawable.linkface_result_fail);
            resultTextView.setTextColor(getResources().getColor(R.color.color_orange));
            resultTextView.setText(R.string.result_hack_fail);
        } else {
            resultImageView.setImageResource(R.drawable.linkface_result_success);
            resultTextView.setText(R.string.result_hack_success);
        }

        // Tapping the finish view only shows a toast, and the screen stays open.
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(NewLFLivenessDetectResultActivity.this,"");
            }
        });

        findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
