/*
 * Holds one shop worker's id, name, phone and head photo, and lets it travel between Android
 * components as a Parcel: writeToParcel flattens the fields and CREATOR rebuilds them through the
 * Parcel constructor.
 */
package com.elvovel.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺的服务人员
 */
public class Worker implements Parcelable {

    public String id;
    public String name;
    public String tel;
    public ShopPhoto headPic;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other puts values into the wrong fields.
     */
    protected Worker(Parcel in) {
        id = in.readString();
        name = in.readString();
        tel = in.readString();
        // readValue needs ShopPhoto's class loader to rebuild the photo that writeValue stored,
        // and it also gives back a null photo.
        headPic = (ShopPhoto) in.readValue(ShopPhoto.class.getClassLoader());
    }

    public static final Creator<Worker> CREATOR = new Creator<Worker>() {
        @Override
        public Worker createFromParcel(Parcel in) {
            return new Worker(in);
        }

        @Override
        public Worker[] newArray(int size) {
            return new Worker[size];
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
        dest.writeString(tel);
        dest.writeValue(headPic);
    }
}
