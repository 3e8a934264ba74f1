/*
 * Immutable record holding just a head genre's id and name.
 */
package app.db.entity

data class HeadGenreEntity(
    val id: Long,
    val name: String
)
