/*
 * Holds long-rent branches as a two-level list: each DataBean names a region and holds that
 * region's branches. Each branch gives an int id, name, address, distance and car count.
 * Everything is read-only through getters.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Long-rent branches grouped by region (GET_LONG_RENT_DOT_LIST_URL).
 */
public class SelectBranchBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One region and its branches.
     */
    public static class DataBean {
        private String branchRegionName;
        /**
         * Stays null if never filled, so guard it before iterating.
         */
        private List<ListLongOrderBranchListBean> listLongOrderBranchList;

        public String getBranchRegionName() {
            return branchRegionName;
        }

        public List<ListLongOrderBranchListBean> getListLongOrderBranchList() {
            return listLongOrderBranchList;
        }

        /**
         * One branch.
         */
        public static class ListLongOrderBranchListBean {
            private int branchId;
            private String branchName;
            private String branchAddress;
            /**
             * Distance and car count are text, so sorting by them needs parsing; string order
             * would put "10" before "9".
             */
            private String distance;
            private String vehicleNum;

            public int getBranchId() {
                return branchId;
            }

            public String getBranchName() {
                return branchName;
            }

            public String getBranchAddress() {
                return branchAddress;
            }

            public String getDistance() {
                return distance;
            }

            public String getVehicleNum() {
                return vehicleNum;
            }
        }
    }
}
