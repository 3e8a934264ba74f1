/*
 * Groups a head genre with its extended genres; equality compares the whole list.
 */
package app.extended

import app.db.entity.HeadGenreEntity

data class HeadGenreExtended(
    val headGenre: HeadGenreEntity,
    val genres: List<GenreExtended>
)
