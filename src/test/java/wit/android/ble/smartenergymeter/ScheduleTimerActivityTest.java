/*
 * Drives ScheduleTimerActivity under Robolectric. Each test starts it with a schedule packed into
 * six int intent extras: times in minutes past midnight, switches as 0 or 0x80, and days as a
 * seven-bit mask. The tests then act through real clicks and the time-picker dialog, and read what
 * the screen shows or what it returned on finishing. The static helpers translate between views
 * and these numbers, and tap is shared with TarrifActivityTest.
 */
package wit.android.ble.smartenergymeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTimerActivityTest {
	/**
	 * Day checkbox ids in bit order, so index i maps to mask bit 1 << i, with Sunday first.
	 */
	private static final int[] DAYS = {R.id.scheduleTimer_sun, R.id.scheduleTimer_mon, R.id.scheduleTimer_tue,
			R.id.scheduleTimer_wed, R.id.scheduleTimer_thu, R.id.scheduleTimer_fri, R.id.scheduleTimer_sat};

	private static ScheduleTimerActivity start(Intent intent) {
		// setup runs the activity through create, start and resume, so its views exist and can be
		// clicked.
		return Robolectric.buildActivity(ScheduleTimerActivity.class, intent).setup().get();
	}

	private static Intent schedule(int id, int status, int action, int start, int end, int repeat) {
		return new Intent().putExtra("schedule_id", id).putExtra("schedule_status", status)
				.putExtra("schedule_action", action).putExtra("schedule_start", start)
				.putExtra("schedule_end", end).putExtra("schedule_repeat", repeat);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The repeat mask the day boxes show, bit 0 Sunday. */
	private static int days(Activity a) {
		int mask = 0;
		// For example, with only Sunday and Saturday checked the loop gives 1 | 64 = 0x41.
		for (int i = 0; i < 7; i++)
			if (on(a, DAYS[i]))
				mask |= 1 << i;
		return mask;
	}

	private static boolean on(Activity a, int id) {
		return ((CompoundButton) a.findViewById(id)).isChecked();
	}

	/** Taps the button that shows this label, as a user would. */
	static void tap(Activity a, String label) {
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// Fails unless exactly one view carries the label, so the label must stay unique on the
		// screen and the click cannot land on the wrong button.
		assertEquals(1, found.size());
		found.get(0).performClick();
	}

	/** Taps a time field, sets the 24-hour picker that opens and presses OK; returns the minutes it opened at. */
	private static int pick(Activity a, int field, int hour, int minute) {
		a.findViewById(field).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		ShadowTimePickerDialog picker = shadowOf(dialog);
		// The picker must open in 24-hour mode, and the opening time is counted in minutes, so a
		// start field at 09:00 gives 540.
		assertTrue(picker.getIs24HourView());
		int opened = picker.getHourOfDay()*60 + picker.getMinute();
		dialog.updateTime(hour, minute);
		// Pressing OK is what delivers the chosen time through the dialog's listener; updateTime
		// alone only changes the picker.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return opened;
	}

	/** What the screen returned: result code 1 and the six extras as "id status action start end repeat". */
	private static String result(Activity a) {
		assertTrue(a.isFinishing());
		assertEquals(1, shadowOf(a).getResultCode());
		String fields = "";
		for (String key : new String[] {"id", "status", "action", "start", "end", "repeat"})
			fields += " " + shadowOf(a).getResultIntent().getIntExtra("schedule_" + key, -1);
		return fields.trim();
	}

	@Test
	public void showsTheGivenScheduleOrTheDefaults() {
		// 425 minutes should show as 07:05, status 0x80 checks the status switch, and mask 0x41
		// checks Sunday and Saturday.
		ScheduleTimerActivity a = start(schedule(5, 0x80, 0, 7*60+5, 23*60+59, 0x41));
		assertEquals("07:05", text(a, R.id.scheduleTimer_start));
		assertEquals("23:59", text(a, R.id.scheduleTimer_end));
		assertTrue(on(a, R.id.scheduleTimer_status));
		assertEquals(false, on(a, R.id.scheduleTimer_action));
		assertEquals(0x41, days(a));

		// With no extras the screen falls back to 09:00 to 10:00, status off, action on and no
		// days.
		a = start(new Intent());
		assertEquals("09:00", text(a, R.id.scheduleTimer_start));
		assertEquals("10:00", text(a, R.id.scheduleTimer_end));
		assertEquals(false, on(a, R.id.scheduleTimer_status));
		assertTrue(on(a, R.id.scheduleTimer_action));
		assertEquals(0, days(a));
	}

	@Test
	public void picksStartAndEndIn24HourDialogs() {
		ScheduleTimerActivity a = start(new Intent());
		// Each dialog opens at the field's current time, which is 540 and 600 minutes for the
		// defaults.
		assertEquals(9*60, pick(a, R.id.scheduleTimer_start, 8, 15));
		assertEquals("08:15", text(a, R.id.scheduleTimer_start));
		assertEquals(10*60, pick(a, R.id.scheduleTimer_end, 22, 30));
		assertEquals("22:30", text(a, R.id.scheduleTimer_end));
		assertEquals("08:15", text(a, R.id.scheduleTimer_start));
		tap(a, "Save");
		// Expected values are id 0, status 0, action 128 from the default-on switch, 8:15 as 495,
		// 22:30 as 1350, and no days.
		assertEquals("0 0 128 495 1350 0", result(a));
	}

	@Test
	public void aSecondPickOfTheSameTimeIsKept() {
		ScheduleTimerActivity a = start(schedule(3, 0, 0x80, 7*60+5, 20*60, 0));
		pick(a, R.id.scheduleTimer_start, 8, 15);
		// A second pick of the same field replaces the first, and picking the end afterwards must
		// leave it alone.
		pick(a, R.id.scheduleTimer_start, 9, 45);
		assertEquals("09:45", text(a, R.id.scheduleTimer_start));
		pick(a, R.id.scheduleTimer_end, 18, 0);
		assertEquals("09:45", text(a, R.id.scheduleTimer_start));
		tap(a, "Save");
		// 9:45 is 585 and 18:00 is 1080, and the action stays 128 because the schedule started
		// with it on.
		assertEquals("3 0 128 585 1080 0", result(a));
	}

	@Test
	public void saveReturnsTheSwitchesAndTheDayMask() {
		ScheduleTimerActivity a = start(schedule(7, 0, 0x80, 60, 120, 0x01));
		a.findViewById(R.id.scheduleTimer_status).performClick();
		a.findViewById(R.id.scheduleTimer_action).performClick();
		a.findViewById(R.id.scheduleTimer_sun).performClick();
		a.findViewById(R.id.scheduleTimer_mon).performClick();
		a.findViewById(R.id.scheduleTimer_wed).performClick();
		tap(a, "Save");
		// Status flips from 0 to 128 and action from 0x80 to 0. Sunday goes off while Monday and
		// Wednesday go on, giving mask 2 + 8 = 10.
		assertEquals("7 128 0 60 120 10", result(a));
	}

	@Test
	public void deleteReturnsTheIdWithEveryOtherFieldZero() {
		ScheduleTimerActivity a = start(schedule(9, 0x80, 0x80, 60, 120, 0x7F));
		tap(a, "Delete");
		// Delete keeps only the id, even though the schedule had both switches on and all seven
		// days set.
		assertEquals("9 0 0 0 0 0", result(a));
	}
}
