package wit.android.util;

/**
 * Both hooks are protected, so only subclasses and classes in wit.android.util can call them.
 */
public abstract class CustomTimerCallback {
    /**
     * Callback fired on each timer tick.
     * @param timerValue The current timer value.
     */
    protected abstract void onTick(int timerValue);

    /**
     * Callback fired when the time is up.
     */
    protected abstract void onTimeout();
}
