package app.startup;

/**
 * Arrays the code reads.
 */
public final class ArrayResources {
    private ArrayResources() {
    }

    /**
     * An array resource id, not the array itself, so resolve it through Resources.
     */
    public static final int letterColors = R.array.letter_colors;
}
