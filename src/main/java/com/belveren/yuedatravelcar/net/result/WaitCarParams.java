/*
 * Bundles an address with its latitude and longitude so one trip end can travel between Android
 * components as a Parcel. The public constructor sets the values and nothing in the class changes
 * them; writeToParcel and the Parcel constructor must keep the order address, latitude, longitude.
 */
package com.belveren.yuedatravelcar.net.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One end of a called car's trip, handed to WaitCarActivity: address and point.
 */
public class WaitCarParams implements Parcelable {
    private String address;
    private double latitude;
    private double longitude;

    public WaitCarParams(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads in the write order; swapping the two readDouble calls would silently exchange latitude
     * and longitude.
     */
    protected WaitCarParams(Parcel in) {
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<WaitCarParams> CREATOR = new Creator<WaitCarParams>() {
        @Override
        public WaitCarParams createFromParcel(Parcel in) {
            return new WaitCarParams(in);
        }

        @Override
        public WaitCarParams[] newArray(int size) {
            return new WaitCarParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
