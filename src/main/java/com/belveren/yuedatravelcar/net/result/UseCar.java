/*
 * Holds the list of car models for one rent type. Each DataBean carries a price template selector,
 * name and picture, insurance and service charges, tiered rents from half an hour to six hours,
 * per-minute, day and month rents, and mileage prices. DataBean is Parcelable: writeToParcel and
 * the Parcel constructor must handle the same fields in the same order with matching types,
 * because a Parcel carries no field names.
 */
package com.belveren.yuedatravelcar.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The car models of a rent type (GET_RENT_CAR_LIST); DataBean is one model with its price template, handed to
 * FeeDetailActivity.
 */
public class UseCar {

    /**
     * Nothing in the class sets this list, so it stays null unless filled from outside; only
     * DataBean is Parcelable, not this holder.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One car: template 0 hourly tiers, 1 per minute; rents, mileage and service prices.
     */
    public static class DataBean implements Parcelable {
        private int templateType;
        private String vehTypeName;
        private String picUrl;
        private String priceTishi;
        /**
         * Three money values are doubles while most rents are Strings; the Parcel code writes and
         * reads each with its own type, so changing a field's type means changing both its write
         * and its read call.
         */
        private double insuranceMoney;
        private double hourRentServiceCharge;
        /**
         * Seven tiers, half an hour and one to six hours, kept as text and parsed by callers
         * before use.
         */
        private String halfHourRent;
        private String hourRent;
        private String twoHourRent;
        private String threeHourRent;
        private String fourHourRent;
        private String fiveHourRent;
        private String sixHourRent;
        private String hourMileageMoney;
        private String minuteMoney;
        private double dayRent;
        private String dayMileageMoney;
        private String monthRent;

        /**
         * Reads fields in exactly the order writeToParcel writes them: the fifth value is
         * insuranceMoney, written with writeDouble, so it must be read fifth with readDouble, and
         * one slip shifts every later field.
         */
        protected DataBean(Parcel in) {
            templateType = in.readInt();
            vehTypeName = in.readString();
            picUrl = in.readString();
            priceTishi = in.readString();
            insuranceMoney = in.readDouble();
            hourRentServiceCharge = in.readDouble();
            halfHourRent = in.readString();
            hourRent = in.readString();
            twoHourRent = in.readString();
            threeHourRent = in.readString();
            fourHourRent = in.readString();
            fiveHourRent = in.readString();
            sixHourRent = in.readString();
            hourMileageMoney = in.readString();
            minuteMoney = in.readString();
            dayRent = in.readDouble();
            dayMileageMoney = in.readString();
            monthRent = in.readString();
        }

        /**
         * Required by the Parcelable contract; the framework finds it by the exact name CREATOR
         * and calls createFromParcel to rebuild a DataBean, or newArray for arrays.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the asked size for the framework to fill.
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order fixes the read order in the Parcel constructor; a new field must go at
            // the same position in both.
            dest.writeInt(templateType);
            dest.writeString(vehTypeName);
            dest.writeString(picUrl);
            dest.writeString(priceTishi);
            dest.writeDouble(insuranceMoney);
            dest.writeDouble(hourRentServiceCharge);
            dest.writeString(halfHourRent);
            dest.writeString(hourRent);
            dest.writeString(twoHourRent);
            dest.writeString(threeHourRent);
            dest.writeString(fourHourRent);
            dest.writeString(fiveHourRent);
            dest.writeString(sixHourRent);
            dest.writeString(hourMileageMoney);
            dest.writeString(minuteMoney);
            dest.writeDouble(dayRent);
            dest.writeString(dayMileageMoney);
            dest.writeString(monthRent);
        }

        public int getTemplateType() {
            return templateType;
        }

        public String getVehTypeName() {
            return vehTypeName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPriceTishi() {
            return priceTishi;
        }

        public double getInsuranceMoney() {
            return insuranceMoney;
        }

        public double getHourRentServiceCharge() {
            return hourRentServiceCharge;
        }

        public String getHalfHourRent() {
            return halfHourRent;
        }

        public String getHourRent() {
            return hourRent;
        }

        public String getTwoHourRent() {
            return twoHourRent;
        }

        public String getThreeHourRent() {
            return threeHourRent;
        }

        public String getFourHourRent() {
            return fourHourRent;
        }

        public String getFiveHourRent() {
            return fiveHourRent;
        }

        public String getSixHourRent() {
            return sixHourRent;
        }

        public String getHourMileageMoney() {
            return hourMileageMoney;
        }

        public String getMinuteMoney() {
            return minuteMoney;
        }

        public double getDayRent() {
            return dayRent;
        }

        public String getDayMileageMoney() {
            return dayMileageMoney;
        }

        public String getMonthRent() {
            return monthRent;
        }
    }
}
