/*
 * Holds a list of branches, each with id, name, address, coordinates, type, parking number, car
 * count and an enterprise flag.
 */
package com.belveren.yuedatravelcar.net.result.newres;

import java.io.Serializable;
import java.util.List;

/**
 * Branches near a point (NEW_GET_BRANCH_LIST, NEW_BRANCH_RETURN_LIST); data may come as a bare
 * array.
 */
public class NewBranchListRes {

    private List<NewBranchList> data;

    public List<NewBranchList> getData() {
        return data;
    }

    /**
     * One branch; passed between screens as a Serializable extra.
     */
    public static class NewBranchList implements Serializable {
        /**
         * Java serialization needs every field to be serializable; these are ints and Strings, so
         * a new field of another type must be serializable too, or writing fails.
         */
        private int vehBranchId;
        private String branchName;
        private String branchAddress;
        /**
         * Coordinates are Strings, so callers must parse them to doubles before using them as
         * numbers.
         */
        private String branchLat;
        private String branchLng;
        private String branchType;
        private int branchParkingNo;
        /**
         * Counts are ints, reading 0 when absent.
         */
        private int carNum;
        /** 1 for an enterprise branch. */
        private int isEnterprise;

        public int getVehBranchId() {
            return vehBranchId;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getBranchAddress() {
            return branchAddress;
        }

        public String getBranchLat() {
            return branchLat;
        }

        public String getBranchLng() {
            return branchLng;
        }

        public String getBranchType() {
            return branchType;
        }

        public int getBranchParkingNo() {
            return branchParkingNo;
        }

        public int getCarNum() {
            return carNum;
        }

        public int getIsEnterprise() {
            return isEnterprise;
        }
    }
}
