/*
 * Lists cars offered for long-term rent in a RecyclerView, each row with a rounded photo, the
 * model, a spec line, the monthly price and a reservation button. setData replaces the list and
 * redraws. Each bind rebuilds the row text from the car at that position and points the button at
 * the optional reservation listener, passing the position back. Null text fields of a car become
 * empty strings, so they are left out of the row instead of being printed as null.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.LongRentCarListBean;
import com.belveren.yuedatravelcar.utils.GlideRoundTransform;

import java.util.List;

public class LongRentCarAdapter extends RecyclerView.Adapter {

    private List<LongRentCarListBean.ListBean> list;
    private Context context;

    /**
     * Set through setOnReservationClickListener and may stay null.
     */
    private OnReservationClickListener listener;

    public LongRentCarAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LongRentCarListBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void bindViewHolder(LongRentCarAdapter.ViewHolder holder, final int position) {
        // Glide crops the photo to the view's bounds and then applies GlideRoundTransform built
        // with the value 8.
        Glide.with(context)
                .load(list.get(position).getVehiclePhotoUrl())
                .centerCrop()
                .transform(new GlideRoundTransform(context, 8))
                .into(holder.imvCar);

        String testViewCarModel1 = "";
        if (list.get(position).getVehicleBrand() != null){
            testViewCarModel1 = list.get(position).getVehicleBrand();
        }

        String testViewCarModel2 = "";
        if (list.get(position).getVehicleTypeName() != null){
             testViewCarModel2 = list.get(position).getVehicleTypeName();
        }

        // Brand and type name are joined with no separator; for example, brand "A" and type "B"
        // give "AB", and a null part contributes nothing.
        holder.tvCarModel.setText(testViewCarModel1 + testViewCarModel2);

        String testViewMoneyStr = "";
        if (list.get(position).getMonthPrice() !=null) {
            testViewMoneyStr = list.get(position).getMonthPrice();
        }
        holder.tvMoney.setText(testViewMoneyStr);


        // Each spec part carries its own trailing separator, so an electric label E, gearbox G and
        // 5 seats give the line "E | G | 5座".
        String tesetOptionStr = "";
        String option1 = "";
        if (list.get(position).getVehicleIsElectricStr() !=null){
            option1 = list.get(position).getVehicleIsElectricStr() + " | ";
        }
        String option2 = "";
        if (list.get(position).getVehicleGearBox() != null){
            option2 = list.get(position).getVehicleGearBox() + " | ";
        }
        String option3 = "";
        if (list.get(position).getVehicleSeatNo() != null){
            option3 = list.get(position).getVehicleSeatNo() + "座";
        }
        tesetOptionStr = option1 + option2 + option3;

        holder.tvCarDetail.setText(tesetOptionStr);
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // item, and it captures this bind's position.
        holder.tvReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap is ignored.
                if (listener != null) {
                    listener.onReservationClick(position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((LongRentCarAdapter.ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public LongRentCarAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_long_rent_car, parent, false);
        return new LongRentCarAdapter.ViewHolder(view, parent.getContext());
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a list.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_car)
        ImageView imvCar;
        @BindView(R.id.tv_car_model)
        TextView tvCarModel;
        @BindView(R.id.tv_car_detail)
        TextView tvCarDetail;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_reservation)
        TextView tvReservation;

        public ViewHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for the reservation button; it receives the adapter position the row was bound at.
     */
    public interface OnReservationClickListener {
        void onReservationClick(int position);
    }

    /**
     * Can be set or replaced at any time, because rows bound earlier read the field at tap time
     * and so use the newest listener.
     */
    public void setOnReservationClickListener(OnReservationClickListener listener) {
        this.listener = listener;
    }
}
