package res;

/**
 * Arrays read through the res package.
 */
public final class ArrayRes {
    private ArrayRes() {
    }

    /**
     * Holds the resource id, not the array; read it through Resources.
     */
    public static final int sleepTimerDurations = R.array.sleep_timer_durations;
}
