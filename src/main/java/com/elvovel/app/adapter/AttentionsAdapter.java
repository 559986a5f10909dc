/*
 * Fills each row of a followed-people list from the FollowInfoEntity items in the base adapter's
 * mList, loading head pictures through the shared ImageLoader with options built once in the
 * constructor. Tapping the head posts the row's workerId to the shop query endpoint and, when the
 * state matches Constants.API_SUCCESS, packs the reply into a ShopInfo parcel and opens
 * ProductDetailActivity. Tapping the unfollow button shows a bottom confirm dialog kept in the
 * noticeDialog field. Confirming posts the token and follow id, then removes that item and redraws
 * the list on success.
 */
package com.elvovel.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.elvovel.R;
import com.elvovel.app.activity.ProductDetailActivity;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.BaseModel;
import com.elvovel.app.model.FollowInfoEntity;
import com.elvovel.app.model.ShopDetailResult;
import com.elvovel.app.model.ShopInfo;
import com.elvovel.base.adapter.BaseListAdapter;
import com.elvovel.base.utils.StringUtils;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.volley.JSONPostRequest;
import com.elvovel.base.widget.circleview.CircleImageView;

import java.util.HashMap;

public class AttentionsAdapter extends BaseListAdapter<FollowInfoEntity> {
    /**
     * Session token from the caller; only the unfollow request sends it.
     */
    private String token;
    /**
     * One dialog field shared by every row: each unfollow tap cancels the dialog it still holds
     * before building a new one, and the OK and cancel handlers dismiss whatever dialog the field
     * holds when they run.
     */
    private Dialog noticeDialog;
    
    ImageLoader imageLoader;
    private DisplayImageOptions options = null;
    
    public AttentionsAdapter(Activity context, String token){    	
        super(context);
        this.token = token;
        imageLoader = ImageLoader.getInstance();
        // Of the two imageScaleType calls the builder keeps the later, EXACTLY_STRETCHED. RGB_565
        // uses two bytes per pixel instead of four for ARGB_8888, the fade-in lasts 300 ms, and
        // default_load covers loading, failure and an empty URI.
        options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.default_load)
        .showImageOnLoading(R.drawable.default_load)
        .showImageOnFail(R.drawable.default_load)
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
    
    /**
     * Holds the row's child views so a recycled row skips the id lookups; every id must exist in
     * layout_attions_item or inject fails.
     */
    class ViewHolder{
        @InjectView(R.id.image_user_head) CircleImageView userHead;
        @InjectView(R.id.name) TextView name;
        @InjectView(R.id.vacation) TextView vacation;
        @InjectView(R.id.unfollow) Button btnUnfollow;
        
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;  
          
        // A recycled row already carries its holder as the tag set below, so only a freshly
        // inflated view needs a new holder. Inflating with a null parent drops the root element's
        // layout_ attributes.
        if (convertView != null) {  
            holder = (ViewHolder) convertView.getTag();  
        } else {  
            View v = mContext.getLayoutInflater().inflate(R.layout.layout_attions_item, null);  
            holder = new ViewHolder(v);  
            convertView=v;
            convertView.setTag(holder);  
        }
        
        // An empty headPic still goes through displayImage with an empty URI, so the recycled view
        // shows the default_load placeholder instead of the picture from the row it showed before.
        if (!StringUtils.isEmpty(mList.get(position).headPic)) {
        	imageLoader.displayImage(mList.get(position).headPic, holder.userHead, options);
        } else {
        	imageLoader.displayImage("", holder.userHead, options);
        }
        holder.name.setText(mList.get(position).name);
        holder.vacation.setText(mList.get(position).vacation);
        
        
        // A new listener replaces the old one on every getView call; the captured position selects
        // the item from mList only when the click happens.
        holder.userHead.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("workerId", mList.get(position).workerId);

                JSONPostRequest<ShopDetailResult> loadRequest = new JSONPostRequest<ShopDetailResult>(mContext);
                loadRequest.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<ShopDetailResult>() {

                    @Override
                    public void onLoadComplete(ShopDetailResult response) {
                        // A null response gets a fixed failure toast; a reply whose state is not
                        // API_SUCCESS shows the server's own message.
                        if (null != response) {
                            if (Constants.API_SUCCESS.equals(response.state)) {
                            	// response.shop must be non-null here, or reading its id throws a
                            	// NullPointerException. The assembled ShopInfo travels in the
                            	// intent under the key p_shop.
                            	ShopInfo shop = new ShopInfo();
                            	shop.shopId = response.shop.id;
                            	shop.shop = response.shop;
                            	shop.services = response.services;
                            	shop.worker = response.worker;
                                Intent detailIntent = new Intent(mContext, ProductDetailActivity.class);
                                Bundle bd = new Bundle();
                                bd.putParcelable("p_shop", shop);
                                detailIntent.putExtras(bd);
                                mContext.startActivity(detailIntent);
                                // Called right after startActivity so that the slide animations
                                // apply to this transition.
                                mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            } else {
                                ToastUtil.showShortMessage(mContext, response.message);
                            }
                        } else {
                            ToastUtil.showShortMessage(mContext, "获取商铺信息失败！");
                        }
                    }
                });

                loadRequest.startLoad("http://203.0.113.10:18002/api/v1/shop/qry4wid.do", ShopDetailResult.class, params, true);
            }
        });
        
        holder.btnUnfollow.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                final View contentView;
                
                // Cancelling the dialog held from an earlier tap keeps at most one confirm dialog
                // in use through this field.
                if (noticeDialog != null) {
                    noticeDialog.cancel();
                }
                
                LayoutInflater factory = LayoutInflater.from(mContext);
                
                contentView = factory.inflate(R.layout.layout_unfollow, null);
                noticeDialog = new Dialog(mContext, R.style.TranslucentDialog);
                noticeDialog.setContentView(contentView);

                Window window = noticeDialog.getWindow();
                // popuStyle supplies the window's show and hide animations.
                window.setWindowAnimations(R.style.popuStyle);

                WindowManager windowManager = mContext.getWindowManager();  
                Display display = windowManager.getDefaultDisplay();  
                WindowManager.LayoutParams lp = window.getAttributes();

                // Anchor the dialog at the bottom, full screen width
                lp.x = 0;
                lp.y = display.getHeight();
                lp.width = display.getWidth();
                // Hands the edited attributes back to the dialog so that its window uses the new
                // position and width.
                noticeDialog.onWindowAttributesChanged(lp);
                
                // A touch outside the dialog closes it, the same as the cancel text.
                noticeDialog.setCanceledOnTouchOutside(true);
                
                contentView.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                    }
                });
                
                contentView.findViewById(R.id.text_ok).setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the request starts, so a slow or failed request
                        // leaves no dialog open.
                        noticeDialog.dismiss();
                        
                        // 记下这一项：应答到达前列表可能已变，位置不再可靠
                        final FollowInfoEntity follow = mList.get(position);
                        HashMap<String, String> params = new HashMap<String, String>();
                        // Unlike the head tap, this request sends the token and follow.id, not the
                        // workerId.
                        params.put("token", token);
                        params.put("followId", follow.id);
                        JSONPostRequest<BaseModel> loadRequest = new JSONPostRequest<BaseModel>(mContext);
                        loadRequest.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<BaseModel>() {

                            @Override
                            public void onLoadComplete(BaseModel response) {
                                // A null response is dropped with no toast. On success
                                // List.remove(Object) matches the remembered item by equals, so a
                                // changed position does not matter. If the item is already gone
                                // the removal changes nothing, and notifyDataSetChanged redraws
                                // the list.
                                if (null != response) {
                                    if (Constants.API_SUCCESS.equals(response.state)) {
                                    	ToastUtil.showShortMessage(mContext, "取消关注成功！");
                                    	mList.remove(follow);
                                    	notifyDataSetChanged();
                                    } else {
                                        ToastUtil.showShortMessage(mContext, response.message);
                                    }
                                }
                            }
                        });

                        loadRequest.startLoad("http://203.0.113.10:18002/api/v1/user/unfollow.do", BaseModel.class, params, true);
                    }
                });
                
                noticeDialog.show();
            }
        });
        
        return convertView;
    }
}
