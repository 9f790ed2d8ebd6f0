/*
 * Holds a maximum score and a list of credit records. Each record has a title, a time text, a
 * score string and an int status. There are no setters.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * The user's credit records and the scale's maximum (GET_CREDIT_LIST_URL). status > 0 = points taken off.
 */
public class CreditBean {
    /**
     * This maximum is an int, so a ratio needs floating division: 80 / 100 in int math gives 0,
     * while 80 / 100.0 gives 0.8.
     */
    private int bigCreditScore;
    private List<ListUserCreditOperationExtBean> listUserCreditOperationExt;

    public int getBigCreditScore() {
        return bigCreditScore;
    }

    public List<ListUserCreditOperationExtBean> getListUserCreditOperationExt() {
        return listUserCreditOperationExt;
    }

    public static class ListUserCreditOperationExtBean {
        private String title;
        private String timeString;
        /**
         * The record's score is a string while the maximum is an int, so the score must be parsed
         * before the two are compared.
         */
        private String creditScore;
        private int status;

        public String getTitle() {
            return title;
        }

        public String getTimeString() {
            return timeString;
        }

        public String getCreditScore() {
            return creditScore;
        }

        public int getStatus() {
            return status;
        }
    }
}
