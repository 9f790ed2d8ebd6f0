/*
 * Holds service group entries under resList, each a file URL, a name and a number as text; the
 * list getter returns null if it was never filled.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Service group numbers (GET_USER_CONTACT).
 */
public class ServerGroupListBean {
    private List<DataBean> resList;

    public List<DataBean> getResList() {
        return resList;
    }

    public static class DataBean {
        private String fileUrl;
        private String name;
        private String number;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }
    }
}
