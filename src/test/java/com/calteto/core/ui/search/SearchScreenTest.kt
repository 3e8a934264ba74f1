package com.calteto.core.ui.search

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.startup.R
import app.ui.list.PodcastAdapter
import app.ui.list.RadioAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    @Test
    fun aQueryListsTheMatchingSeededRadiosAndPodcastsAndOneMatchingNoneListsNothing() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val radios = search.requireViewById<RecyclerView>(R.id.listA).adapter as RadioAdapter
        val podcasts = search.requireViewById<RecyclerView>(R.id.listB).adapter as PodcastAdapter
        fun find(query: String, done: () -> Boolean): Pair<List<String>, List<String>> {
            search.requireViewById<SearchView>(R.id.searchView).setQuery(query, true)
            repeat(300) {
                if (!done()) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(10)
                }
            }
            return radios.snapshot().items.map { it.radio.name } to podcasts.snapshot().items.map { it.collectionName }
        }

        // The seed (raw/radios.json, raw/podcasts.json) fills the database at the first start.
        assertEquals(listOf("Radio Two") to emptyList<String>(), find("Two") { radios.itemCount == 1 })
        assertEquals(emptyList<String>() to listOf("Morning Notes", "City Walks"),
            find("Sample Studio") { podcasts.itemCount == 2 && radios.itemCount == 0 })
        find("Polka") { radios.itemCount == 0 && podcasts.itemCount == 0 }
        assertEquals(View.VISIBLE, search.requireViewById<View>(R.id.textC).visibility)
    }
}
