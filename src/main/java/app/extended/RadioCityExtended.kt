package app.extended

import app.db.entity.CityEntity
import app.db.entity.RadioCityEntity
import app.db.entity.StateEntity

/**
 * city and its state may be null, so callers must handle a link without them.
 */
data class RadioCityExtended(
    val radioCityEntity: RadioCityEntity,
    val city: CityEntity?,
    val state: StateEntity?
)
