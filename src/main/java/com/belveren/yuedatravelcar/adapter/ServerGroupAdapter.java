/*
 * Feeds an AdapterView such as a ListView with service-group rows, each showing a name, a number,
 * a picture loaded by Glide and a tap area that copies the number. getView reuses a recycled row
 * and takes its ViewHolder from the view tag, or else inflates adapter_server_group and binds a
 * new holder. The list given to the constructor is kept as is, so getCount and getItem follow its
 * current contents.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.ServerGroupListBean;
import com.belveren.yuedatravelcar.utils.CommonUtils;

import java.util.List;

/**
 * 服务号
 */
public class ServerGroupAdapter extends BaseAdapter {

    static class ViewHolder {

        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_group)
        TextView tvGroup;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.ll_copy)
        LinearLayout llCopy;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private Context context;
    private List<ServerGroupListBean.DataBean> dataList;
    private LayoutInflater inflater;

    public ServerGroupAdapter(Context context, List<ServerGroupListBean.DataBean> dataList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        final ServerGroupListBean.DataBean item = dataList.get(position);

        if (view == null) {
            // Inflated with no parent, so the row is not attached here; the tag keeps the holder
            // for reuse below.
            view = inflater.inflate(R.layout.adapter_server_group, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tvGroup.setText(item.getName());
        viewHolder.tvNum.setText(item.getNumber());
        Glide.with(context).load(item.getFileUrl()).into(viewHolder.ivPic);
        // A new listener replaces the old one on every bind and captures the final item above, so
        // a recycled row copies the number of the item it now shows.
        viewHolder.llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制
                CommonUtils.copyText(context, item.getNumber());
            }
        });

        return view;
    }
}
