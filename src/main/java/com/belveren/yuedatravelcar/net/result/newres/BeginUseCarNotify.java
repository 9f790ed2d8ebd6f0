/*
 * Holds a list of reminders, each with a title, detail text and picture URL.
 */
package com.belveren.yuedatravelcar.net.result.newres;

import java.util.List;

/**
 * Reminders shown when a trip begins (NEW_BEGINUSECARNOTIFY).
 */
public class BeginUseCarNotify {
    private List<UseCarNotify> data;

    public List<UseCarNotify> getData() {
        return data;
    }

    /**
     * One reminder; nothing in the class sets its fields, so any of them may be null when absent.
     */
    public static class UseCarNotify {
        private String title;
        private String detail;
        private String picUrl;

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
