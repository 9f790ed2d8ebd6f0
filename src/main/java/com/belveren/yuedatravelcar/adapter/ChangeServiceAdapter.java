/*
 * Lists change-service entries, each with its name, its amount and a checkbox. The checkbox is
 * ticked from the entry's isCheck flag and shown or hidden by the editable flag. Tapping a row's
 * prompt icon opens a dialog from showExplainDialog, titled with the entry's name and showing its
 * remark as the body. The editable flag is set at construction and changed through setEditable.
 * Rows are rebuilt on every getView call, so a change shows once the list view redraws, for
 * example after notifyDataSetChanged.
 */
package com.belveren.yuedatravelcar.adapter;

import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.LongOrderDetailBean;

import java.util.List;

public class ChangeServiceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<LongOrderDetailBean.ListChangeServiceBean> items;
    private boolean editable;

    public ChangeServiceAdapter(Context context, List<LongOrderDetailBean.ListChangeServiceBean> items, boolean isEditor) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
        this.editable = isEditor;
    }

    /**
     * Only stores the flag and triggers no refresh, so the caller must redraw the list for visible
     * rows to show or hide their checkboxes.
     */
    public void setEditable(boolean isEditable) {
        this.editable = isEditable;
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
        View view = inflater.inflate(R.layout.item_select_serverice_list, null);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        TextView money = (TextView) view.findViewById(R.id.tv_money);
        ImageView ivPrompt = (ImageView) view.findViewById(R.id.iv_prompt);
        CheckBox cbServerice = (CheckBox) view.findViewById(R.id.cb_serverice);
        // Name and remark are captured into final locals so the click listener below keeps this
        // row's values from bind time.
        final String title = items.get(position).getName();
        final String context1 = items.get(position).getRemark();
        name.setText(items.get(position).getName());
        money.setText(items.get(position).getMoney());
        ivPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExplainDialog(title, context1, "", "", "", true);
            }
        });


        // Only an isCheck of exactly 1 ticks the box; 0 or any other value leaves it unticked. No
        // listener is set on the checkbox here, so a tap is not written back to the entry by this
        // adapter.
        if (items.get(position).getIsCheck() == 1) {
            cbServerice.setChecked(true);
        } else {
            cbServerice.setChecked(false);
        }
        // GONE rather than INVISIBLE, so the checkbox also gives up its space when editing is off.
        cbServerice.setVisibility(editable ? View.VISIBLE : View.GONE);

        return view;
    }


    /**
     * Shows a dialog whose first message is content1 followed by content2, with the content2 part
     * in red. A second message is built the same way from content3 and content4, and it is hidden
     * when content3 is empty. The caller here passes empty strings for content2 to content4, so
     * only the title and content1 appear, with nothing in red. content1 must be non-null because
     * its length is read.
     */
    private void showExplainDialog(String title, String content1, String content2, String content3, String content4, boolean isCentre) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_dialog_question_explain, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() must come before setting the window content, because AlertDialog installs its own
        // content when it is first shown and would replace a layout set earlier.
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
        // Span example: with content1 "abc" and content2 "de", the red span covers indices 3 to 5,
        // which is just "de". With content2 empty the span has zero length and nothing turns red.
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
        // isCentre picks the gravity of the content container: horizontal centring when true,
        // vertical centring when false.
        if (isCentre) {
            ll_dialog_content.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            ll_dialog_content.setGravity(Gravity.CENTER_VERTICAL);
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK view is the dialog layout's own way to close it; dismiss() removes the
                // dialog window.
                dialog.dismiss();
            }
        });

    }

}
