/*
 * Shows a list of car types, each row with a picture, a name, a company and two prices, and leaves
 * what happens on a tap to a subclass through onItemSelected. setTypeNames swaps the whole list
 * and refreshes every row. createHolder inflates each row, and bindHolder fills it and stores the
 * row's index in the holder for the click handler to read.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.CallMessage;

import java.util.List;

public abstract class CarTypeListAdapter extends RecyclerView.Adapter<CarTypeListAdapter.ViewHolder> {

    /**
     * Null until setTypeNames is called; getItemCount reports 0 in that state, so bindHolder is
     * not asked for a row.
     */
    private List<CallMessage.TypeNameBean> typeBeans;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cartype_list, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    public void bindHolder(ViewHolder holder, int position) {
        CallMessage.TypeNameBean bean = typeBeans.get(position);
        holder.carPic.setImageURI(bean.getPicUrl());
        holder.carTypeName.setText(bean.getName());
        holder.companyName.setText(bean.getCompanyName());
        // Both prices are shown as the yen sign, a space and the value's string form, so a mileage
        // value of 12.5 becomes "¥ 12.5".
        holder.locPrice.setText("¥ " + bean.getMileageMoney());
        holder.timePrice.setText("¥ " + bean.getTimeMoney());
        // Stored here because the click listener is created once per holder; this way a recycled
        // holder reports the index of the row it shows now.
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        if (typeBeans != null && typeBeans.size() > 0) {
            return typeBeans.size();
        }else return 0;
    }

    public void setTypeNames(List<CallMessage.TypeNameBean> typeNames) {
        this.typeBeans = typeNames;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Context context;

        @BindView(R.id.tv_time_price)
        TextView timePrice;
        @BindView(R.id.tv_location_price)
        TextView locPrice;
        @BindView(R.id.tv_cartype_company)
        TextView companyName;
        @BindView(R.id.tv_cartype)
        TextView carTypeName;
        @BindView(R.id.sdv_cartype_pic)
        SimpleDraweeView carPic;

        private int position;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position last stored by bindHolder at the moment of the tap, not
                    // at construction.
                    onItemSelected(position);
                    LogUtils.log("position:" + position);
                }
            });
        }
    }

    /**
     * Receives the index of the tapped row within the list last passed to setTypeNames.
     */
    public abstract void onItemSelected(int position);
}
