/*
 * Lists the basic cost lines of a long-rental order, each with a name and an amount. A prompt icon
 * appears only on lines that carry a tip. Tapping the icon opens a dialog built by
 * showExplainDialog, titled with the cost name and showing the tip text. The helper supports two
 * message pairs whose second part is tinted red. Rows pass only the tip as the first message, so
 * nothing is tinted and the second message line is hidden.
 */
package com.belveren.yuedatravelcar.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.LongOrderDetailBean;

import java.util.List;

public class CostAdapter extends BaseAdapter {
    private Context context;
    private List<LongOrderDetailBean.ListBasicCostBean> costs;
    private LayoutInflater inflater;

    public CostAdapter(Context context, List<LongOrderDetailBean.ListBasicCostBean> costs) {
        this.context = context;
        this.costs = costs;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return costs.size();
    }

    @Override
    public Object getItem(int i) {
        return costs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View convertView=inflater.inflate(R.layout.item_basic_const_list,null);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
        tvName.setText(costs.get(position).getName());
        tvMoney.setText(costs.get(position).getMoney());
        ImageView ivPrompt= (ImageView) convertView.findViewById(R.id.iv_prompt);
        // TextUtils.isEmpty treats null and "" alike, so a missing tip hides the icon. GONE also
        // removes the icon's space from the row.
        if (!TextUtils.isEmpty(costs.get(position).getTip())){
            ivPrompt.setVisibility(View.VISIBLE);
        }else {
            ivPrompt.setVisibility(View.GONE);
        }
        // The listener is set regardless of the tip, but a GONE icon receives no taps.
        ivPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty strings mean no red text in the first line and a hidden second line;
                // true centres the content horizontally.
                showExplainDialog(costs.get(position).getName(), costs.get(position).getTip(), "", "", "", true);
            }
        });

        return convertView;
    }

    private void showExplainDialog(String title, String message1, String message2, String message3, String message4, boolean isCenter) {

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.custom_dialog_question_explain, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because an AlertDialog installs its default layout
        // while being shown. Replacing the window content earlier would be overwritten.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
        TextView tv_message1 = (TextView) layout.findViewById(R.id.tv_dialog_message1);
        TextView tv_message2 = (TextView) layout.findViewById(R.id.tv_dialog_message2);
        LinearLayout ll_con = (LinearLayout) layout.findViewById(R.id.ll_dialog_content);
        TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
        tv_title.setText(title);
        // The red span covers message2 only, from the end of message1 to the end of the combined
        // text. For example, message1 "Fee " (4 chars) and message2 "50" colour indices 4 to 6.
        SpannableStringBuilder builder = new SpannableStringBuilder(message1 + message2);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)),
                message1.length(), message1.length() + message2.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_message1.setText(builder);
        tv_message1.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_message2.setGravity(Gravity.CENTER_HORIZONTAL);
        // The second line appears only when message3 is non-empty; otherwise it is GONE so the
        // dialog shrinks to one message.
        if (!TextUtils.isEmpty(message3)) {
            SpannableStringBuilder builder1 = new SpannableStringBuilder(message3 + message4);
            builder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)),
                    message3.length(), message3.length() + message4.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_message2.setText(builder1);
        } else {
            tv_message2.setVisibility(View.GONE);
        }
        // isCenter selects the gravity of the content container, either centred horizontally or
        // centred vertically.
        if (isCenter) {
            ll_con.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            ll_con.setGravity(Gravity.CENTER_VERTICAL);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK view is the only control wired here, and it simply dismisses the dialog.
                dialog.dismiss();
            }
        });
    }

}
