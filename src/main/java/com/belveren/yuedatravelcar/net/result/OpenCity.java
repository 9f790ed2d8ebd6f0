/*
 * Holds a list of open cities, each a display name and a second name string, both read-only; the
 * list field is named list, not data.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Cities where the service is open (NEW_GET_OPEN_CITY_LIST).
 */
public class OpenCity {

    private List<OpenCityListBean> list;

    public List<OpenCityListBean> getList() {
        return list;
    }

    public static class OpenCityListBean {
        private String cityName;
        private String cityPyName;

        public String getCityName() {
            return cityName;
        }

        public String getCityPyName() {
            return cityPyName;
        }
    }
}
