/*
 * Full-screen dimmed popup that shows discount details from a SpecialDetailBean. An inner adapter
 * lists each discount period with its per-minute amount. Below the list, a summary line is built
 * as HTML with coloured font tags. Null bean fields are replaced with fixed fallback text or empty
 * strings before rendering. Only the close icon dismisses the popup, since outside touches are off
 * and no touch listener is set.
 */
package com.belveren.yuedatravelcar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.SpecialDetailBean;

import java.util.List;

public class SpecialDetailPopup extends PopupWindow {

    /**
     * bean is dereferenced right away, so it must not be null.
     */
    public SpecialDetailPopup(Context context, SpecialDetailBean bean) {
        final View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_special_detail, null);

        ImageView imv_close = (ImageView) view.findViewById(R.id.imv_close);
        ListView lv_item = (ListView) view.findViewById(R.id.lv_item);
        TextView tv_detail = (TextView) view.findViewById(R.id.tv_detail);

        imv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // When the list is null or empty, no adapter is set and the ListView stays empty.
        if (bean.getSpecialList() != null&&bean.getSpecialList().size()>0) {
            lv_item.setAdapter(new SpecialListAdapter(context,bean.getSpecialList()));
        }

        // Each value sits in its own accent-coloured font tag between grey label segments. A null
        // time length becomes empty, while a null special time or money gets fixed fallback text.
        String specialStr="<font color=#363636>\u60a8\u672c\u6b21\u91cc\u7a0b\u8017\u65f6</font><font color=#00A175>" +
                (bean.getTimeLength()!=null?bean.getTimeLength():"")+"</font><font color=#363636>\uff0c\u5176\u4e2d</font>" +
                "<font color=#00A175>" +
                (bean.getSpecialTime()!=null?"" + bean.getSpecialTime():"0\u5206\u949f")+
                "</font><font color=#363636>\u5728\u4f18\u60e0\u65f6\u6bb5\u5185\u3002\u5171\u8ba1\u4f18\u60e0\u91d1\u989d\u4e3a</font><font color=#00A175>" +
                (bean.getSpecialMoney()!=null?bean.getSpecialMoney()+"\u3002":"0\u5143\u3002")+
                "</font>";

        // Html.fromHtml turns the font color tags into coloured spans.
        tv_detail.setText(Html.fromHtml(specialStr));

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Outside touches are off and the popup fills the screen, so only imv_close closes it.
        this.setOutsideTouchable(false);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.anim_dialog_style);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb3000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * Renders each discount period as one HTML-formatted line.
     */
    private class SpecialListAdapter extends BaseAdapter{

        private List<SpecialDetailBean.SpecialListBean> specials;
        private Context context;
        public SpecialListAdapter(Context context,
                                  List<SpecialDetailBean.SpecialListBean> specials){
            this.specials=specials;
            this.context=context;
        }

        @Override
        public int getCount() {
            // The list is only handed in after the non-null, non-empty check, so size() is safe
            // here.
            return specials.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the list entry.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Inflates a fresh row on every call and ignores the recycled view, which is what the
            // SuppressLint annotation covers.
            View v= LayoutInflater.from(context).inflate(R.layout.item_special_detail,null);
            TextView tvItem=(TextView) v.findViewById(R.id.tv_item);

            // The time is followed by a comma and a space, and the money by a fixed suffix; if
            // either is null, its coloured span is left empty.
            String specialStr="<font color=#00A175>" +
                    (specials.get(i).getTime()!=null?specials.get(i).getTime()+", ":"")+
                    "</font><font color=#6D6F83>\u6bcf\u5206\u949f\u53ef\u4f18\u60e0</font>"+
                    "<font color=#00A175>"+
                    (specials.get(i).getMoney()!=null?specials.get(i).getMoney()+"\u3002":"")+
                    "</font>";
            tvItem.setText(Html.fromHtml(specialStr));
            return v;
        }
    }



}
