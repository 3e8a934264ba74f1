package app.extended

import app.db.entity.RadioAction
import app.db.entity.RadioEntity
import app.db.entity.RadioStreamEntity

/**
 * action may be null; equality compares all fields, including both lists.
 */
data class RadioExtended(
    val radio: RadioEntity,
    val locations: List<RadioCityExtended>,
    val streams: List<RadioStreamEntity>,
    val action: RadioAction?,
)
