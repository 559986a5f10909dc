/*
 * Binds four text views of the service description layout onto SeviceDescActivity fields by id.
 * inject fails through the finder if any id is absent, and it casts each view to the field's type,
 * with tv_desc cast to AutofitTextView. reset nulls all four fields so target holds no views.
 */
package com.elvovel.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvovel.R;
import com.elvovel.app.view.AutofitTextView;

public class SeviceDescActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final SeviceDescActivity target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.serviceName, "field 'serviceName'");
      target.serviceName = (TextView) view;
      view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
      target.tv_desc = (AutofitTextView) view;
      view = finder.findRequiredView(source, R.id.chargeUnit, "field 'chargeUnitTv'");
      target.chargeUnitTv = (TextView) view;
      view = finder.findRequiredView(source, R.id.chargeType, "field 'chargeType'");
      target.chargeType = (TextView) view;
    }

    public static void reset(SeviceDescActivity target) {
      target.serviceName = null;
      target.tv_desc = null;
      target.chargeUnitTv = null;
      target.chargeType = null;
    }
  }
