/*
 * Response bean for one branch's vehicles: the branch id and name, plus a list of cars with id,
 * plate, type name, photo URL, seat count and remaining range. Every car value except vehId is
 * kept as a String, so callers parse whatever they need as a number.
 */
package com.belveren.yuedatravelcar.net.result.newres;

import java.util.List;

/**
 * The vehicles of one branch (NEW_BRANCH_VEHICLE_LIST).
 */
public class NewVehicleListRes {

    private int branchId;
    private String branchName;
    private List<ListBean> list;

    public int getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int vehId;
        private String vehNo;
        private String vehicleTypeName;
        private String vehiclePhotoUrl;
        private String vehicleSeatNo;
        /** Remaining range in km. */
        private String mileage;

        public int getVehId() {
            return vehId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public String getVehicleTypeName() {
            return vehicleTypeName;
        }

        public String getVehiclePhotoUrl() {
            return vehiclePhotoUrl;
        }

        public String getVehicleSeatNo() {
            return vehicleSeatNo;
        }

        /**
         * Text rather than a number, so an empty or non-numeric value reaches the caller
         * unchanged.
         */
        public String getMileage() {
            return mileage;
        }
    }
}
