package app.db.entity

/**
 * A podcast's user actions; podcastId is also the key, so a podcast has at most one row.
 */
data class PodcastActionEntity(
    val isFavorite: Boolean,
    val podcastId: Long
)
