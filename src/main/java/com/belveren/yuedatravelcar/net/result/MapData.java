/*
 * Carries the map's branch list as plain strings: each DataBean holds a branch's id, name,
 * coordinates, type, car count and address. The outer list has no setter, so only code outside
 * this class fills it. A DataBean can also be built directly through its seven-argument
 * constructor.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Branches on the old map tabs (GET_BRANCH_LIST, GET_SHOPLIST).
 */
public class MapData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One branch: branchType "0" virtual, "BRAN" branch or "ELEC" charging station; vehCount its cars.
     */
    public static class DataBean {
        private String branchId;
        private String branchName;
        /**
         * Coordinates are stored as text, so any numeric use needs parsing by the caller.
         */
        private String lat;
        private String lng;
        private String branchType;
        private String vehCount;
        private String branchAddress;

        /**
         * Arguments follow field order; adjacent String parameters such as lat and lng can be
         * swapped without a compile error.
         */
        public DataBean(String branchId, String branchName, String lat, String lng, String branchType,
                        String vehCount, String branchAddress) {
            this.branchId = branchId;
            this.branchName = branchName;
            this.lat = lat;
            this.lng = lng;
            this.branchType = branchType;
            this.vehCount = vehCount;
            this.branchAddress = branchAddress;
        }

        public String getBranchId() {
            return branchId;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getBranchType() {
            return branchType;
        }

        public String getVehCount() {
            return vehCount;
        }

        public String getBranchAddress() {
            return branchAddress;
        }
    }
}
