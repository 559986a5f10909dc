/*
 * Fills a ServiceActivity.ViewHolder with the twelve views of one service-order row, looked up in
 * source, and clears them again in reset.
 */
package com.elvovel.app.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvovel.R;

public class ServiceActivity$ViewHolder$$ViewInjector {

	/**
	 * source is the row view passed to the ViewHolder constructor. Each lookup throws if its id is
	 * missing, so the row layout must contain all twelve ids.
	 */
	public static void inject(ButterKnife.Finder finder, ServiceActivity.ViewHolder target, Object source) {
		// call is stored as a plain View, so the layout may use any view type for this id. Every
		// other field is cast to its declared widget type, and a mismatch fails with
		// ClassCastException.
		target.call = finder.findRequiredView(source, R.id.layout_call, "field 'call'");
		target.costLabel = (TextView) finder.findRequiredView(source, R.id.text_label_coast, "field 'costLabel'");
		target.costValue = (TextView) finder.findRequiredView(source, R.id.text_coast_value, "field 'costValue'");
		target.place = (TextView) finder.findRequiredView(source, R.id.text_service_place, "field 'place'");
		target.headIco = (ImageView) finder.findRequiredView(source, R.id.image_head_ico, "field 'headIco'");
		target.completedLabel = (TextView) finder.findRequiredView(source, R.id.text_label_completed, "field 'completedLabel'");
		target.time = (TextView) finder.findRequiredView(source, R.id.text_service_time, "field 'time'");
		target.tips = (TextView) finder.findRequiredView(source, R.id.text_service_tips, "field 'tips'");
		target.payment = (Button) finder.findRequiredView(source, R.id.button_payment, "field 'payment'");
		target.userName = (TextView) finder.findRequiredView(source, R.id.text_user_name, "field 'userName'");
		target.confirmLabel = (TextView) finder.findRequiredView(source, R.id.text_label_confirm, "field 'confirmLabel'");
		target.comment = (Button) finder.findRequiredView(source, R.id.button_comment, "field 'comment'");
	}
	
	/**
	 * Sets all twelve fields back to null, in the same order inject assigned them.
	 */
	public static void reset(ServiceActivity.ViewHolder target) {
		target.call = null;
		target.costLabel = null;
		target.costValue = null;
		target.place = null;
		target.headIco = null;
		target.completedLabel = null;
		target.time = null;
		target.tips = null;
		target.payment = null;
		target.userName = null;
		target.confirmLabel = null;
		target.comment = null;
	}
}
