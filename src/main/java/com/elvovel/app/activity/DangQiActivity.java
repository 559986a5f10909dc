/*
 * Shows a worker's schedule in a calendar fragment. On creation it takes the worker id from the
 * launching intent and posts the stored token, that id and the current time to the schedules
 * endpoint. When a non-null response arrives, it adds a CalendarView fragment to the container
 * with the schedule rows, or an empty list when the state is not success, plus the token and
 * worker id as arguments. A null response adds no fragment, so the container stays empty. onResume
 * and onPause forward to StatService for usage statistics.
 */
package com.elvovel.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.ScheduleResult;
import com.elvovel.app.view.NavibarBack;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.volley.JSONPostRequest;
import com.elvovel.base.widget.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DangQiActivity extends FragmentActivity
{

	private IConfig config;

	String workerId;
	CalendarView calendarFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dangqi);
		// Preference store shared across the app; the token is read from it under "token", falling
		// back to an empty string.
		config = ((GlobalApplication) getApplicationContext()).getPreferenceConfig();

		// When the extra is absent, workerId stays null and that null goes into the request
		// parameters and the fragment arguments.
		if (getIntent() != null && getIntent().getStringExtra("WORKER_ID") != null)
		{
			workerId = getIntent().getStringExtra("WORKER_ID");
		}
		new NavibarBack(this).setTitle("档期");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", config.getString("token", ""));
		params.put("workerId", workerId);
		// Current time as milliseconds since the epoch, sent as a decimal string.
		params.put("date", String.valueOf(new Date().getTime()));
		JSONPostRequest<ScheduleResult> request = new JSONPostRequest<ScheduleResult>(this);
		request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<ScheduleResult>()
		{

			@Override
			public void onLoadComplete(ScheduleResult response)
			{
				// With a null response neither branch runs, so no calendar is shown.
				if (response != null)
				{
					if (Constants.API_SUCCESS.equals(response.state))
					{
						calendarFragment = new CalendarView();
						Bundle bd = new Bundle();
						// The fragment receives the schedule under "SCHEDULE", the token under
						// "token" and the worker id under "WORKERID"; the failure branch fills the
						// same keys.
						bd.putParcelableArrayList("SCHEDULE", response.rows);
						bd.putString("token", config.getString("token", ""));
						bd.putString("WORKERID", workerId);
						calendarFragment.setArguments(bd);

						getSupportFragmentManager().beginTransaction().add(R.id.calendar_container, calendarFragment).commit();
					}
					else
					{
						// On failure the calendar is still shown, with no schedule entries
						calendarFragment = new CalendarView();
						Bundle bd = new Bundle();
						bd.putParcelableArrayList("SCHEDULE", new ArrayList<>());
						bd.putString("token", config.getString("token", ""));
						bd.putString("WORKERID", workerId);
						calendarFragment.setArguments(bd);

						getSupportFragmentManager().beginTransaction().add(R.id.calendar_container, calendarFragment).commit();
					}
				}

			}
		});
		request.startLoad("http://203.0.113.1:18002/api/v1/worker/schedules.do", ScheduleResult.class, params, true);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		StatService.onPause(this);
	}

}
