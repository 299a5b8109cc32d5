/*
 * Holds region codes and address text and implements Android Parcelable so instances can be
 * written to and rebuilt from a Parcel. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order. CREATOR is the hook Android uses to rebuild instances and arrays.
 */
package com.garvizo.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行政地址信息
 */

public class RegionAddress implements Parcelable {


    /**
     * 省代码
     */
    public String prov;

    /**
     * 市代码
     */
    public String city;

    /**
     * 县代码
     */
    public String county;


    /**
     * 村
     */
    public String village;

    /**
     * 乡镇
     */
    public String town;


    /**
     * 街道
     */
    public String addr;

    /**
     * 详细地址
     */
    public String fullAddr;


    public RegionAddress() {
    }

    @Override
    public int describeContents() {
        // A value of 0 means no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes town before village, the reverse of their declaration order. The reading
        // constructor uses this same order, and changing one method without the other swaps the
        // two values.
        dest.writeString(this.prov);
        dest.writeString(this.city);
        dest.writeString(this.county);
        dest.writeString(this.town);
        dest.writeString(this.village);
        dest.writeString(this.addr);
        dest.writeString(this.fullAddr);
    }

    protected RegionAddress(Parcel in) {
        this.prov = in.readString();
        this.city = in.readString();
        this.county = in.readString();
        this.town = in.readString();
        this.village = in.readString();
        this.addr = in.readString();
        this.fullAddr = in.readString();
    }

    public static final Parcelable.Creator<RegionAddress> CREATOR = new Parcelable.Creator<RegionAddress>() {
        @Override
        public RegionAddress createFromParcel(Parcel source) {
            return new RegionAddress(source);
        }

        @Override
        public RegionAddress[] newArray(int size) {
            return new RegionAddress[size];
        }
    };
}
