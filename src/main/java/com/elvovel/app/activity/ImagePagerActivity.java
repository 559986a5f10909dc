/*
 * Full-screen image viewer that reads a URL list and a start index from the intent extras. A
 * ViewPager pages through them, and its adapter creates one ImageView per page. A "current/total"
 * counter is updated on every page change, and the URL list supplies the page count, the per-page
 * loads and the counter total.
 */
package com.elvovel.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.elvovel.R;
import com.elvovel.app.config.Constants;
import com.elvovel.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 全屏看图：左右滑动浏览 img_page_urls，从 img_position 开始
 */
public class ImagePagerActivity extends BaseActivity {

	private ArrayList<String> urls;
	private TextView tvIndicator;
	/**
	 * Built once in onCreate and reused for every page: placeholders for loading, empty URI and
	 * failure, memory and disk caching, RGB_565 bitmaps and EXIF orientation.
	 */
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);

		Bundle bd = getIntent().getExtras();
		urls = bd.getStringArrayList(Constants.IMAGE_PAGER_URLS);
		// A missing position defaults to the first image.
		int position = bd.getInt(Constants.IMAGE_POSITION, 0);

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
				.build();

		tvIndicator = (TextView) findViewById(R.id.tv_indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		pager.setCurrentItem(position);
		// Called directly because setting an item that is already current, such as position 0,
		// does not reach the page-change listener, so the counter would otherwise stay blank.
		showIndicator(position);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	private void showIndicator(int position) {
		// One-based display: position 2 with 5 URLs shows "3/5".
		tvIndicator.setText((position + 1) + "/" + urls.size());
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			imageLoader.displayImage(urls.get(position), imageView, options);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity comparison
			// is enough. destroyItem relies on the same thing when it casts the key back to a
			// View.
			return view == object;
		}
	}
}
