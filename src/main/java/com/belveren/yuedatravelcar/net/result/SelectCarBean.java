package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Long-rent cars or car types at a branch (GET_LONG_RENT_CAR_LIST_URL).
 */
public class SelectCarBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One car or car type.
     */
    public static class DataBean {
        private int vehiclePublishId;
        private int companyVehicleTypeId;
        private String vehicleTypeName;

        public int getVehiclePublishId() {
            return vehiclePublishId;
        }

        public int getCompanyVehicleTypeId() {
            return companyVehicleTypeId;
        }

        public String getVehicleTypeName() {
            return vehicleTypeName;
        }
    }
}
