/*
 * Turns a radio, together with its streams and its optional user action, into the domain Radio,
 * filling any gaps with defaults.
 */
package app.mapper

import app.util.LetterColorPicker
import app.db.entity.RadioStreamEntity
import app.extended.RadioExtended
import com.calteto.core.domain.Radio
import com.calteto.core.domain.Stream

object RadioMapper {

    private fun toStreams(list: List<RadioStreamEntity>): List<Stream> =
        list.map { streamEntity ->
            Stream(
                url = streamEntity.url,
                quality = streamEntity.quality
            )
        }

    fun toDomain(radioExtended: RadioExtended): Radio {
        // A null subtitle becomes an empty description, and a missing action record means the
        // radio is not a favorite. Streams keep their list order along with their url and quality.
        return Radio(
            id = radioExtended.radio.id,
            title = radioExtended.radio.name,
            description = LetterColorPicker.buildRadioSubtitle(radioExtended) ?: "",
            image = radioExtended.radio.image,
            streams = toStreams(radioExtended.streams),
            isFavorite = radioExtended.action?.isFavorite ?: false
        )
    }
}
