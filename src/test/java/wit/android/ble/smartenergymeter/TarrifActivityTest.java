/*
 * Checks TarrifActivity under Robolectric. A rate and currency saved on the screen must be written
 * to the "Settings" preferences and shown again when the screen reopens. An unparsable rate must
 * keep the screen open with an error. The up arrow must close both this screen and
 * ScheduleTimerActivity. Buttons are pressed through ScheduleTimerActivityTest.tap, so each label
 * must be unique on its screen.
 */
package wit.android.ble.smartenergymeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class TarrifActivityTest {
	private static TarrifActivity open() {
		return Robolectric.buildActivity(TarrifActivity.class).setup().get();
	}

	@Test
	public void savesTheTariffAndCurrencyAndShowsThemNextTime() {
		TarrifActivity a = open();
		EditText rate = (EditText) a.findViewById(R.id.tarrifrate);
		Spinner currency = (Spinner) a.findViewById(R.id.spinnerCurrency);
		// A fresh start shows a rate of 1.0 and the first currency.
		assertEquals("1.0", rate.getText().toString());
		assertEquals(0, currency.getSelectedItemPosition());

		rate.setText("0.25");
		currency.setSelection(2);
		// Runs whatever the selection posted to the main looper, so the spinner's new position is
		// settled before Save is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		ScheduleTimerActivityTest.tap(a, "Save");
		assertTrue(a.isFinishing());
		SharedPreferences pref = a.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// A delta of 0 demands exactly 0.25f. The currency is stored both as an index and as the
		// array text at that index.
		assertEquals(0.25f, pref.getFloat("val_tariff", 0), 0);
		assertEquals(2, pref.getInt("currency_unit", 0));
		assertEquals(a.getResources().getStringArray(R.array.currencyUnit)[2], pref.getString("currency_string", null));

		a = open();
		assertEquals("0.25", ((EditText) a.findViewById(R.id.tarrifrate)).getText().toString());
		assertEquals(2, ((Spinner) a.findViewById(R.id.spinnerCurrency)).getSelectedItemPosition());
	}

	@Test
	public void saveWithNoNumberStaysOpenAndKeepsTheStoredTariff() {
		TarrifActivity a = open();
		EditText rate = (EditText) a.findViewById(R.id.tarrifrate);
		// Both an empty field and a non-number must be refused, with an error set on the field.
		for (String text : new String[] {"", "abc"}) {
			rate.setText(text);
			ScheduleTimerActivityTest.tap(a, "Save");
			assertFalse(a.isFinishing());
			assertNotNull(rate.getError());
		}
		// Neither failed save may write a tariff key at all.
		assertFalse(a.getSharedPreferences("Settings", Context.MODE_PRIVATE).contains("val_tariff"));
	}

	@Test
	public void theUpArrowClosesEitherScreen() {
		Activity[] screens = {open(), Robolectric.buildActivity(ScheduleTimerActivity.class, new Intent()).setup().get()};
		for (Activity a : screens) {
			// Both screens must show the up arrow, treat the home item as handled and finish
			// themselves.
			assertTrue((a.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
			assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
			assertTrue(a.isFinishing());
		}
	}
}
