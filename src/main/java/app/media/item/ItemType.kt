package app.media.item

/**
 * Kind of a [PlayerItem]. The names are stored (PlayerStateStore, parcels), so they must not change.
 */
enum class ItemType {
    RADIO,
    PODCAST,
    /**
     * INVALID is the type PlayerStateStore returns when nothing has been played yet.
     */
    INVALID
}
