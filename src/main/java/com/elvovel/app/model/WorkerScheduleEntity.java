/*
 * Marks one worker's schedule state for a given date and copies its four strings through a Parcel.
 * Its only constructor reads from a Parcel.
 */
package com.elvovel.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上档计划,用于Table
 *
 */
public class WorkerScheduleEntity implements Parcelable {

    public String id;
    public String workerId;  //店铺id
    public String date;
    //上档状态 01 准备（准备状态与休班一样，只是代表着可编辑状态；暂定,但其实只有03，可供接佣）；03 上班;  04 休班
    public String scheduleType;

    /**
     * Reads id, workerId, date and scheduleType in the order writeToParcel writes them. All four
     * are strings, so a reordering swaps values silently rather than failing.
     */
    protected WorkerScheduleEntity(Parcel in) {
        id = in.readString();
        workerId = in.readString();
        date = in.readString();
        scheduleType = in.readString();
    }

    public static final Creator<WorkerScheduleEntity> CREATOR = new Creator<WorkerScheduleEntity>() {
        @Override
        public WorkerScheduleEntity createFromParcel(Parcel in) {
            return new WorkerScheduleEntity(in);
        }

        @Override
        public WorkerScheduleEntity[] newArray(int size) {
            return new WorkerScheduleEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(workerId);
        dest.writeString(date);
        dest.writeString(scheduleType);
    }
}
