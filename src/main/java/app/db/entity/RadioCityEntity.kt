/*
 * Immutable link record with no id of its own, joining radioId and cityId with a frequency string.
 */
package app.db.entity

data class RadioCityEntity(
    val frequency: String,
    val radioId: Long,
    val cityId: Long
)
