/*
 * Binds nine view fields of SearchFragment to the views with matching ids found under a source,
 * and sends clicks on six of those views to the fragment's no-argument handlers. inject has to run
 * after the layout is inflated. reset clears the same nine fields, so the fragment holds no views
 * once its view is destroyed.
 */
package com.elvovel.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvovel.R;

public class SearchFragment$$ViewInjector {
  /**
   * Each findRequiredView call throws, naming the given description, if the id is absent, so every
   * one of these ids must exist in the inflated layout. Each listener ignores the clicked view p0
   * and calls the matching handler on target, which is declared final so the anonymous listeners
   * can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final SearchFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dangqi_time_from, "field 'dangqi_time_from' and method 'dangqiFromClick'");
    target.dangqi_time_from = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.dangqiFromClick(  );
        }
      });
    view = finder.findRequiredView(source, R.id.work_type_layout, "field 'work_type_layout' and method 'workTypeClick'");
    target.work_type_layout = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.workTypeClick(  );
        }
      });
    // work_type and tv_city are bound for display only and get no click listener.
    target.work_type = (TextView) finder.findRequiredView(source, R.id.work_type, "field 'work_type'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'btnSearchClick'");
    target.btn_search = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.btnSearchClick(  );
        }
      });
    view = finder.findRequiredView(source, R.id.view_list_footer, "field 'listFooter'");
    target.listFooter = view;
    view = finder.findRequiredView(source, R.id.dangqi_time_to, "field 'dangqi_time_to' and method 'dangqiToClick'");
    target.dangqi_time_to = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.dangqiToClick(  );
        }
      });
    view = finder.findRequiredView(source, R.id.direct_go_home, "field 'direct_go_home' and method 'directGoHomeClick'");
    target.direct_go_home = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.directGoHomeClick(  );
        }
      });
    view = finder.findRequiredView(source, R.id.city_select_layout, "field 'city_select_layout' and method 'citySelectClick'");
    target.city_select_layout = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.citySelectClick(  );
        }
      });
  }

  /**
   * Nulls every field that inject assigns. The click listeners stay attached to the views
   * themselves.
   */
  public static void reset(SearchFragment target) {
    target.dangqi_time_from = null;
    target.work_type_layout = null;
    target.work_type = null;
    target.tv_city = null;
    target.btn_search = null;
    target.listFooter = null;
    target.dangqi_time_to = null;
    target.direct_go_home = null;
    target.city_select_layout = null;
  }
}
