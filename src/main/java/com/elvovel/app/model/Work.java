/*
 * Describes one work, either a picture set or a video, with Gson renames for id, name, videoPath
 * and photoSize. All ten fields are copied through a Parcel. Instances come either from the
 * no-argument constructor, with type defaulting to "1" and count to "0", or from two hand
 * constructors: one for a local resource image and one for a remote path. The nested Picture
 * travels as a Parcelable inside the same parcel.
 */
package com.elvovel.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 作品
 *
 */
public class Work implements Parcelable {

    @SerializedName("id")
    public String workId;
    //名称
    @SerializedName("name")
    public String workName;
    public String shopId;
    public String description;
    public String ctime;
    //类型 0为图片 1为视频
    public String type = "1";
    //视频或图片地址
    @SerializedName("videoPath")
    public String path;
    //本地资源id
    public int resImgId;
    //图片个数
    @SerializedName("photoSize")
    public String count = "0";

    public Picture photo;//图片

    /**
     * Leaves type at "1" and count at "0" unless parsing or the caller overwrites them.
     */
    public Work() {
    }

    /**
     * Order must mirror writeToParcel; resImgId and photo sit between path and count.
     */
    protected Work(Parcel in) {
        workId = in.readString();
        workName = in.readString();
        shopId = in.readString();
        description = in.readString();
        ctime = in.readString();
        type = in.readString();
        path = in.readString();
        resImgId = in.readInt();
        // readParcelable restores the Picture written by writeParcelable, using Picture's class
        // loader; a null photo reads back as null.
        photo = in.readParcelable(Picture.class.getClassLoader());
        count = in.readString();
    }

    public static final Creator<Work> CREATOR = new Creator<Work>() {
        @Override
        public Work createFromParcel(Parcel in) {
            return new Work(in);
        }

        @Override
        public Work[] newArray(int size) {
            return new Work[size];
        }
    };

    /**
     * For a bundled image, path and photo stay null, and type and count take whatever the caller
     * passes, overriding the defaults.
     */
    public Work(String workId, String workName, String shopId, String description, String ctime, String type, int resImgId, String count) {
        this.workId = workId;
        this.workName = workName;
        this.shopId = shopId;
        this.description = description;
        this.ctime = ctime;
        this.type = type;
        this.resImgId = resImgId;
        this.count = count;
    }

    /**
     * For a remote item, resImgId stays 0 and photo stays null.
     */
    public Work(String workId, String name, String shopId, String description, String ctime, String type,
                String path, String count) {
        this.workId = workId;
        this.workName = name;
        this.shopId = shopId;
        this.description = description;
        this.ctime = ctime;
        this.type = type;
        this.path = path;
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is forwarded to the nested Picture, whose writeToParcel does not read it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(workId);
        dest.writeString(workName);
        dest.writeString(shopId);
        dest.writeString(description);
        dest.writeString(ctime);
        dest.writeString(type);
        dest.writeString(path);
        dest.writeInt(resImgId);
        dest.writeParcelable(photo, flags);
        dest.writeString(count);
    }

}
