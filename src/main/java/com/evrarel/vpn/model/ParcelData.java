/*
 * Packs one entry of five strings and an enabled flag into a Parcel and rebuilds it through
 * CREATOR. Writing and reading must keep the same field order.
 */
package com.evrarel.vpn.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelData implements Parcelable {
    public String name, server, user, key, region;
    /**
     * True after either constructor that does not read a parcel.
     */
    public boolean enabled = true;

    public ParcelData() {

    }

    public ParcelData(String name, String server, String user, String key, String region) {
        this.name = name;
        this.server = server;
        this.user = user;
        this.key = key;
        this.region = region;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Changing one side alone would
     * shift every later field.
     */
    public ParcelData(Parcel in) {
        name = in.readString();
        server = in.readString();
        user = in.readString();
        key = in.readString();
        region = in.readString();
        // Any nonzero byte counts as enabled, and writeToParcel only writes 1 or 0.
        enabled = in.readByte() != 0;
    }
    @Override
    public int describeContents() {
        // 0 means the object holds no file descriptors.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(server);
        dest.writeString(user);
        dest.writeString(key);
        dest.writeString(region);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
    /**
     * Parcelable requires this static field. createFromParcel delegates to the Parcel constructor,
     * and newArray returns a typed array of the requested size.
     */
    public static final Parcelable.Creator<ParcelData> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new ParcelData(in);
        }
        @Override
        public Object[] newArray(int size) {
            return new ParcelData[size];
        }
    };
}
