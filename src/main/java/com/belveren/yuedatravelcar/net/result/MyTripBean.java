package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * The user's planned trips and the trip options (GET_TRIP_LIST_URL).
 */
public class MyTripBean {
    private List<DictListBean> dictList;
    private List<ResultListBean> resultList;

    public List<DictListBean> getDictList() {
        return dictList;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * A trip option.
     */
    public static class DictListBean {
        private int id;
        private String description;

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * One planned trip.
     */
    public static class ResultListBean {
        private int makeAppointmentId;
        private String origin;
        private int originId;
        private String destination;
        private int destinationId;
        private String time;
        private String remark;
        private String sendCarSite;
        private int isModify;
        private int state;
        private int travelsStatus;

        public int getMakeAppointmentId() {
            return makeAppointmentId;
        }

        public void setMakeAppointmentId(int makeAppointmentId) {
            this.makeAppointmentId = makeAppointmentId;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public int getOriginId() {
            return originId;
        }

        public void setOriginId(int originId) {
            this.originId = originId;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public int getDestinationId() {
            return destinationId;
        }

        public void setDestinationId(int destinationId) {
            this.destinationId = destinationId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSendCarSite() {
            return sendCarSite;
        }

        public void setSendCarSite(String sendCarSite) {
            this.sendCarSite = sendCarSite;
        }

        public int getIsModify() {
            return isModify;
        }

        public void setIsModify(int isModify) {
            this.isModify = isModify;
        }

        public int getState() {
            return state;
        }

        public int getTravelsStatus() {
            return travelsStatus;
        }

        public void setTravelsStatus(int travelsStatus) {
            this.travelsStatus = travelsStatus;
        }
    }
}
