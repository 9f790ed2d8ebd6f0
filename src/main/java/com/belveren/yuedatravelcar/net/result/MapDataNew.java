/*
 * Wraps the hourly-rent map answer: MapDataNew itself holds nothing, and its nested MapDataLisBean
 * carries the branch list plus the city's open flag. Each BranchBean has an id, type, red-bag
 * flag, text coordinates and car count, all read-only through getters.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Hourly-rent map data (GET_BRANCH_LIST_NEW answers a MapDataLisBean).
 */
public class MapDataNew {

    public static class MapDataLisBean {
        private List<BranchBean> branchList;
        /** 1 the city is open, 0 not yet. */
        private int isOpen;

        public List<BranchBean> getBranchList() {
            return branchList;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public static class BranchBean {
            private String branchId;
            /** "0", "BRAN" branch or "ELEC" charging station. */
            private String branchType;
            /**
             * Integer flag whose values this class does not fix; it defaults to 0 when never
             * assigned.
             */
            private int isRedBag;
            private String lat;
            private String lng;
            /**
             * Car count kept as text; turning it into a number is left to the caller.
             */
            private String vehCount;

            public String getBranchId() {
                return branchId;
            }

            public String getBranchType() {
                return branchType;
            }

            public int getIsRedBag() {
                return isRedBag;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getVehCount() {
                return vehCount;
            }
        }
    }
}
