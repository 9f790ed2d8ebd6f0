/*
 * Holds only a list of a car owner's vehicles, so one vehicle and many both arrive as list
 * entries. Each VehOrderListBean carries id, plate, text coordinates, revenue, rent status and a
 * photo URL, readable only through getters.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * A car owner's vehicle (VEH_BY_ID), or all his vehicles (OWNER_VEHICLE_LIST): id, position, revenue, rent status, photo.
 */
public class MyCarDetailsBean {
    private List<VehOrderListBean> vehOrderList;

    public List<VehOrderListBean> getVehOrderList() {
        return vehOrderList;
    }

    /**
     * The vehicle.
     */
    public static class VehOrderListBean {
        private int vehId;
        private String vehNo;
        private String lat;
        private String lng;
        /**
         * A double, so revenue sums may show binary rounding; format it before display.
         */
        private double totalRevenue;
        /**
         * Rent status is text with no values defined here; it stays null if never filled.
         */
        private String vehRentStatus;
        private String vehiclePhotosurl;

        public int getVehId() {
            return vehId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public double getTotalRevenue() {
            return totalRevenue;
        }

        public String getVehRentStatus() {
            return vehRentStatus;
        }

        public String getVehiclePhotosurl() {
            return vehiclePhotosurl;
        }
    }
}
