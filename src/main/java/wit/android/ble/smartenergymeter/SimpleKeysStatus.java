package wit.android.ble.smartenergymeter;

/**
 * Helper enum for the status of the keys of the simple keys service.
 */
public enum SimpleKeysStatus{
	/**
	 * Declaration order fixes the ordinals, 0 through 3.
	 */
	OFF_OFF,
	OFF_ON,
	ON_OFF,
	ON_ON
}
