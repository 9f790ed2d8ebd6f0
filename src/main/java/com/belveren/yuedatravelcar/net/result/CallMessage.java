/*
 * Read-only result with two phone numbers at the top level and a list of car types, each with ids,
 * names, a picture and two price strings. No setter exists anywhere in the class, so values come
 * only from however the object is filled. Strings and the list stay null and ints stay 0 when
 * absent.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Car types that can be called in the city, with the user's and the service phone (GET_BRANDLIST).
 */
public class CallMessage {
    private String mobile;
    private String customerMobile;
    /**
     * The list may be null or empty, so code that iterates it must check first.
     */
    private List<TypeNameBean> typeName;

    public String getMobile() {
        return mobile;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public List<TypeNameBean> getTypeName() {
        return typeName;
    }

    /**
     * One car type and its prices.
     */
    public static class TypeNameBean {
        /**
         * An int id, so a missing value reads as 0 and cannot be told apart from a real id of 0.
         */
        private int companyVehicleTypeId;
        private String brandName;
        private String name;
        private String companyName;
        private String picUrl;
        /**
         * Both prices are strings, so any sum or comparison needs parsing first, and a malformed
         * value fails at that step rather than here.
         */
        private String mileageMoney;
        private String timeMoney;

        public int getCompanyVehicleTypeId() {
            return companyVehicleTypeId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getName() {
            return name;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getMileageMoney() {
            return mileageMoney;
        }

        public String getTimeMoney() {
            return timeMoney;
        }
    }
}
