/*
 * Fragment that builds a month calendar in code. It has a header with previous and next buttons, a
 * weekday row, a grid of day cells colored from the schedule list, a legend, and a text area
 * describing the selected day. The month and schedules start from the fragment arguments for the
 * current month. Each month change clears the list, redraws, and posts a request whose reply
 * replaces the list only if the same month is still shown and the view still exists. redraw
 * rebuilds the whole grid and detail text each time, so all state lives in mMonth, mSchedules and
 * mSelectedDay.
 */
package com.elvovel.base.widget.calendarview;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvovel.app.model.ScheduleEntity;
import com.elvovel.app.model.ScheduleEvtEntity;
import com.elvovel.app.model.ScheduleResult;
import com.elvovel.base.volley.JSONPostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 档期日历：按月显示，每天按档期着色（上班/休息/有安排），点某天在下方显示当天的安排。
 * 参数：SCHEDULE (ArrayList&lt;ScheduleEntity&gt;，当月)、token、WORKERID。
 */
public class CalendarView extends Fragment {

	private static final String URL_SCHEDULES = "http://203.0.113.1:18002/api/v1/worker/schedules.do";

	private static final int COLOR_ON_DUTY = Color.parseColor("#a5d6a7"); // 上班
	private static final int COLOR_OFF = Color.parseColor("#e0e0e0"); // 休息
	private static final int COLOR_EVENT = Color.parseColor("#ffcc80"); // 有安排
	private static final int COLOR_SELECTED = Color.parseColor("#cf3e44");

	private ArrayList<ScheduleEntity> mSchedules;
	private String mToken;
	private String mWorkerId;
	private Calendar mMonth; // 显示月份的 1 日 0 点
	/**
	 * The selected day of month within mMonth. 0 means nothing is selected, and the value resets
	 * to 0 whenever the month changes.
	 */
	private int mSelectedDay = 0;

	private TextView mTitle;
	private LinearLayout mGrid;
	private TextView mDetail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bd = getArguments();
		if (bd != null) {
			// A missing key leaves the list null. It is replaced with an empty list below, so
			// later loops never see null.
			mSchedules = bd.getParcelableArrayList("SCHEDULE");
			mToken = bd.getString("token");
			mWorkerId = bd.getString("WORKERID");
		}
		if (mSchedules == null)
			mSchedules = new ArrayList<ScheduleEntity>();
		// 参数里是当月的档期
		mMonth = Calendar.getInstance();
		// Normalizes to the 1st at midnight. DAY_OF_WEEK then gives the grid's first weekday, and
		// adding months always lands on the 1st again.
		mMonth.set(mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH), 1, 0, 0, 0);
		// The six-field set leaves milliseconds untouched, so they are cleared separately.
		mMonth.set(Calendar.MILLISECOND, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The ScrollView keeps the detail text under the grid reachable on short screens.
		ScrollView root = new ScrollView(getActivity());
		LinearLayout body = new LinearLayout(getActivity());
		body.setOrientation(LinearLayout.VERTICAL);
		int pad = dp(8);
		body.setPadding(pad, pad, pad, pad);
		root.addView(body);

		// 标题：上月 / 年月 / 下月
		LinearLayout header = new LinearLayout(getActivity());
		header.setGravity(Gravity.CENTER_VERTICAL);
		Button prev = new Button(getActivity());
		prev.setText("上月");
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(-1);
			}
		});
		mTitle = new TextView(getActivity());
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setTextSize(18);
		mTitle.setTypeface(Typeface.DEFAULT_BOLD);
		mTitle.setTextColor(Color.BLACK);
		Button next = new Button(getActivity());
		next.setText("下月");
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(1);
			}
		});
		header.addView(prev);
		// Zero width with weight 1 lets the title take all the space between the two buttons.
		header.addView(mTitle, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		header.addView(next);
		body.addView(header);

		// 星期
		LinearLayout week = new LinearLayout(getActivity());
		String[] names = { "日", "一", "二", "三", "四", "五", "六" };
		for (String name : names) {
			TextView tv = new TextView(getActivity());
			tv.setText(name);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.DKGRAY);
			// Equal weights give seven equal columns, matching the weights of the grid cells.
			week.addView(tv, new LinearLayout.LayoutParams(0, dp(30), 1));
		}
		body.addView(week);

		mGrid = new LinearLayout(getActivity());
		mGrid.setOrientation(LinearLayout.VERTICAL);
		body.addView(mGrid);

		// 图例
		LinearLayout legend = new LinearLayout(getActivity());
		legend.setPadding(0, pad, 0, pad);
		addLegend(legend, "上班", COLOR_ON_DUTY);
		addLegend(legend, "休息", COLOR_OFF);
		addLegend(legend, "有安排", COLOR_EVENT);
		body.addView(legend);

		mDetail = new TextView(getActivity());
		mDetail.setTextColor(Color.BLACK);
		mDetail.setLineSpacing(0, 1.2f);
		body.addView(mDetail);

		// The first draw happens here because mTitle, mGrid and mDetail exist only after this
		// method has created them.
		redraw();
		return root;
	}

	private void addLegend(LinearLayout legend, String text, int color) {
		TextView tv = new TextView(getActivity());
		tv.setText(text);
		tv.setTextColor(Color.BLACK);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(color);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(24), 1);
		lp.setMargins(dp(2), 0, dp(2), 0);
		legend.addView(tv, lp);
	}

	private int dp(int v) {
		// Truncates toward zero, so 8 dp at density 1.5 gives 12 px.
		return (int) (v * getResources().getDisplayMetrics().density);
	}

	/**
	 * Returns -1 for null or non-numeric text. Callers treat any negative result as missing, which
	 * also rejects negative timestamps.
	 */
	private long parseLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private String formatTime(String millis, String pattern) {
		long t = parseLong(millis);
		// Times are epoch-millisecond strings, and an unparsable value renders as empty text
		// instead of failing.
		return t < 0 ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(t));
	}

	// 当前月份中每一天对应的档期
	private Map<Integer, ScheduleEntity> daysOfMonth() {
		// Keys are days of the month, from 1 to the month's length. Entries with an unparsable
		// date or a date in another month are skipped. If two entries fall on the same day, the
		// later one in the list wins.
		Map<Integer, ScheduleEntity> days = new HashMap<Integer, ScheduleEntity>();
		Calendar c = Calendar.getInstance();
		for (ScheduleEntity entity : mSchedules) {
			long t = parseLong(entity.date);
			if (t < 0)
				continue;
			c.setTimeInMillis(t);
			if (c.get(Calendar.YEAR) == mMonth.get(Calendar.YEAR)
					&& c.get(Calendar.MONTH) == mMonth.get(Calendar.MONTH))
				days.put(c.get(Calendar.DAY_OF_MONTH), entity);
		}
		return days;
	}

	private void redraw() {
		mTitle.setText(mMonth.get(Calendar.YEAR) + "年" + (mMonth.get(Calendar.MONTH) + 1) + "月");
		Map<Integer, ScheduleEntity> days = daysOfMonth();
		mGrid.removeAllViews();
		// Counts the empty leading cells. A month starting on Wednesday gives 4 - 1 = 3 blanks.
		int blank = mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int count = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		LinearLayout row = null;
		// Keeps going past the last day until the cell count is a multiple of 7, padding the final
		// row. For example, 3 blanks plus 31 days is 34 cells, rounded up to 35, which is five
		// rows.
		for (int cell = 0; cell < blank + count || cell % 7 != 0; cell++) {
			if (cell % 7 == 0) {
				row = new LinearLayout(getActivity());
				mGrid.addView(row);
			}
			TextView tv = new TextView(getActivity());
			tv.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(40), 1);
			lp.setMargins(1, 1, 1, 1);
			row.addView(tv, lp);
			// Maps a cell to its day number. Padding cells get a day below 1 or above count, so
			// they stay blank and have no click listener.
			final int day = cell - blank + 1;
			if (day < 1 || day > count)
				continue;
			tv.setText(String.valueOf(day));
			ScheduleEntity entity = days.get(day);
			if (entity != null) {
				// Events take precedence over the duty type for the color. Type "03" is drawn as
				// on duty, "04" as off, and any other type leaves the cell uncolored.
				if (entity.evts != null && entity.evts.size() > 0)
					tv.setBackgroundColor(COLOR_EVENT);
				else if ("03".equals(entity.scheduleType))
					tv.setBackgroundColor(COLOR_ON_DUTY);
				else if ("04".equals(entity.scheduleType))
					tv.setBackgroundColor(COLOR_OFF);
			}
			if (day == mSelectedDay) {
				tv.setTextColor(COLOR_SELECTED);
				tv.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				tv.setTextColor(Color.BLACK);
			}
			// Each cell captures its own final day. Selecting a day redraws the whole grid to move
			// the highlight and refresh the detail text.
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSelectedDay = day;
					redraw();
				}
			});
		}
		// With no selection this passes days.get(0), which is null. showDetail checks mSelectedDay
		// first, so that case shows the prompt.
		showDetail(days.get(mSelectedDay));
	}

	// 选中日期的安排
	private void showDetail(ScheduleEntity entity) {
		if (mSelectedDay == 0) {
			mDetail.setText("点击日期查看当天安排");
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(mMonth.get(Calendar.MONTH) + 1).append("月").append(mSelectedDay).append("日");
		if (entity != null && "03".equals(entity.scheduleType))
			sb.append(" 上班");
		else if (entity != null && "04".equals(entity.scheduleType))
			sb.append(" 休息");
		if (entity == null || entity.evts == null || entity.evts.isEmpty()) {
			sb.append("\n当天没有安排");
		} else {
			// Each event adds a line of the form "name  HH:mm-HH:mm", plus an address line when
			// one exists. An unparsable time leaves that side blank, for example "  -18:00".
			for (ScheduleEvtEntity evt : entity.evts) {
				sb.append("\n").append(evt.name == null ? "" : evt.name).append("  ")
						.append(formatTime(evt.stime, "HH:mm")).append("-")
						.append(formatTime(evt.etime, "HH:mm"));
				if (evt.addr != null && evt.addr.length() > 0)
					sb.append("\n地址：").append(evt.addr);
			}
		}
		mDetail.setText(sb.toString());
	}

	// 切换月份并向服务器取该月档期
	private void changeMonth(int delta) {
		// Because mMonth sits on the 1st, adding ±1 moves exactly one month, rolling the year from
		// December to January and back.
		mMonth.add(Calendar.MONTH, delta);
		mSelectedDay = 0;
		// The old month's schedules are dropped at once, so the grid shows no colors until the
		// reply arrives.
		mSchedules = new ArrayList<ScheduleEntity>();
		redraw();

		final int year = mMonth.get(Calendar.YEAR);
		final int month = mMonth.get(Calendar.MONTH);
		// 取月中一天，避免时区差落到别的月
		Calendar mid = (Calendar) mMonth.clone();
		mid.set(Calendar.DAY_OF_MONTH, 15);
		mid.set(Calendar.HOUR_OF_DAY, 12);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", mToken);
		params.put("workerId", mWorkerId);
		params.put("date", String.valueOf(mid.getTimeInMillis()));
		JSONPostRequest<ScheduleResult> request = new JSONPostRequest<ScheduleResult>(getActivity());
		request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<ScheduleResult>() {
			@Override
			public void onLoadComplete(ScheduleResult response) {
				// 已切到别的月或界面已销毁则丢弃
				if (getView() == null || year != mMonth.get(Calendar.YEAR)
						|| month != mMonth.get(Calendar.MONTH))
					return;
				// A null response, or one without rows, keeps the cleared list, so the month
				// redraws empty.
				if (response != null && response.rows != null)
					mSchedules = response.rows;
				redraw();
			}
		});
		request.startLoad(URL_SCHEDULES, ScheduleResult.class, params, true);
	}
}
