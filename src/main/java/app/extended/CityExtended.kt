package app.extended

import app.db.entity.CityEntity
import app.db.entity.StateEntity

data class CityExtended(
    val city: CityEntity,
    private val stateEntity: StateEntity?,
    val radios: List<CityRadioExtended>
) {
    val displayName: String get() {
        // A city named like its state, or without one, is shown by its name alone.
        return if (stateEntity == null || city.name == stateEntity.name){
            city.name
        }else{
            "${city.name}, ${stateEntity.name}"
        }
    }
}
