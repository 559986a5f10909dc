/*
 * Grid adapter for an album's pictures: it reuses recycled cell views and loads each Picture's
 * thumbm image into its cell with shared display options.
 */
package com.elvovel.app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.elvovel.R;
import com.elvovel.app.model.Picture;
import com.elvovel.base.adapter.BaseListAdapter;

/**
 * 相册详情的图片格子：每张图片一个格子
 */
public class WorkDetailAdapter extends BaseListAdapter<Picture> {
	/**
	 * Built once in the constructor: reset before loading, both caches, EXACTLY scale, RGB_565,
	 * EXIF orientation and a 300 ms fade-in.
	 */
	private DisplayImageOptions options = null;
	ImageLoader imageLoader = ImageLoader.getInstance();

	public WorkDetailAdapter(Activity mContext) {
		super(mContext);
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.nopic)
				.showImageOnLoading(R.drawable.default_load)
				.showImageOnFail(R.drawable.nopic)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells keep their old bitmap; resetViewBeforeLoading in the options clears it,
		// so a reused cell does not briefly show the previous picture.
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.item_work_detail, parent, false);
		}
		ImageView ivPic = (ImageView) convertView.findViewById(R.id.pic);
		// 格子里显示中等缩略图，全屏时再看原图
		imageLoader.displayImage(mList.get(position).thumbm, ivPic, options);
		return convertView;
	}
}
