package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * An order's discount time slots (NEW_SPECIAL_DETAIL): its whole time, the part inside the slots and the money
 * they take off.
 */
public class SpecialDetailBean {
    private String timeLength;
    private String specialTime;
    private String specialMoney;
    private List<SpecialListBean> specialList;

    public String getTimeLength() {
        return timeLength;
    }

    public String getSpecialTime() {
        return specialTime;
    }

    public String getSpecialMoney() {
        return specialMoney;
    }

    public List<SpecialListBean> getSpecialList() {
        return specialList;
    }

    /**
     * One slot: its hours and the money off per minute.
     */
    public static class SpecialListBean {
        private String time;
        private String money;

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }
    }
}
