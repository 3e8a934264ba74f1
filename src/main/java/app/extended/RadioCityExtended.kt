package app.extended

import app.db.entity.CityEntity
import app.db.entity.RadioCityEntity

/**
 * city may be null, so callers must handle a link without a city.
 */
data class RadioCityExtended(
    val radioCityEntity: RadioCityEntity,
    val city: CityEntity?
)
