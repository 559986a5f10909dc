/*
 * Fills each row of a product list from a ShopInfo: the shop name cut to a set width, one to five
 * badge icons chosen by score, a price per session and two images loaded asynchronously. getView
 * reuses a row's ViewHolder from the view tag, then writes every field on each bind so a recycled
 * row shows no stale data. Images go through the shared ImageLoader singleton, with one option set
 * for the shop thumbnail and one for the owner avatar.
 */
package com.elvovel.app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.elvovel.R;
import com.elvovel.app.model.Shop;
import com.elvovel.app.model.ShopInfo;
import com.elvovel.app.model.ShopPhoto;
import com.elvovel.app.model.Worker;
import com.elvovel.base.adapter.BaseListAdapter;
import com.elvovel.base.utils.StringUtils;
import com.elvovel.base.widget.circleview.CircleImageView;

public class ProductListAdapter extends BaseListAdapter<ShopInfo> {

	/**
	 * Options for the shop thumbnail; nopic stands in while loading, on failure and for an empty
	 * URI.
	 */
	private DisplayImageOptions options = null;
	/**
	 * Same settings as options, but with the people drawable as the avatar placeholder.
	 */
	private DisplayImageOptions headerOptions = null;
	ImageLoader imageLoader = ImageLoader.getInstance();

	public ProductListAdapter(Activity context) {
		super(context);
		// The second imageScaleType call replaces the first, so EXACTLY_STRETCHED is the scale in
		// effect for both option sets.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.nopic)
				.showImageOnLoading(R.drawable.nopic)
				.showImageOnFail(R.drawable.nopic).resetViewBeforeLoading(true)
				.cacheOnDisk(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		headerOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.people)
				.showImageOnLoading(R.drawable.people)
				.showImageOnFail(R.drawable.people).resetViewBeforeLoading(true)
				.cacheOnDisk(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {

			// Inflating against parent without attaching lets the layout's own params apply while
			// the ListView still adds the row itself.
			view = mContext.getLayoutInflater().inflate(
					R.layout.item_product_fragment, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		ShopInfo shopInfo = mList.get(position);

		if (shopInfo != null) {

			Worker worker = shopInfo.worker;
			Shop shop = shopInfo.shop;
			// Only shopInfo is null-checked; shop and its name must be present here.
			String name = shop.name;
			holder.user_name.setText(strCutWithOmit(8, name));
			int score = 0;
			// A blank score counts as 0; a non-numeric one throws NumberFormatException from
			// parseInt.
			if (!StringUtils.isBlank(shop.score)) {
				score = Integer.parseInt(shop.score);
			}
			// Badges build up by score tier: up to 100 shows one, up to 300 two, up to 800 three,
			// up to 1200 four, and anything else five, which includes negative scores. For
			// example, 250 shows only iv_honner1 and iv_honner2. Each branch sets all five icons
			// because the row may be a recycled view.
			if (score >= 0 && score <= 100) {

				holder.iv_honner1.setVisibility(View.VISIBLE);
				holder.iv_honner2.setVisibility(View.GONE);
				holder.iv_honner3.setVisibility(View.GONE);
				holder.iv_honner4.setVisibility(View.GONE);
				holder.iv_honner5.setVisibility(View.GONE);

			} else if (score > 100 && score <= 300) {
				holder.iv_honner1.setVisibility(View.VISIBLE);
				holder.iv_honner2.setVisibility(View.VISIBLE);
				holder.iv_honner3.setVisibility(View.GONE);
				holder.iv_honner4.setVisibility(View.GONE);
				holder.iv_honner5.setVisibility(View.GONE);

			} else if (score > 300 && score <= 800) {
				holder.iv_honner1.setVisibility(View.VISIBLE);
				holder.iv_honner2.setVisibility(View.VISIBLE);
				holder.iv_honner3.setVisibility(View.VISIBLE);
				holder.iv_honner4.setVisibility(View.GONE);
				holder.iv_honner5.setVisibility(View.GONE);

			} else if (score > 800 && score <= 1200) {

				holder.iv_honner1.setVisibility(View.VISIBLE);
				holder.iv_honner2.setVisibility(View.VISIBLE);
				holder.iv_honner3.setVisibility(View.VISIBLE);
				holder.iv_honner4.setVisibility(View.VISIBLE);
				holder.iv_honner5.setVisibility(View.GONE);

			} else {

				holder.iv_honner1.setVisibility(View.VISIBLE);
				holder.iv_honner2.setVisibility(View.VISIBLE);
				holder.iv_honner3.setVisibility(View.VISIBLE);
				holder.iv_honner4.setVisibility(View.VISIBLE);
				holder.iv_honner5.setVisibility(View.VISIBLE);

			}
		// chargeUnit is in cents and integer division drops the remainder, so 15099 shows 150元/场.
		// A blank value clears the text so a recycled row keeps no old price.
		if (!StringUtils.isBlank(shopInfo.chargeUnit)) {
				int p = Integer.parseInt(shopInfo.chargeUnit);
				p = p / 100;
				holder.price.setText(String.valueOf(p) + "元/场");
			}else{
				holder.price.setText("");
			}

			// With no picture, the empty URI makes the loader show the nopic placeholder instead
			// of a previous row's image.
			ShopPhoto picture = shop.picture;
			if (picture != null) {
				String imgPath = picture.thumbm;
				imageLoader.displayImage(imgPath, holder.first_frame_img,
						this.options);
			} else {
				imageLoader.displayImage("", holder.first_frame_img,
						this.options);
			}
			// An empty thumbh goes through the loader as an empty URI too, so a recycled avatar
			// is reset.
			if (worker != null && worker.headPic != null) {
				String headIcon = worker.headPic.thumbh;
				if (!StringUtils.isEmpty(headIcon)) {
					imageLoader.displayImage(headIcon, holder.user_icon,
							this.headerOptions);
				} else {
					imageLoader.displayImage("", holder.user_icon,
							this.headerOptions);
				}
			} else {
				// With no worker or no head picture, the row falls back to the people placeholder
				// the same way.
				imageLoader.displayImage("", holder.user_icon,
						this.headerOptions);
			}
		}

		return view;
	}

	// Cuts the string after maxlen wide characters (non-ASCII counts double) and appends "..."
	private String strCutWithOmit(int maxlen, String source) {
		int alen = 0;
		StringBuilder sbf = new StringBuilder();
		char strS[] = source.toCharArray();
		int slen = strS.length;
		for (int i = 0; i < slen; i++) {
			// The limit is checked before appending, so with maxlen 8 (16 units) a 16-unit string
			// comes back whole. A wide character can overshoot: 15 ASCII characters then one
			// Chinese character reach 17 units, and the ellipsis is added only if another
			// character follows.
			if (alen >= maxlen * 2) {
				sbf.append("...");
				break;
			}
			sbf.append(strS[i]);

			int c = (int) strS[i];
			if (c > 127) {
				alen += 2;
			} else {
				alen += 1;
			}
		}
		return sbf.toString();
	}

	/**
	 * Holds the row's views, bound once per inflated row by ButterKnife in the constructor and
	 * kept in the view tag.
	 */
	static class ViewHolder {
		@InjectView(R.id.user_icon)
		CircleImageView user_icon;
		@InjectView(R.id.iv_honner1)
		ImageView iv_honner1;
		@InjectView(R.id.iv_honner2)
		ImageView iv_honner2;
		@InjectView(R.id.iv_honner3)
		ImageView iv_honner3;
		@InjectView(R.id.iv_honner4)
		ImageView iv_honner4;
		@InjectView(R.id.iv_honner5)
		ImageView iv_honner5;

		@InjectView(R.id.user_name)
		TextView user_name;
		@InjectView(R.id.price)
		TextView price;

		@InjectView(R.id.first_frame_img)
		ImageView first_frame_img;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
