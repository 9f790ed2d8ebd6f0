/*
 * Lists charge entries, each with a name, an amount parsed as HTML, a prompt icon that appears
 * only when the entry has a tip, and an event image fetched with Glide only when an event URL is
 * set. A tap on the prompt calls showExplainDialog with the entry's name as title and its tip as
 * body. Every getView call inflates a fresh row, so visibility and content are set from the entry
 * each time.
 */
package com.belveren.yuedatravelcar.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.RenewalInfoBean;

import java.util.List;

public class RenewalMoneyLongAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<RenewalInfoBean.ListMoneyLongOrderBean> items;

    public RenewalMoneyLongAdapter(Context context, List<RenewalInfoBean.ListMoneyLongOrderBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a row is inflated on each call; the null parent drops the
        // root's layout params.
        View view = inflater.inflate(R.layout.item_renewal_money_list, null);
        TextView tvname = (TextView) view.findViewById(R.id.tv_name);
        TextView tvmoney = (TextView) view.findViewById(R.id.tv_money);
        tvname.setText(items.get(position).getName());
        // Html.fromHtml renders markup in the amount text, so tags style the text instead of
        // appearing literally.
        tvmoney.setText(Html.fromHtml(items.get(position).getMoney()));
        ImageView ivPrompt = (ImageView) view.findViewById(R.id.iv_prompt);
        ImageView image_icon = (ImageView) view.findViewById(R.id.image_icon);
        // Both null and empty tips count as empty here, hiding the prompt icon.
        if (!TextUtils.isEmpty(items.get(position).getTip())) {
            ivPrompt.setVisibility(View.VISIBLE);
        } else {
            ivPrompt.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(items.get(position).getEventUrl())) {
            image_icon.setVisibility(View.VISIBLE);
            // Glide loads the URL asynchronously and fills image_icon once the image is decoded.
            Glide.with(context).load(items.get(position).getEventUrl()).into(image_icon);
        } else {
            image_icon.setVisibility(View.GONE);
        }
        // A GONE prompt takes no clicks, so this listener only fires for entries with a tip. It
        // reads the entry at the row's position when clicked, so it reflects the list at that
        // moment.
        ivPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExplainDialog(items.get(position).getName(), items.get(position).getTip(), "", "", "", true);

            }
        });
        return view;
    }

    /**
     * Shows a dialog with a title, a first message made of content1 followed by content2 (the
     * content2 part in red), and a second message from content3 and content4 that is hidden when
     * content3 is empty. The only caller passes empty strings for content2 to content4, so only
     * the title and tip appear. content1 must be non-null since its length is read.
     */
    private void showExplainDialog(String title, String content1, String content2, String content3, String content4, boolean isCentre) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_dialog_question_explain, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() must precede setting the window content, since AlertDialog installs its default
        // content on first show and would overwrite a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        //将自定义好的布局设置进去
        window.setContentView(layout);
        TextView tv_dialog_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_message1 = (TextView) layout.findViewById(R.id.tv_dialog_message1);
        TextView tv_dialog_message2 = (TextView) layout.findViewById(R.id.tv_dialog_message2);
        LinearLayout ll_dialog_content = (LinearLayout) layout.findViewById(R.id.ll_dialog_content);
        TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);

        tv_dialog_title.setText(title);
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(content1 + content2);
        // Span example: content1 "Tip" with content2 "!!" colours indices 3 to 5 red, covering
        // only "!!". An empty content2 yields a zero-length span.
        ssb1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), content1.length(), (content1 + content2).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_dialog_message1.setText(ssb1);
        tv_dialog_message1.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_dialog_message2.setGravity(Gravity.CENTER_HORIZONTAL);
        if (!TextUtils.isEmpty(content3)) {
            SpannableStringBuilder ssb2 = new SpannableStringBuilder(content3 + content4);
            ssb2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), content3.length(), (content3 + content4).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_dialog_message2.setText(ssb2);
        } else {
            tv_dialog_message2.setVisibility(View.GONE);
        }
        // When isCentre is true the content container centres horizontally; when false it centres
        // vertically.
        if (isCentre) {
            ll_dialog_content.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            ll_dialog_content.setGravity(Gravity.CENTER_VERTICAL);
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the layout's OK view is wired to close the dialog, through dismiss().
                dialog.dismiss();
            }
        });

    }
}
