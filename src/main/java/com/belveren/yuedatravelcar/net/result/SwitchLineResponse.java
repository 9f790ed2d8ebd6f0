package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * The vehicle's rent status after putting it on or off line (UPLINE_OR_OFFLINE).
 */
public class SwitchLineResponse {
    private List<VehicleListBean> vehicleList;

    public List<VehicleListBean> getVehicleList() {
        return vehicleList;
    }

    /**
     * The vehicle.
     */
    public static class VehicleListBean {
        private String vehRentStatus;

        public String getVehRentStatus() {
            return vehRentStatus;
        }
    }
}
