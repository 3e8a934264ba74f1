/*
 * Immutable genre record whose headGenreId field carries a Long id value.
 */
package app.db.entity

data class GenreEntity(
    val id: Long,
    val name: String,
    val headGenreId: Long
)
