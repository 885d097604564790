package wit.android.ble.smartenergymeter;

import android.app.Activity;

/**
 * The meter's device screen. ScheduleTimerActivity names it; nothing here calls any of its members.
 */
public class DeviceActivity extends Activity {
}
