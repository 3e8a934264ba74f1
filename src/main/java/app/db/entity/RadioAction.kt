package app.db.entity

/**
 * A radio's user actions; radioId is also the key, so a radio has at most one row.
 */
data class RadioAction(
    val isFavorite: Boolean,
    val amountTimesPlayed: Int,
    val lastTimePlayed: Long,
    val radioId: Long
)
