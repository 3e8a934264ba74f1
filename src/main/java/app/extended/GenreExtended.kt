package app.extended

import app.db.entity.GenreEntity
import app.db.entity.HeadGenreEntity

/**
 * Private fields still count in equality.
 */
data class GenreExtended(
    private val genreEntity: GenreEntity,
    private val headGenreEntity: HeadGenreEntity?,
    val radios: List<RadioExtended>
)
