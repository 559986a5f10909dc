/*
 * Holds one shop photo's id, name, path and three thumbnail strings, and copies them through a
 * Parcel. Its only constructor reads from a Parcel, so Shop and ShopInfo can nest it with
 * readValue.
 */
package com.elvovel.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺图片
 */

public class ShopPhoto implements Parcelable {

    public String id;
    public String name;
    public String path;

    public String thumbh;
    public String thumbm;
    public String thumbs;

    /**
     * Reads the six strings in writeToParcel's order; a mismatch would not throw but would shift
     * values into the wrong fields.
     */
    protected ShopPhoto(Parcel in) {
        id = in.readString();
        name = in.readString();
        path = in.readString();
        thumbh = in.readString();
        thumbm = in.readString();
        thumbs = in.readString();
    }

    public static final Creator<ShopPhoto> CREATOR = new Creator<ShopPhoto>() {
        @Override
        public ShopPhoto createFromParcel(Parcel in) {
            return new ShopPhoto(in);
        }

        @Override
        public ShopPhoto[] newArray(int size) {
            return new ShopPhoto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(thumbh);
        dest.writeString(thumbm);
        dest.writeString(thumbs);
    }
}
