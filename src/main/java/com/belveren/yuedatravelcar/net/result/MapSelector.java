/*
 * Bundles the map filter's seven text settings so they can travel between screens as a Parcelable.
 * writeToParcel and the Parcel constructor move the fields one string at a time in the same fixed
 * order, and CREATOR lets the platform rebuild an instance from a Parcel. Only rentType and city
 * can change after construction.
 */
package com.belveren.yuedatravelcar.net.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The map's branch filter: rent type, price range, centre "lng,lat", city area id, vehicle type
 * and gear box; passed to the filter screens as a Parcelable extra.
 */
public class MapSelector implements Parcelable {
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

    /**
     * Reads back in exactly the order writeToParcel wrote: rentType, priceStart, priceEnd, center,
     * city, vehType, gearBox. Adding or reordering a field needs the same change on both sides, or
     * values shift into the wrong fields.
     */
    protected MapSelector(Parcel in) {
        rentType = in.readString();
        priceStart = in.readString();
        priceEnd = in.readString();
        center = in.readString();
        city = in.readString();
        vehType = in.readString();
        gearBox = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rentType);
        dest.writeString(priceStart);
        dest.writeString(priceEnd);
        dest.writeString(center);
        dest.writeString(city);
        dest.writeString(vehType);
        dest.writeString(gearBox);
    }

    /**
     * The Parcelable machinery uses this to rebuild instances and arrays; its name and static
     * final form are required by that contract.
     */
    public static final Creator<MapSelector> CREATOR = new Creator<MapSelector>() {
        @Override
        public MapSelector createFromParcel(Parcel in) {
            return new MapSelector(in);
        }

        @Override
        public MapSelector[] newArray(int size) {
            return new MapSelector[size];
        }
    };
}
