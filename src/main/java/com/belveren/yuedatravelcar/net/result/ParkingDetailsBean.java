/*
 * Flat record of one branch: int id, name, address, description, text coordinates and image URL,
 * all read-only through getters.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * A branch's details (BRANCH_DETAILS).
 */
public class ParkingDetailsBean {
    private int branchId;
    private String branchName;
    private String branchAddress;
    private String branchDesc;
    /**
     * Coordinates are named branchLat and branchLng here, unlike lat and lng in the map beans, and
     * stay text until a caller parses them.
     */
    private String branchLat;
    private String branchLng;
    private String imageUrl;

    public int getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public String getBranchDesc() {
        return branchDesc;
    }

    public String getBranchLat() {
        return branchLat;
    }

    public String getBranchLng() {
        return branchLng;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
