/*
 * Wires each of eight clickable views in the settings layout to the matching handler method on
 * SettingActivity. inject looks up every view by id through the supplied finder, which fails if a
 * view is missing. It then attaches an anonymous click listener that forwards straight to the
 * target. No fields are assigned, so reset has nothing to clear.
 */
package com.elvovel.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elvovel.R;

public class SettingActivity$$ViewInjector {
    /**
     * Must run after the content view is set, since findRequiredView searches source for these
     * ids. The single view variable is safely reused for every lookup because each listener
     * captures target, not the view.
     */
    public static void inject(final ButterKnife.Finder finder, final SettingActivity target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.layout_about_us, "method 'aboutUsClick'");
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.aboutUsClick();
          }
        });
      view = finder.findRequiredView(source, R.id.layout_system_message, "method 'systemMsgClick'");
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.systemMsgClick();
          }
        });
      view = finder.findRequiredView(source, R.id.layout_check_update, "method 'versioncheckClick'");
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.versioncheckClick();
          }
        });
      view = finder.findRequiredView(source, R.id.layout_clear_cache, "method 'clearCacheClick'");
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.clearCacheClick();
          }
        });
      view = finder.findRequiredView(source, R.id.layout_user_report, "method 'userReportClick'");
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.userReportClick();
          }
        });
      view = finder.findRequiredView(source, R.id.img_above_back, "method 'backClick'");
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.backClick();
          }
        });
      view = finder.findRequiredView(source, R.id.button_logout, "method 'logoutClick'");
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.logoutClick();
          }
        });
      view = finder.findRequiredView(source, R.id.layout_change_password, "method 'changePwdClick'");
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.changePwdClick();
          }
        });
    }

    /**
     * Left empty because inject stores no view references on target; the click listeners stay
     * attached to the views themselves.
     */
    public static void reset(SettingActivity target) {
    }
  }
