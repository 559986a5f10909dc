/*
 * Groups a shop id with its Shop, Worker, service list, photo list and charge unit, and copies
 * them through a Parcel. Each list is preceded by a presence byte, so a null list and an empty
 * list survive the round trip as different values. Equality and hashing depend only on shopId, so
 * two instances with the same id count as one in sets and maps, whatever their other fields hold.
 */
package com.elvovel.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺信息
 */
public class ShopInfo implements Parcelable {

    public String shopId;
    public Shop shop;
    public Worker worker;
    public List<ShopService> services;
    public List<ShopPhoto> photos;
    public String chargeUnit;

    public ShopInfo() {
    }

    protected ShopInfo(Parcel in) {
        shopId = in.readString();
        shop = (Shop) in.readValue(Shop.class.getClassLoader());
        worker = (Worker) in.readValue(Worker.class.getClassLoader());
        // 0x01 means a list follows; any other byte leaves the field null, matching the 0x00 that
        // writeToParcel emits for a null list.
        if (in.readByte() == 0x01) {
            services = new ArrayList<>();
            in.readList(services, ShopService.class.getClassLoader());
        } else {
            services = null;
        }
        if (in.readByte() == 0x01) {
            photos = new ArrayList<>();
            in.readList(photos, ShopPhoto.class.getClassLoader());
        } else {
            photos = null;
        }
        chargeUnit = in.readString();
    }

    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel in) {
            return new ShopInfo(in);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            return new ShopInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        dest.writeValue(shop);
        dest.writeValue(worker);
        // Writing the marker before the list lets the reader restore null rather than an empty
        // list; an empty list writes 0x01 and reads back empty.
        if (services == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(services);
        }
        if (photos == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(photos);
        }
        dest.writeString(chargeUnit);
    }

    /**
     * Follows the 31 * result pattern over shopId alone: a null shopId hashes to 31, and any other
     * shopId hashes to 31 + shopId.hashCode().
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((shopId == null) ? 0 : shopId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a subclass instance never equals a ShopInfo, even with
        // the same shopId.
        if (getClass() != obj.getClass())
            return false;
        ShopInfo other = (ShopInfo) obj;
        // Two instances whose shopIds are both null compare equal.
        if (shopId == null) {
            if (other.shopId != null)
                return false;
        } else if (!shopId.equals(other.shopId))
            return false;
        return true;
    }
}
