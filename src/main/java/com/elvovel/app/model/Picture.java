/*
 * Holds one picture that points either at a remote path or at a local resource id, plus three
 * thumbnail strings. Gson maps id, name and path onto the pic fields, and Parcelable support lets
 * it be copied through a Parcel.
 */
package com.elvovel.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 图片model
 *
 */
public class Picture implements Parcelable{

	public Picture(){

	}
	/**
	 * Builds a remote picture, and imgResId keeps its default of 0.
	 */
	public Picture(String id, String name, String path){
		picId = id;
		picName = name;
		picUrl = path;
	}
	/**
	 * Builds a local picture: picUrl stays null and imgResId carries the resource.
	 */
	public Picture(String id, String name, int resourceId) {
		picId = id;
		picName = name;
		imgResId = resourceId;
	}
	
	@SerializedName("id")
    public String picId;
	@SerializedName("name")
    public String picName;
	@SerializedName("path")
    public String picUrl;
	public int imgResId;//本地图片的resourceId
	
	public String thumbh;
	public String thumbm;
	public String thumbs;

	/**
	 * Reads the seven fields in exactly the order writeToParcel writes them. The int imgResId sits
	 * between the strings, so reordering either side shifts every later value.
	 */
	protected Picture(Parcel in) {
		picId = in.readString();
		picName = in.readString();
		picUrl = in.readString();
		imgResId = in.readInt();
		thumbh = in.readString();
		thumbm = in.readString();
		thumbs = in.readString();
	}

	public static final Creator<Picture> CREATOR = new Creator<Picture>() {
		@Override
		public Picture createFromParcel(Parcel in) {
			return new Picture(in);
		}

		@Override
		public Picture[] newArray(int size) {
			return new Picture[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(picId);
		dest.writeString(picName);
		dest.writeString(picUrl);
		dest.writeInt(imgResId);
		dest.writeString(thumbh);
		dest.writeString(thumbm);
		dest.writeString(thumbs);
	}
}
