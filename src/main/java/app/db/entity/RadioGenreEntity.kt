package app.db.entity

/**
 * Joins a radio to a genre; the pair is the key.
 */
data class RadioGenreEntity(
    val radioId: Long,
    val genreId: Long
)
