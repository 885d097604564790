/*
 * Checks that CustomToast.middleBottom shows its text as a short toast anchored at the bottom
 * centre of the screen.
 */
package wit.android.util;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomToastTest {
	@Test
	public void middleBottomShowsAShortToastRaisedAboveTheBottomCentre() {
		CustomToast.middleBottom(RuntimeEnvironment.getApplication(), "Schedule saved");
		Toast t = ShadowToast.getLatestToast();
		assertEquals("Schedule saved", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, t.getDuration());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, t.getGravity());
		// Because gravity is BOTTOM, a Y offset of 300 lifts the toast that far above the bottom
		// edge.
		assertEquals(300, t.getYOffset());
	}
}
