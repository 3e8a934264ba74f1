package nativeads

/**
 * BASIC lists use the compact ad row and the basic spacing key; EXTENDED lists use the large ad row
 * (after position 0) and their own spacing key.
 */
enum class NativeAdType {
    /**
     * The favorite podcast list passes BASIC with its own ad key.
     */
    BASIC,
    EXTENDED
}
