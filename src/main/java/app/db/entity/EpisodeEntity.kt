/*
 * Immutable episode record with a java.util.Date pubDate, a String duration, and Int season and
 * episode numbers.
 */
package app.db.entity

import java.util.Date

data class EpisodeEntity(
    val id: Long,
    val title: String,
    val description: String,
    val image: String,
    val url: String,
    val pubDate: Date,
    val duration: String,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val podcastId: Long
)
