/*
 * Binds ServiceActivity's order list to listView and makes a tap on the back image call backClick.
 * reset clears only listView, because the back image is not held in a field.
 */
package com.elvovel.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elvovel.R;

public class ServiceActivity$$ViewInjector {

	public static void inject(ButterKnife.Finder finder, final ServiceActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.list_order, "field 'listView'");
		target.listView = (ListView) view;
		view = finder.findRequiredView(source, R.id.img_above_back, "method 'backClick'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.backClick();
			}
		});
	}
	
	public static void reset(ServiceActivity target) {
		target.listView = null;
	}
}
