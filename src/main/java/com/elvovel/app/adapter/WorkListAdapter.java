/*
 * Fills list rows from a list of Work items and reuses row views through a ViewHolder stored as
 * the row's tag. Each row shows the work name and a local image resource, and replaces the image
 * with a remote thumbnail when the item has one. Albums show an item count and videos show a play
 * icon. One set of image options, built in the constructor, applies to every thumbnail load.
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
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.elvovel.R;
import com.elvovel.app.model.Work;
import com.elvovel.base.adapter.BaseListAdapter;
import com.elvovel.base.utils.StringUtils;

public class WorkListAdapter extends BaseListAdapter<Work> {
    private DisplayImageOptions options = null;
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Values compared with Work.type to choose the row style; any other type leaves the count and
     * play views as a recycled row last set them.
     */
    public final static String TYPE_ALBUM = "1";
    public final static String TYPE_VIDEO = "2";

    public WorkListAdapter(Activity mContext) {
        super(mContext);

        // Shows a default image while loading and the no-picture image for empty or failed URIs,
        // caches in memory and on disk, decodes as RGB_565, and fades in over 300 ms. The later
        // EXACTLY_STRETCHED scale type replaces the earlier EXACTLY one.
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
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)

                .displayer(new FadeInBitmapDisplayer(300))
                .build();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as its tag, so it needs no inflation and no
        // view lookups.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated without a parent, so the layout_* attributes on the row's root in XML are
            // not applied.
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_work_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.tvWorkName.setText(mList.get(position).workName);
        // The local resource is set first; when a thumbnail load runs, the view is reset and the
        // image replaced.
        holder.ivPic.setImageResource(mList.get(position).resImgId);

        // Only an item that has a photo with non-empty thumbh text starts a load through the
        // shared loader.
        if(mList != null && mList.size() > 0)
            if (null != mList.get(position).photo && !StringUtils.isEmpty(mList.get(position).photo.thumbh)) {
                imageLoader.displayImage(mList.get(position).photo.thumbh, holder.ivPic,options);
        }

        // Example: type "1" with count 12 shows "(12)" and hides the play icon.
        if(TYPE_ALBUM.equals(mList.get(position).type)) {
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText("(" + mList.get(position).count + ")");
            holder.ivPlay.setVisibility(View.GONE);
        }else if(TYPE_VIDEO.equals(mList.get(position).type)) {
            holder.tvNum.setVisibility(View.GONE);
            holder.ivPlay.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.pic) ImageView ivPic;
        @InjectView(R.id.work_name) TextView tvWorkName;
        @InjectView(R.id.iv_play) ImageView ivPlay;
        @InjectView(R.id.num) TextView tvNum;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
