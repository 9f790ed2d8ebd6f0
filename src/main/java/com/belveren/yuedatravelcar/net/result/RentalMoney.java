package com.belveren.yuedatravelcar.net.result;

/**
 * The fee lines of a rent between two times; levelDiscountMoney < 0 when the user has no level discount.
 */
public class RentalMoney {
    private String bjmp;
    private String insurance;
    private double levelDiscountMoney;
    private String mileageMoney;
    private String serviceCharge;
    private String timeRentMoney;

    public String getBjmp() {
        return bjmp;
    }

    public String getInsurance() {
        return insurance;
    }

    public double getLevelDiscountMoney() {
        return levelDiscountMoney;
    }

    public String getMileageMoney() {
        return mileageMoney;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getTimeRentMoney() {
        return timeRentMoney;
    }
}
