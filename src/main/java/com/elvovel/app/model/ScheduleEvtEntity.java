/*
 * Describes one scheduled service event (service name, date, start and end times, address, contact
 * and memo) and round-trips those nine strings through a Parcel. Gson fills name from the
 * serviceName key. Its only constructor reads from a Parcel.
 */
package com.elvovel.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 上档细节(干什么）
 *
 */
public class ScheduleEvtEntity implements Parcelable{

    public String id;
    //服务类型名称,如:化妆 剪发等
    @SerializedName("serviceName")
    public String name;
    public String date;
    public String stime;
    public String etime;
    public String addr; //详细地址
    public String contactName;
    public String contactTel;
    public String memo;

    /**
     * Reads all nine strings in the order writeToParcel writes them. Since every field is a
     * string, a reordering would not fail but would silently move values into the wrong fields.
     */
    protected ScheduleEvtEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        date = in.readString();
        stime = in.readString();
        etime = in.readString();
        addr = in.readString();
        contactName = in.readString();
        contactTel = in.readString();
        memo = in.readString();
    }

    /**
     * Lets Android rebuild instances and typed arrays from a Parcel; newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<ScheduleEvtEntity> CREATOR = new Creator<ScheduleEvtEntity>() {
        @Override
        public ScheduleEvtEntity createFromParcel(Parcel in) {
            return new ScheduleEvtEntity(in);
        }

        @Override
        public ScheduleEvtEntity[] newArray(int size) {
            return new ScheduleEvtEntity[size];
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
        dest.writeString(date);
        dest.writeString(stime);
        dest.writeString(etime);
        dest.writeString(addr);
        dest.writeString(contactName);
        dest.writeString(contactTel);
        dest.writeString(memo);
    }
}
