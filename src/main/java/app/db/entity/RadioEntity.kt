/*
 * Immutable radio record whose equality covers all five fields, including position and
 * searchTerms.
 */
package app.db.entity

data class RadioEntity(
    val id: Long,
    val name: String,
    val image: String,
    val position: Long,
    val searchTerms: String
)
