/*
 * Privacy notice dialog whose note text has every occurrence of 《用户协议》 and 《隐私政策》 turned into a
 * clickable span that opens WebViewNewActivity with a title and a page address. Builder inflates
 * the layout and fills the note from the user_private_note string formatted with the app name.
 * Callers can set a title and the two button labels and listeners; create wires the buttons and
 * returns the dialog. The constructor is private, so Builder is the only way to make one.
 */
package com.belveren.yuedatravelcar.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.activity_new.WebViewNewActivity;

public class PrivacyNoticeDialog extends Dialog {
    /**
     * Shared by every span and overwritten on each click.
     */
    private static Intent webIntent;


    private PrivacyNoticeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static SpannableString linkify(String rawText) {
        SpannableString string = new SpannableString(rawText);
        String rawString = rawText;
        int last = 0;
        int i = 0;
        // Each pass starts the next search right after the previous match, so repeated markers
        // each get their own span.
        while ((i = rawString.indexOf("《用户协议》", last)) > -1) {
            // 6 is the length of the six-character marker, so the span covers exactly the marker;
            // for example, a match at 10 spans offsets 10 to 16.
            last = i + 6;
            // The normal and pressed colors are the same pair, so a press shows no visible change;
            // the text uses master_color on a white background.
            string.setSpan(new ColorClickableSpan(RentalApplication.getInstance().getResources().getColor(R.color.master_color),
                    RentalApplication.getInstance().getResources().getColor(R.color.master_color),
                    RentalApplication.getInstance().getResources().getColor(R.color.white),
                    RentalApplication.getInstance().getResources().getColor(R.color.white)) {
                @Override
                public void onSpanClick(View widget) {
                    webIntent = new Intent(RentalApplication.getInstance(), WebViewNewActivity.class);
                    // The activity is started from the application context, which requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webIntent.putExtra("title", RentalApplication.getInstance().getResources().getString(R.string.user_agree));
                    webIntent.putExtra("url", "https://api.carshare.example/userprotocol.html");
                    RentalApplication.getInstance().startActivity(webIntent);
                }
            }, i, last, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The second marker is searched for in the same original text, and its spans are added to
        // the same SpannableString.
        rawString = rawText;
        last = 0;
        i = 0;
        while ((i = rawString.indexOf("《隐私政策》", last)) > -1) {
            last = i + 6;
            string.setSpan(new ColorClickableSpan(RentalApplication.getInstance().getResources().getColor(R.color.master_color),
                    RentalApplication.getInstance().getResources().getColor(R.color.master_color),
                    RentalApplication.getInstance().getResources().getColor(R.color.white),
                    RentalApplication.getInstance().getResources().getColor(R.color.white)) {
                @Override
                public void onSpanClick(View widget) {
                    webIntent = new Intent(RentalApplication.getInstance(), WebViewNewActivity.class);
                    webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webIntent.putExtra("title", RentalApplication.getInstance().getResources().getString(R.string.user_private_single));
                    webIntent.putExtra("url", "https://api.carshare.example/userconceal.html");
                    RentalApplication.getInstance().startActivity(webIntent);
                }
            }, i, last, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return string;
    }

    public static class Builder {
        private PrivacyNoticeDialog dialog;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private View contentView;

        private TextView titleView;
        private QMUISpanTouchFixTextView noteView;

        private Button agreeButton;
        private Button refuseButton;

        public Builder(Context context) {
            dialog = new PrivacyNoticeDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.user_private_notice, null, false);
            // create later sets this same view again as the dialog's content view.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            titleView = (TextView) contentView.findViewById(R.id.dialog_title);
            noteView = (QMUISpanTouchFixTextView) contentView.findViewById(R.id.dialog_note);
            String notice = String.format(RentalApplication.getInstance().getResources().getString(R.string.user_private_note), RentalApplication.getInstance().getResources().getString(R.string.app_name));
            // LinkMovementMethod routes taps on the spans to their onClick, which runs onSpanClick
            // only when the view is attached.
            noteView.setMovementMethod(LinkMovementMethod.getInstance());
            noteView.setText(linkify(notice));

            agreeButton = (Button) contentView.findViewById(R.id.agree_btn);
            refuseButton = (Button) contentView.findViewById(R.id.refuse_btn);
        }

        public Builder setTitle(String title) {
            titleView.setText(title);
            // The title view is shown only after a title is set.
            titleView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setPositiveButton(String title, View.OnClickListener l) {
            agreeButton.setText(title);
            positiveListener = l;
            return this;
        }

        public Builder setNegativeButton(String title, View.OnClickListener l) {
            refuseButton.setText(title);
            negativeListener = l;
            return this;
        }

        public PrivacyNoticeDialog create() {
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button dismisses the dialog before calling its listener. The listener
                    // is read at click time, so it must be set by then, even if that happens after
                    // create.
                    dialog.dismiss();
                    positiveListener.onClick(v);
                }
            });
            refuseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    negativeListener.onClick(v);
                }
            });
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            // Back can cancel the dialog, but touching outside it does not.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }
}
