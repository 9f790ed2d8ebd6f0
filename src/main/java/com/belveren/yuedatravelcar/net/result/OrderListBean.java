/*
 * Wraps a list of OrderBean records so the list can travel through an Android Parcel.
 * writeToParcel writes data with writeTypedList, and the Parcel constructor, reached through
 * CREATOR, reads it back with OrderBean.CREATOR.
 */
package com.belveren.yuedatravelcar.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderListBean implements Parcelable{
    public List<OrderBean> getData() {
        return data;
    }

    public void setData(List<OrderBean> data) {
        this.data = data;
    }

    private List<OrderBean> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null list is written as a null marker and comes back as null, not empty.
        parcel.writeTypedList(data);
    }

    public OrderListBean(){

    }

    protected OrderListBean(Parcel in) {
        data = in.createTypedArrayList(OrderBean.CREATOR);
    }

    public static final Parcelable.Creator<OrderListBean> CREATOR = new Parcelable.Creator<OrderListBean>() {
        @Override
        public OrderListBean createFromParcel(Parcel in) {
            return new OrderListBean(in);
        }

        @Override
        public OrderListBean[] newArray(int size) {
            return new OrderListBean[size];
        }
    };
}
