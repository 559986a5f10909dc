/*
 * Parcelable shop service with an id, name, price field and description, so lists of it can travel
 * in bundles between screens.
 */
package com.elvovel.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺服务
 */
public class ShopService implements Parcelable {

    public String id;
    public String serviceName;
    //价格, 单位: 分
    public String chargeUnit;
    public String description;

    /**
     * Field order must stay identical to writeToParcel, since parcels carry no field names.
     */
    protected ShopService(Parcel in) {
        id = in.readString();
        serviceName = in.readString();
        chargeUnit = in.readString();
        description = in.readString();
    }

    public static final Creator<ShopService> CREATOR = new Creator<ShopService>() {
        @Override
        public ShopService createFromParcel(Parcel in) {
            return new ShopService(in);
        }

        @Override
        public ShopService[] newArray(int size) {
            return new ShopService[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings, in the same order the Parcel constructor reads them.
        dest.writeString(id);
        dest.writeString(serviceName);
        dest.writeString(chargeUnit);
        dest.writeString(description);
    }
}
