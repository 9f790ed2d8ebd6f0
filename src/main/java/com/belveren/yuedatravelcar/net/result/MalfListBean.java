/*
 * Holds fault types as id and description pairs; no code here assigns a field, so getters return
 * null or 0 until something outside fills them.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Fault types a user can report (NEW_GET_MALFlIST).
 */
public class MalfListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String description;

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }
    }
}
