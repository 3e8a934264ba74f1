/*
 * Immutable record pairing a city's id and name with a stateId value.
 */
package app.db.entity

data class CityEntity(
    val id: Long,
    val name: String,
    val stateId: Long
)
