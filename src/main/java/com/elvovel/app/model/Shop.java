/*
 * Holds a shop's summary figures as strings, plus an optional ShopPhoto: ratings, counts, rates,
 * bond, memo, owner worker id and score. All thirteen fields are copied through a Parcel in one
 * fixed order, which the parcel constructor and writeToParcel must both keep identical.
 */
package com.elvovel.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺信息
 *
 */
public class Shop implements Parcelable{

    public String id;
    public String name;
    //好评率
    public String praiseRate;
    //评论次数
    public String commentNum;
    //定金比
    public String depostRate;

    // 交易次数
    public String tradeNum;
    //取消率
    public String cancelRate;
    public String bond;
    public String memo;
    public String workerId;
    public ShopPhoto picture;
    /**
     * Defaults to "0" for JSON parsing, through the no-argument constructor; the parcel
     * constructor overwrites it with whatever was written, including null.
     */
    public String score = "0";
    //预约次数
    public String bespeakNum;

    public Shop() {
    }


    /**
     * Reads the thirteen fields in writeToParcel's order; picture sits between workerId and score.
     */
    protected Shop(Parcel in) {
        id = in.readString();
        name = in.readString();
        praiseRate = in.readString();
        commentNum = in.readString();
        depostRate = in.readString();
        tradeNum = in.readString();
        cancelRate = in.readString();
        bond = in.readString();
        memo = in.readString();
        workerId = in.readString();
        // readValue reads the type tag written by writeValue and loads ShopPhoto with its own
        // class loader; a null picture comes back as null.
        picture = (ShopPhoto) in.readValue(ShopPhoto.class.getClassLoader());
        score = in.readString();
        bespeakNum = in.readString();
    }

    public static final Creator<Shop> CREATOR = new Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel in) {
            return new Shop(in);
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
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
        dest.writeString(praiseRate);
        dest.writeString(commentNum);
        dest.writeString(depostRate);
        dest.writeString(tradeNum);
        dest.writeString(cancelRate);
        dest.writeString(bond);
        dest.writeString(memo);
        dest.writeString(workerId);
        // writeValue tags the value's type, which lets null pass through; it must pair with
        // readValue on the reading side.
        dest.writeValue(picture);
        dest.writeString(score);
        dest.writeString(bespeakNum);
    }
}
