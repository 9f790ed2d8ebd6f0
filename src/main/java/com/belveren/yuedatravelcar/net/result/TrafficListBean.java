package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * A page of the user's traffic violations (NEW_GET_TRAFFIC_LIST).
 */
public class TrafficListBean {
    private List<TrafficBean> data;

    public List<TrafficBean> getData() {
        return data;
    }
}
