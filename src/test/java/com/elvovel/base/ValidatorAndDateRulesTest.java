/*
 * Fills the one-page register form a step at a time and checks, after each click, that exactly one
 * field carries an error: the first failing one by the rules' order, with its message. Then checks
 * AbDateUtil: getOffectDay counts calendar day changes in the default time zone, and getOffectHour
 * counts whole hours, dropping any part hour.
 */
package com.elvovel.base;

import static com.elvovel.base.utils.AbDateUtil.getOffectDay;
import static com.elvovel.base.utils.AbDateUtil.getOffectHour;
import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.EditText;

import com.elvovel.R;
import com.elvovel.TestServer;
import com.elvovel.app.activity.RegisterActivity;
import com.elvovel.base.utils.AbDateUtil;

/** Rules the search and booking rest on: the validator's order and annotations, AbDateUtil's offsets. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorAndDateRulesTest {

	@Before
	public void setUp() {
		TestServer.restart();
	}

	@Test
	public void validatorRunsRulesByOrderAndReportsOnlyTheFirstFailure() {
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		EditText account = (EditText) screen.findViewById(R.id.account);
		EditText password = (EditText) screen.findViewById(R.id.password);
		EditText repassword = (EditText) screen.findViewById(R.id.repassword);
		EditText telno = (EditText) screen.findViewById(R.id.telno);
		EditText code = (EditText) screen.findViewById(R.id.et_validate_code);
		// Every field is checked at each step, so an error on a second field fails the test.
		EditText[] all = { account, password, repassword, telno, code };
		// field typed into, its text, the field then reported and its message (password is declared
		// before account, but account's rules come first by order)
		Object[][] steps = {
				{ null, null, account, "请输入用户名" },
				{ account, "abcde", account, "请输入6-16位数字或字母" },
				{ account, "abcdefghijklmnopq", account, "请输入6-16位数字或字母" },
				{ account, "demo_user", password, "请输入密码" },
				{ password, "12345", password, "请输入6-26位数字或字母" },
				{ password, "123456", repassword, "请再输入一次密码" },
				{ repassword, "123457", repassword, "两次输入的密码不一致" },
				{ repassword, "123456", telno, "请输入手机号码" },
				{ telno, "1380000000", telno, "请输入11位手机号码" },
				{ telno, "13800000000", code, "请输入验证码" } };
		// Steps build on each other: text typed earlier stays, and each step changes one field.
		for (Object[] s : steps) {
			// The first step types nothing, checking the empty form.
			if (s[0] != null) {
				((EditText) s[0]).setText((String) s[1]);
			}
			for (EditText e : all) {
				// Clears earlier errors, so only this click's errors are seen.
				e.setError(null);
			}
			screen.findViewById(R.id.btn_register).performClick();
			for (EditText e : all) {
				// Only the field named in the step may show an error. The failure message names
				// the typed text and the field's resource name.
				Object expected = e == s[2] ? s[3] : null;
				assertEquals(s[1] + ": " + screen.getResources().getResourceEntryName(e.getId()), expected,
						e.getError() == null ? null : e.getError().toString());
			}
		}
	}

	private static long t(String ymdhm) throws Exception {
		// Parsed with the util's own pattern in the default time zone, so the zone must be set
		// before the times are made.
		return new SimpleDateFormat(AbDateUtil.dateFormatYMDHM).parse(ymdhm).getTime();
	}

	@Test
	public void offsetDayCountsCalendarDaysAndOffsetHourWholeHours() throws Exception {
		// The zone is saved and restored in finally, so later tests keep theirs.
		TimeZone saved = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
			// Only two hours apart, but across midnight, so one day.
			assertEquals(1, getOffectDay(t("2026-01-05 01:00"), t("2026-01-04 23:00")));
			assertEquals(-1, getOffectDay(t("2026-01-04 23:00"), t("2026-01-05 01:00")));
			assertEquals(0, getOffectDay(t("2026-01-05 07:00"), t("2026-01-05 09:00")));
			// 23 hours 59 minutes apart on the same date still counts as 0.
			assertEquals(0, getOffectDay(t("2026-01-05 23:59"), t("2026-01-05 00:00")));
			// February 2026 has 28 days, so 27 February to 1 March crosses two midnights.
			assertEquals(2, getOffectDay(t("2026-03-01 00:00"), t("2026-02-27 23:00")));
			assertEquals(1, getOffectDay(t("2027-01-01 00:00"), t("2026-12-31 23:59")));
			// a 23-hour day where the clocks go forward
			TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
			// Only 23 hours apart; counting hours / 24 would give 0, but one midnight is crossed,
			// so 1.
			assertEquals(1, getOffectDay(t("2026-03-09 00:00"), t("2026-03-08 00:00")));
		} finally {
			TimeZone.setDefault(saved);
		}
		// The default zone is restored here; hours need no zone, as both ends are in it.
		assertEquals(4, getOffectHour(t("2026-01-05 14:00"), t("2026-01-05 10:00")));
		// 1 hour 59 minutes is cut down to 1.
		assertEquals(1, getOffectHour(t("2026-01-05 11:59"), t("2026-01-05 10:00")));
		assertEquals(0, getOffectHour(t("2026-01-05 10:59"), t("2026-01-05 10:00")));
		assertEquals(0, getOffectHour(t("2026-01-05 10:00"), t("2026-01-05 10:00")));
		assertEquals(-4, getOffectHour(t("2026-01-05 10:00"), t("2026-01-05 14:00")));
		// Across midnight, hours keep counting: 14 to midnight plus 12 gives 26.
		assertEquals(26, getOffectHour(t("2026-01-06 12:00"), t("2026-01-05 10:00")));
	}
}
