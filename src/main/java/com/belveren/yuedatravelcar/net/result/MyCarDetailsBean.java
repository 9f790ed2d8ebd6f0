package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * A car owner's vehicle (VEH_BY_ID): position, revenue, rent status, photo.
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
        private String vehNo;
        private String lat;
        private String lng;
        private double totalRevenue;
        private String vehRentStatus;
        private String vehiclePhotosurl;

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
