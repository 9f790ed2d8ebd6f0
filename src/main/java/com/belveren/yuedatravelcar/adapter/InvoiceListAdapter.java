/*
 * Shows invoice entries in a classic list adapter, one row per entry with the amount, the name and
 * a state that may carry HTML styling. The list given to the constructor is read directly on every
 * count and row request, so its size at draw time decides how many rows appear.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.InvoiceListBean;

import java.util.List;

public class InvoiceListAdapter extends BaseAdapter {

    private Context context;
    private List<InvoiceListBean.DataBean> beans;
    private LayoutInflater inflater;

    public InvoiceListAdapter(Context context, List<InvoiceListBean.DataBean> beans) {
        this.context = context;
        this.beans = beans;
        //LayoutInflater的作用：对一个已经存在的布局文件进行实例化
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final InvoiceListBean.DataBean bean = beans.get(position);

        // A fresh row is inflated on every call and the passed-in convertView is overwritten, so
        // each row gets its own newly bound holder.
        convertView =  inflater.inflate(R.layout.item_invoice_list, null);
        final ViewHolder holder = new ViewHolder(convertView);

        holder.mTextMoney.setText(bean.getMoney());
        holder.mTextName.setText(bean.getInvoiceName());
        // The state string is parsed as HTML, so markup in it styles the text instead of showing
        // as tags.
        holder.mTextState.setText(Html.fromHtml(bean.getStateStr()));

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.text_money)
        TextView mTextMoney;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_state)
        TextView mTextState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
