/*
 * Binds the three text views of a service row to ServiceListAdapter.ViewHolder through
 * findRequiredView, which throws for a missing id. reset nulls the same three fields.
 */
package com.elvovel.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvovel.R;

public class ServiceListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each view is cast to TextView, so these ids must sit on text widgets in the row layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.elvovel.app.adapter.ServiceListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chargeType, "field 'chargeType'");
    target.chargeType = (TextView) view;
    view = finder.findRequiredView(source, R.id.serviceName, "field 'serviceName'");
    target.serviceName = (TextView) view;
    view = finder.findRequiredView(source, R.id.chargeUnit, "field 'chargeUnit'");
    target.chargeUnit = (TextView) view;
  }

  public static void reset(com.elvovel.app.adapter.ServiceListAdapter.ViewHolder target) {
    target.chargeType = null;
    target.serviceName = null;
    target.chargeUnit = null;
  }
}
