/*
 * Wraps a list of car models. Each model has an int type id and strings for brand, name, photo,
 * power, gearbox, seats and monthly price. There are no setters.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Car models a branch offers for long rent (GET_LONG_RENT_CAR_LIST_URL); data may come as a bare array.
 */
public class LongRentCarListBean {

    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean {
        /**
         * The int id defaults to 0 when absent, so a missing id reads like id 0.
         */
        private int companyTypeId;
        private String vehicleBrand;
        private String vehicleTypeName;
        private String vehiclePhotoUrl;
        /**
         * Power type, gearbox and seat count are all display strings, so code that filters on them
         * must parse or compare the text.
         */
        private String vehicleIsElectricStr;
        private String vehicleGearBox;
        private String vehicleSeatNo;
        /**
         * The monthly price is a string and must be parsed before it can be sorted or summed.
         */
        private String monthPrice;

        public int getCompanyTypeId() {
            return companyTypeId;
        }

        public String getVehicleBrand() {
            return vehicleBrand;
        }

        public String getVehicleTypeName() {
            return vehicleTypeName;
        }

        public String getVehiclePhotoUrl() {
            return vehiclePhotoUrl;
        }

        public String getVehicleIsElectricStr() {
            return vehicleIsElectricStr;
        }

        public String getVehicleGearBox() {
            return vehicleGearBox;
        }

        public String getVehicleSeatNo() {
            return vehicleSeatNo;
        }

        public String getMonthPrice() {
            return monthPrice;
        }
    }
}
