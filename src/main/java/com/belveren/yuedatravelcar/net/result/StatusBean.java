package com.belveren.yuedatravelcar.net.result;

/**
 * Vehicle area status; ReturnLocsBean is one return area.
 */
public class StatusBean {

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
