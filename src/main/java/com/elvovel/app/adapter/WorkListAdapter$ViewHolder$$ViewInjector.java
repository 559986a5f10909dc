/*
 * Binds the four WorkListAdapter.ViewHolder fields to views found by id in a row layout, and
 * clears them again. ButterKnife.inject in the holder's constructor uses this class to do the
 * binding.
 */
package com.elvovel.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elvovel.R;

// Generated code from Butter Knife. Do not modify!
public class WorkListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing any of the four ids fails here instead of leaving
   * a null field. The quoted text names that field in the failure.
   */
  public static void inject(ButterKnife.Finder finder, final WorkListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic, "field 'ivPic'");
    target.ivPic = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.work_name, "field 'tvWorkName'");
    target.tvWorkName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.num, "field 'tvNum'");
    target.tvNum = (android.widget.TextView) view;
  }

  /**
   * Drops all four view references, undoing inject.
   */
  public static void reset(WorkListAdapter.ViewHolder target) {
    target.ivPic = null;
    target.tvWorkName = null;
    target.ivPlay = null;
    target.tvNum = null;
  }
}
