/*
 * Shows a short toast, centred horizontally and raised 300 pixels above the bottom edge.
 */
package wit.android.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class CustomToast {
	public static void middleBottom(Context c, String txt)
	{
		final Toast m = Toast.makeText(c, txt, Toast.LENGTH_SHORT);
		m.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 300);
		m.show();					
	}
}
