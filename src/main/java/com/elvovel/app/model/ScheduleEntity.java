/*
 * Parcelable schedule for one day: ids, date, type and a typed list of ScheduleEvtEntity events,
 * written and read field by field.
 */
package com.elvovel.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 某天的档期及其安排
 */
public class ScheduleEntity implements Parcelable {

    public String id;
    public String workerId;
    public String date;
    //上档状态 03 上班; 04 休班
    public String scheduleType;
    public ArrayList<ScheduleEvtEntity> evts;

    /**
     * Reads in exactly the order writeToParcel writes; changing one order without the other shifts
     * every field.
     */
    protected ScheduleEntity(Parcel in) {
        id = in.readString();
        workerId = in.readString();
        date = in.readString();
        scheduleType = in.readString();
        // Paired with writeTypedList below and built through ScheduleEvtEntity.CREATOR.
        evts = in.createTypedArrayList(ScheduleEvtEntity.CREATOR);
    }

    public static final Creator<ScheduleEntity> CREATOR = new Creator<ScheduleEntity>() {
        @Override
        public ScheduleEntity createFromParcel(Parcel in) {
            return new ScheduleEntity(in);
        }

        @Override
        public ScheduleEntity[] newArray(int size) {
            return new ScheduleEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(workerId);
        dest.writeString(date);
        dest.writeString(scheduleType);
        dest.writeTypedList(evts);
    }
}
