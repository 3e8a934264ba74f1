package app.extended

import app.db.entity.RadioAction
import app.db.entity.RadioEntity
import app.db.entity.RadioStreamEntity

/**
 * actions may be null; equality compares all fields, including both lists.
 */
data class RadioExtended(
    val radio: RadioEntity,
    val radioCityExtended: List<RadioCityExtended>,
    val radioStreams: List<RadioStreamEntity>,
    val actions: RadioAction?,
)
