package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Vehicle area status; ReturnLocsBean is one return area (GET_FENCE_LIST answers a list of them).
 */
public class StatusBean {
    private List<ReturnLocsBean> data;

    public List<ReturnLocsBean> getData() {
        return data;
    }

    /**
     * areaType 1: a circle, area "lng,lat;radius in metres".
     */
    public static class ReturnLocsBean {
        private int areaType;
        private String area;

        public int getAreaType() {
            return areaType;
        }

        public void setAreaType(int areaType) {
            this.areaType = areaType;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
