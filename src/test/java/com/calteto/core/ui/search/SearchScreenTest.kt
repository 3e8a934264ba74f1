/*
 * Drives SearchActivity's query field after seeding and checks two result lists, listA for radios
 * and listB for podcasts, by each row's subtitle text. Each step sets the whole query, polls until
 * the lists settle, then taps a row and reads the started intent's component and parcelable extra.
 */
package com.calteto.core.ui.search

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.playback.idleUntil
import app.startup.R
import app.startup.awaitStartSeeding
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Radio
import com.calteto.core.ui.radioplayer.RadioPlayerActivity
import com.calteto.core.ui.podcastdetails.PodcastDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    /**
     * Reads only attached children, so a list longer than the screen would give fewer names than
     * items.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.subtitle).text.toString() }

    @Test
    fun eachWholeQueryListsTheMatchingSeededRadiosAndPodcastsAndATapOpensThePlayerOrThePodcastPage() {
        // The seed (raw/radios.json, raw/podcasts.json) fills the database at the first start.
        awaitStartSeeding()
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val radios = search.requireViewById<RecyclerView>(R.id.listA)
        val podcasts = search.requireViewById<RecyclerView>(R.id.listB)
        // Each query replaces the whole text at once, as a paste does.
        val query = search.requireViewById<SearchView>(R.id.searchView).requireViewById<EditText>(androidx.appcompat.R.id.search_src_text)

        query.setText("Four")
        idleUntil { names(radios) == listOf("Radio Four") }
        query.setText("walk")
        // "walk" matches "City Walks" despite its capital W, so matching ignores case; the radio
        // list is checked through its adapter because an empty list has no children to read.
        idleUntil { radios.adapter!!.itemCount == 0 && names(podcasts) == listOf("City Walks") }
        podcasts.getChildAt(0).performClick()
        val page = shadowOf(search).nextStartedActivity
        assertEquals(PodcastDetailsActivity::class.java.name, page.component?.className)
        assertEquals("City Walks", page.getParcelableExtra("INTENT_DOMAIN_PODCAST", Podcast::class.java)?.collectionName)

        // A city's radios, listed after a query that listed no radio.
        query.setText("Hillview")
        // Waiting for layout and animation to end leaves both new rows attached, in adapter order,
        // before they are read.
        idleUntil { radios.adapter!!.itemCount == 2 && !radios.isLayoutRequested && !radios.isAnimating }
        assertEquals(listOf("Radio Two", "Radio Four"), names(radios))
        assertTrue(radios.height > 0)
        // The second row is tapped to check that a click opens the radio at its own position.
        radios.getChildAt(1).performClick()
        val player = shadowOf(search).nextStartedActivity
        assertEquals(RadioPlayerActivity::class.java.name, player.component?.className)
        assertEquals("Radio Four", player.getParcelableExtra("INTENT_DOMAIN_RADIO_PLAYER", Radio::class.java)?.title)

        query.setText("Polka")
        // A query that matches nothing shows the textC view.
        idleUntil { search.requireViewById<View>(R.id.textC).isShown }
    }
}
