package com.belveren.yuedatravelcar.net.result;

/**
 * A city found by the city search, with its details line.
 */
public class ResultCity {
    private String cityName;
    public String cityDetails;

    public String getCityName() {
        return cityName;
    }

    public String getCityDetails() {
        return cityDetails;
    }
}
