/*
 * Feeds an AdapterView such as a ListView with vehicle order rows showing start time, end time,
 * distance driven and cost. getView reuses a recycled row and its tagged ViewHolder when given
 * one, or else inflates adapter_vehorder_list and binds a new holder, then writes the four texts
 * from the item at that position. The list given to the constructor is kept as is, so getCount and
 * getItem follow its current contents.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.VehicleOrderBean;

import java.util.List;

/**
 * 车辆订单列表
 */
public class VehicleOrderAdapter extends BaseAdapter {
    private Context context;
    private List<VehicleOrderBean.DataBean> dataList;

    public VehicleOrderAdapter(Context context, List<VehicleOrderBean.DataBean> dataList) {
        this.context = context;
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

    /**
     * Returns 0 for every row, so ids do not identify orders.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the four TextViews per row; ButterKnife.bind fills them once, when the row is first
     * inflated.
     */
    static class ViewHolder {
        @BindView(R.id.tv_veh_order_start_time)
        TextView tv_veh_order_start_time;
        @BindView(R.id.tv_veh_order_end_time)
        TextView tv_veh_order_end_time;
        @BindView(R.id.tv_veh_order_mileage)
        TextView tv_veh_order_mileage;
        @BindView(R.id.tv_veh_order_money)
        TextView tv_veh_order_money;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final VehicleOrderBean.DataBean dataBean = dataList.get(position);
        if (convertView == null) {
            // Created without a parent, so it is not attached here; the tag stores the holder for
            // later reuse.
            convertView = View.inflate(context, R.layout.adapter_vehorder_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //此订单的开始时间
        holder.tv_veh_order_start_time.setText(dataBean.getStartTimeStr());

        //此订单的结束时间
        holder.tv_veh_order_end_time.setText(dataBean.getEndTimeStr());

        //此订单行驶里程
        holder.tv_veh_order_mileage.setText(dataBean.getDrivenDistance());

        //此订单花费金额
        holder.tv_veh_order_money.setText(dataBean.getOrderCost());

        return convertView;
    }
}
