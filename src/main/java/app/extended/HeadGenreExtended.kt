package app.extended

import app.db.entity.HeadGenreEntity

/**
 * genreExtended may contain nulls, so callers must skip missing genres.
 */
data class HeadGenreExtended(
    val headGenreEntity: HeadGenreEntity,
    val genreExtended: List<GenreExtended?>
)
