/*
 * Holds an owner's vehicle position, its cost sum and order count, and the list of its orders,
 * each with start and end times, distance and cost as text.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Orders of an owner's vehicle with its position and month totals (OWNER_VEHICLE_DETAIL).
 */
public class VehicleOrderBean {
    /**
     * Position in double degrees; reads 0,0 when unset.
     */
    private double latitude;
    private double longitude;
    private String vehicleCostSum;
    /**
     * The count is an int while the cost sum is a String, so the sum needs parsing before
     * arithmetic.
     */
    private int orderCount;
    private List<DataBean> data;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getVehicleCostSum() {
        return vehicleCostSum;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One order.
     */
    public static class DataBean {
        private String startTimeStr;
        private String endTimeStr;
        private String drivenDistance;
        private String orderCost;

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public String getDrivenDistance() {
            return drivenDistance;
        }

        public String getOrderCost() {
            return orderCost;
        }
    }
}
