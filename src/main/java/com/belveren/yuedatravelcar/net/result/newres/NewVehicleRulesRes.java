/*
 * Holds the billing rule texts for hourly, daily and long-term rental as three strings, each read
 * and written through its own getter and setter with no processing.
 */
package com.belveren.yuedatravelcar.net.result.newres;

/**
 * 计费规则
 */

public class NewVehicleRulesRes {
    /**小时 计费规则**/
    private String hourRule;
    /**天 计费规则**/
    private String dayRule;
    /**长租 计费规则**/
    private String longRule;

    /**
     * Returns null when the response left the hourly rule out.
     */
    public String getHourRule() {
        return hourRule;
    }

    public void setHourRule(String hourRule) {
        this.hourRule = hourRule;
    }

    public String getDayRule() {
        return dayRule;
    }

    public void setDayRule(String dayRule) {
        this.dayRule = dayRule;
    }

    public String getLongRule() {
        return longRule;
    }

    public void setLongRule(String longRule) {
        this.longRule = longRule;
    }
}
