package com.belveren.yuedatravelcar.net.result;

/**
 * The map's branch filter: rent type, price range, centre "lng,lat", city area id, vehicle type
 * and gear box.
 */
public class MapSelector {
    private String rentType;
    private String priceStart;
    private String priceEnd;
    private String center;
    private String city;
    private String vehType;
    private String gearBox;

    public MapSelector(String rentType, String priceStart, String priceEnd, String center, String city,
                       String vehType, String gearBox) {
        this.rentType = rentType;
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.center = center;
        this.city = city;
        this.vehType = vehType;
        this.gearBox = gearBox;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getPriceStart() {
        return priceStart;
    }

    public String getPriceEnd() {
        return priceEnd;
    }

    public String getCenter() {
        return center;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getVehType() {
        return vehType;
    }

    public String getGearBox() {
        return gearBox;
    }
}
