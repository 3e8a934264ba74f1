/*
 * Holds integer dimension ids; Resources.getDimensionPixelSize turns one into pixels.
 */
package app.startup;

/**
 * Image sizes of the radio rows.
 */
public final class DimenRes {
    /**
     * No instances; only the static ids are used.
     */
    private DimenRes() {
    }

    public static final int imageSizeCompact = R.dimen.image_size_compact;
    public static final int imageSizeLarge = R.dimen.image_size_large;
    public static final int imageSizeMedium = R.dimen.image_size_medium;
    public static final int imageSizeSmall = R.dimen.image_size_small;
}
