package nativeads

/**
 * Where the ad rows of a list go: the first at [initialIndex], then one after every
 * [dataBetweenAds] content rows, at most [amountOfAds] in all. Positions are adapter positions,
 * which count ad rows too.
 */
class NativeAdPlacement {
    var initialIndex = 0
    var amountOfAds = 0
    var dataBetweenAds = 0

    /**
     * Number of ad rows in a list of itemCount content rows: each ad needs a content row after it,
     * and no more than amountOfAds are placed.
     */
    fun getAdCount(itemCount: Int): Int {
        // No ads when none are allowed or when the list never reaches the first slot.
        if (amountOfAds <= 0 || itemCount <= initialIndex) return 0
        // With no gap, the cap alone limits the count, however long the list is.
        if (dataBetweenAds <= 0) return amountOfAds
        // Example: initialIndex 2, dataBetweenAds 3, itemCount 10 gives (10 - 2 - 1) / 3 + 1 = 3
        // ads, then capped by amountOfAds.
        return minOf(amountOfAds, (itemCount - initialIndex - 1) / dataBetweenAds + 1)
    }

    /**
     * True at initialIndex and every dataBetweenAds + 1 positions after it.
     */
    fun isAdSlot(position: Int): Boolean =
        position >= initialIndex && (position - initialIndex) % (dataBetweenAds + 1) == 0

    /**
     * True while fewer than amountOfAds ad slots come before the position.
     */
    fun isAdAllowed(position: Int): Boolean =
        position >= initialIndex && (position - initialIndex) / (dataBetweenAds + 1) < amountOfAds

    /**
     * Maps an adapter position to the index of its content row among itemCount rows, skipping the
     * ad rows placed before it.
     */
    fun wrapIndex(position: Int, itemCount: Int): Int {
        val slotsBefore = if (position <= initialIndex) 0 else (position - initialIndex - 1) / (dataBetweenAds + 1) + 1
        // The cap stops slots past the last placed ad from being subtracted. Example: position 7,
        // initialIndex 2, gap 3 gives 2 slots, so content index 5.
        return position - minOf(slotsBefore, getAdCount(itemCount))
    }
}
