/*
 * Immutable record holding just a state's id and name.
 */
package app.db.entity

data class StateEntity(
    val id: Long,
    val name: String
)
