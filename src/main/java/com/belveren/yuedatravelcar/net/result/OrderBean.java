/*
 * Describes one order of an order list and makes it Parcelable so it can be handed between
 * screens. The Parcel constructor and writeToParcel copy all fifteen fields in one fixed order,
 * ints for status and the two branch ids and strings for the rest, and CREATOR rebuilds instances.
 * The only declared constructor reads a Parcel, and there are no setters.
 */
package com.belveren.yuedatravelcar.net.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One order of a list (NEW_ORDER_NEW_LIST resultList); status as OrderDetails, 0 unpaid to 7 cancelled.
 */
public class OrderBean implements Parcelable {
    private String orderNo;
    private int status;
    private String createTime;
    /**
     * Amount due kept as text; arithmetic on it needs parsing by the caller.
     */
    private String needPay;
    private String vehNo;
    private String vehicleTypeName;
    private String publishVehicleId;
    /**
     * Each branch has an int id and two text fields, such as pickupBranch and pickupBranchName;
     * the class sets no rule linking them.
     */
    private int pickupBranchId;
    private String pickupBranch;
    private String pickupBranchName;
    private int returnBranchId;
    private String returnBranch;
    private String returnBranchName;
    private String useMileage;
    private String useTime;

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNeedPay() {
        return needPay;
    }

    public String getVehNo() {
        return vehNo;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public String getPublishVehicleId() {
        return publishVehicleId;
    }

    public int getPickupBranchId() {
        return pickupBranchId;
    }

    public String getPickupBranch() {
        return pickupBranch;
    }

    public String getPickupBranchName() {
        return pickupBranchName;
    }

    public int getReturnBranchId() {
        return returnBranchId;
    }

    public String getReturnBranch() {
        return returnBranch;
    }

    public String getReturnBranchName() {
        return returnBranchName;
    }

    public String getUseMileage() {
        return useMileage;
    }

    public String getUseTime() {
        return useTime;
    }

    /**
     * Must read types in the exact order writeToParcel writes them, readInt where writeInt was
     * used; reading a String where an int was written throws off every later field.
     */
    protected OrderBean(Parcel in) {
        orderNo = in.readString();
        status = in.readInt();
        createTime = in.readString();
        needPay = in.readString();
        vehNo = in.readString();
        vehicleTypeName = in.readString();
        publishVehicleId = in.readString();
        pickupBranchId = in.readInt();
        pickupBranch = in.readString();
        pickupBranchName = in.readString();
        returnBranchId = in.readInt();
        returnBranch = in.readString();
        returnBranchName = in.readString();
        useMileage = in.readString();
        useTime = in.readString();
    }

    /**
     * Null strings survive the round trip, since writeString and readString both carry null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeInt(status);
        dest.writeString(createTime);
        dest.writeString(needPay);
        dest.writeString(vehNo);
        dest.writeString(vehicleTypeName);
        dest.writeString(publishVehicleId);
        dest.writeInt(pickupBranchId);
        dest.writeString(pickupBranch);
        dest.writeString(pickupBranchName);
        dest.writeInt(returnBranchId);
        dest.writeString(returnBranch);
        dest.writeString(returnBranchName);
        dest.writeString(useMileage);
        dest.writeString(useTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required static field through which the platform turns a Parcel back into an OrderBean, or
     * makes an empty array of them.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };
}
