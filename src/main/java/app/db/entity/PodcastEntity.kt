/*
 * Podcast record whose data-class equality compares all ten constructor fields; description is its
 * only var, so it alone can be reassigned after construction.
 */
package app.db.entity

data class PodcastEntity(
    val id: Long,
    val artistName: String,
    val collectionName: String,
    val feedUrl: String,
    val artworkUrl100: String,
    val artworkUrl600: String,
    val searchTerms: String,
    val position: Long,
    var description: String,
    val isExplicit: Boolean
)
