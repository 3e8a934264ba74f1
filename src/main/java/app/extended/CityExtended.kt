package app.extended

import app.db.entity.CityEntity
import app.db.entity.StateEntity

data class CityExtended(
    val cityEntity: CityEntity,
    private val stateEntity: StateEntity?,
    val cityRadioExtended: List<CityRadioExtended>
) {
    fun getDisplayName() : String {
        // A city named like its state is shown once, not as "Name, Name".
        return if (cityEntity.name == stateEntity?.name){
            cityEntity.name
        }else{
            "${cityEntity.name}, ${stateEntity?.name}"
        }
    }
}
