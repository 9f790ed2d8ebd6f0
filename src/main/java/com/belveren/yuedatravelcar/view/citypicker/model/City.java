/*
 * Holds a city's display name and the pinyin that CityListAdapter reads for its letter headers; it
 * has no setters.
 */
package com.belveren.yuedatravelcar.view.citypicker.model;

public class City {

    private String name;
    private String pinyin;

    public City() {
    }

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
