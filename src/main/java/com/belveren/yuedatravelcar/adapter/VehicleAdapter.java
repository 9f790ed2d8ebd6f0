/*
 * Shows a list of vehicles, each row with a photo, type name, plate number, and a line giving
 * range and seat count. setVehicles swaps in new data but does not notify the list, so the caller
 * must trigger a redraw. Rows reuse recycled views through a tagged holder, and photos are loaded
 * asynchronously by Glide.
 */
package com.belveren.yuedatravelcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.net.result.newres.NewVehicleListRes;

import java.util.List;

public class VehicleAdapter extends BaseAdapter {

    private List<NewVehicleListRes.ListBean> vehicles;

    private Context context;

    @Override
    public Object getItem(int position) {
        return getVehicle(position);
    }

    public VehicleAdapter(Context context, List<NewVehicleListRes.ListBean> list) {
        this.vehicles = list;
        this.context = context;
    }

    public void setVehicles(List<NewVehicleListRes.ListBean> vehicles) {
        // Adopts the given list when none is held or when it is the same object, which avoids
        // clearing a list before copying it into itself. Otherwise its items are copied into the
        // held list.
        if (this.vehicles == null || this.vehicles == vehicles){
            this.vehicles = vehicles;
        }else{
            this.vehicles.clear();
            this.vehicles.addAll(vehicles);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return vehicles == null ? 0 : vehicles.size();
    }

    public NewVehicleListRes.ListBean getVehicle(int position){
        return vehicles == null ? null : vehicles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VehicleViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_list, parent, false);
            holder = new VehicleViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.imv_car);
            holder.carName = (TextView) convertView.findViewById(R.id.tv_car_name);
            holder.plateNo = (TextView) convertView.findViewById(R.id.tv_carNo);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            convertView.setTag(holder);
        } else {
            holder = (VehicleViewHolder) convertView.getTag();
        }

        // A null list or a null entry leaves the row's views as they were, so a recycled row keeps
        // its previous content.
        if (vehicles != null && vehicles.get(position) != null) {
            NewVehicleListRes.ListBean item = vehicles.get(position);

            holder.carName.setText(item.getVehicleTypeName());
            holder.plateNo.setText(item.getVehNo());
            // the distance view shows the range and the seat count
            holder.distance.setText("续航约" + (item.getMileage()!=null?item.getMileage():"0") + "km  |  " + item.getVehicleSeatNo() + "座");
            // Glide binds the request to the ImageView, so a recycled row's earlier load is
            // replaced by this one.
            Glide.with(context).load(item.getVehiclePhotoUrl()).into(holder.image);
        }
        return convertView;
    }

    public static class VehicleViewHolder {
        ImageView image;
        TextView carName;
        TextView distance;
        TextView plateNo;
    }
}
