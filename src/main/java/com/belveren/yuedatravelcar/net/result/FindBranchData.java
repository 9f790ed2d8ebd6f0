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
        private int vehBranchId;
        private String branchName;
        private String branchLat;
        private String branchLng;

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
    }
}
