/*
 * Lets the user pick a city from a list fetched from the server, then stores the choice in
 * preferences under "selectCityName" and "cityId". With skip_mode "mode_start", the choice opens
 * MainActivity with start-up arguments; otherwise it is returned to the caller as a result. The
 * screen finishes in both cases. The cities field and the adapter's strings are kept in the same
 * order, so a tapped row maps to its City.
 */
package com.elvovel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.elvovel.R;
import com.elvovel.app.common.UIHelper;
import com.elvovel.app.config.Constants;
import com.elvovel.app.config.Urls;
import com.elvovel.app.model.AreaList;
import com.elvovel.app.model.City;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：skip_mode 为 mode_start 时进入首页，否则把选中的城市返回给调用者
 */
public class SelectCityActivity extends BaseActivity {
	/**
	 * Sent with the chosen city as the result code, in place of RESULT_OK.
	 */
	private static final int RESULT_CODE = 200;

	private ListView lvCity;
	private ArrayAdapter<String> adapter;
	private List<City> cities = new ArrayList<City>();
	private IConfig config;
	private String skipMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		config = getGlobalApplication().getPreferenceConfig();
		skipMode = getIntent().getStringExtra("skip_mode");

		findViewById(R.id.img_above_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lvCity = (ListView) findViewById(R.id.list_city);
		// Starts empty, so no row can be tapped until the city list has loaded.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		lvCity.setAdapter(adapter);
		lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Relies on cities and the adapter rows sharing indices, which loadCities sets
				// together.
				selectCity(cities.get(position));
			}
		});
		loadCities();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	private void loadCities() {
		JSONPostRequest<AreaList> request = new JSONPostRequest<AreaList>(me);
		request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<AreaList>() {
			@Override
			public void onLoadComplete(AreaList response) {
				if (response != null) {
					if (Constants.API_SUCCESS.equals(response.state)) {
						// 保存城市列表，搜索页按城市名查 areaId 时使用
						new UIHelper(me).saveAreaList(new Gson().toJson(response));
						// Replaces the list reference, then rebuilds the adapter from it in the
						// same order: rows [A, B] show A at position 0 and B at 1.
						cities = response.rows;
						adapter.clear();
						for (City c : cities) {
							adapter.add(c.name);
						}
					} else {
						showMessage(response.message);
					}
				} else {
					showMessage("城市列表获取失败");
				}
			}
		});
		request.startLoad(Urls.API_GET_CITY, AreaList.class, null, true);
	}

	private void selectCity(City city) {
		config.setString("selectCityName", city.name);
		config.setString("cityId", city.id);

		if ("mode_start".equals(skipMode)) {
			// 与启动页进入首页时的参数相同
			Bundle bd = new Bundle();
			bd.putInt("tag_position", 0);
			bd.putString("vocation", "ZHUCHI");
			bd.putString("main_title", getResources().getString(R.string.menuZhuchi));
			bd.putString("cityName", city.name);
			bd.putString("areaId", city.id);
			bd.putString("skip_mode", "mode_start");
			startActivity(MainActivity.class, bd);
		} else {
			Intent data = new Intent();
			data.putExtra("cityName", city.name);
			data.putExtra("areaId", city.id);
			// areaId and cityId both carry the same city id.
			data.putExtra("cityId", city.id);
			setResult(RESULT_CODE, data);
		}
		// Finishing after either branch means going back does not return to the picker.
		finish();
	}
}
