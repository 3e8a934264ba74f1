/*
 * Inflates the row layout under the app theme and binds it through DescribedRadioViewHolder, then
 * reads the bound views. The row helper gives each radio one city location with an optional state,
 * no streams and no action, so only the name, location and image key decide what is shown. Two
 * rows are checked. One has existing art and a state. The other has an unknown image key and no
 * state, so it shows the coloured letter.
 */
package app.ui.radio

import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import app.util.LetterColorPicker
import app.db.entity.CityEntity
import app.db.entity.RadioCityEntity
import app.db.entity.RadioEntity
import app.db.entity.StateEntity
import app.extended.RadioCityExtended
import app.extended.RadioExtended
import app.startup.R
import app.ui.binding.BarrierTextsBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A radio row: the name, "city · state" under it, and its image, or a coloured first letter when no art has its name. */
@RunWith(RobolectricTestRunner::class)
class RadioRowTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    private fun row(id: Long, name: String, image: String, state: StateEntity?): BarrierTextsBinding {
        val binding = BarrierTextsBinding.inflate(LayoutInflater.from(context), null, false)
        // The state may be null. The row then shows only the city, as the second case checks.
        val location = RadioCityExtended(RadioCityEntity("98.1", id, 1), CityEntity(1, "Rivertown", 1), state)
        DescribedRadioViewHolder(binding).bind(RadioExtended(RadioEntity(id, name, image, id, ""), listOf(location), emptyList(), null))
        return binding
    }

    @Test
    fun aRowShowsCityAndStateAndItsArtOrALetterInItsColour() {
        val withArt = row(1, "Radio One", "radio_1", StateEntity(1, "North State"))
        assertEquals("Radio One", withArt.textThird.text.toString())
        assertEquals("Rivertown \u00b7 North State", withArt.textFirst.text.toString())
        assertEquals(View.VISIBLE, withArt.image.visibility)
        assertEquals(View.GONE, withArt.textSecond.visibility)

        // No image matches "no_such_art", so the image view is hidden and textSecond shows the
        // first letter of the name instead.
        val withoutArt = row(2, "Zeta", "no_such_art", null)
        assertEquals("Rivertown", withoutArt.textFirst.text.toString())
        assertEquals(View.GONE, withoutArt.image.visibility)
        assertEquals("Z", withoutArt.textSecond.text.toString())
        // The cast throws ClassCastException unless the letter's background is a plain
        // ColorDrawable. Its colour must equal the one LetterColorPicker gives for 'Z'.
        assertEquals(LetterColorPicker.getLetterColor(context, 'Z'), (withoutArt.textSecond.background as ColorDrawable).color)
    }
}
