package app.startup;

/**
 * Colours the code reads; each has a day and a night value.
 */
public final class ColorResources {
    private ColorResources() {
    }

    /**
     * Colour ids. Resolve them with a Context so the night value applies.
     */
    public static final int gradientEnd = R.color.gradient_end;
    public static final int secondaryTextColor = R.color.secondary_text_color;
    public static final int nativeAdBackground = R.color.native_ad_background;
}
