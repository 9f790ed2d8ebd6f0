/*
 * Wraps a list of branch entries. Each entry has an int id, a name, coordinates and an address as
 * strings, and two distance strings. There are no setters, so entries are only read.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Branches found for a return (COMPANY_GET_BRANCH_LIST).
 */
public class FindBranchData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The int id defaults to 0 when absent.
         */
        private int vehBranchId;
        private String branchName;
        /**
         * Latitude and longitude are strings and must be parsed before they can give a map
         * position.
         */
        private String branchLat;
        private String branchLng;
        private String branchAddress;
        /**
         * There are two distance strings side by side; the class does nothing to relate them, so
         * each is read as given.
         */
        private String distance;
        private String dis;

        public int getVehBranchId() {
            return vehBranchId;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getBranchLat() {
            return branchLat;
        }

        public String getBranchLng() {
            return branchLng;
        }

        public String getBranchAddress() {
            return branchAddress;
        }

        public String getDistance() {
            return distance;
        }

        public String getDis() {
            return dis;
        }
    }
}
