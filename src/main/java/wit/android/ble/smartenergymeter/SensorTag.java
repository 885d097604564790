package wit.android.ble.smartenergymeter;

import java.util.UUID;

/**
 * This class includes the UUIDs of the services and characteristics
 * used by the app.
 */
public class SensorTag {
	
	// UUID for the device information service (GATT)
	public static final UUID UUID_DEVINFO_SERV = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"); 
	/**
	 * Firmware revision characteristic, inside the standard device information service.
	 */
	public static final UUID UUID_DEVINFO_FWREV = UUID.fromString("00002A26-0000-1000-8000-00805f9b34fb");
	
	/**
	 * Vendor service. It and its three characteristics share one 128-bit base and differ only in
	 * the first field.
	 */
	public static final UUID UUID_WIT_SERV = UUID.fromString("0000fee0-494c-4f47-4943-544543480000");
	
	public static final UUID UUID_WIT_FFE1 = UUID.fromString("0000fee1-494c-4f47-4943-544543480000");
	public static final UUID UUID_WIT_FFE2 = UUID.fromString("0000fee2-494c-4f47-4943-544543480000");
	public static final UUID UUID_WIT_FFE3 = UUID.fromString("0000fee3-494c-4f47-4943-544543480000");
}
