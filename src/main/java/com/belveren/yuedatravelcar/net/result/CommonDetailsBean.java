/*
 * Value object for one evaluation. The constructor sets every field and only getters follow, so an
 * instance never changes after it is built.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * An evaluation as the evaluation panel hands it on: stars, text and the options picked (comma separated).
 */
public class CommonDetailsBean {
    private int carStar;
    private String description;
    private String selectOptions;
    private int serviceStar;
    private int softStar;

    /**
     * The parameter order differs from the field order: the three star ratings come first, in car,
     * service, soft order. Because they are all ints, swapping two of them still compiles.
     */
    public CommonDetailsBean(int carStar, int serviceStar, int softStar, String description, String selectOptions) {
        this.carStar = carStar;
        this.serviceStar = serviceStar;
        this.softStar = softStar;
        this.description = description;
        this.selectOptions = selectOptions;
    }

    public int getCarStar() {
        return carStar;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Splitting on "," recovers the picked options, but an empty string gives one empty element,
     * as "".split(",") has length 1.
     */
    public String getSelectOptions() {
        return selectOptions;
    }

    public int getServiceStar() {
        return serviceStar;
    }

    public int getSoftStar() {
        return softStar;
    }
}
