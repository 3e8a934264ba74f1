/*
 * Pairs a radio-city link with its extended radio; the private link still counts in equality.
 */
package app.extended

import app.db.entity.RadioCityEntity

data class CityRadioExtended(
    private val radioCityEntity: RadioCityEntity,
    val radio: RadioExtended
)
