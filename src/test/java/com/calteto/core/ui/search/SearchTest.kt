package com.calteto.core.ui.search

import android.os.Looper
import app.db.entity.PodcastEntity
import app.db.entity.RadioEntity
import app.media.data.PodcastRepository
import app.repository.extended.RadioRepository
import app.ui.list.PodcastAdapter
import app.ui.list.RadioAdapter
import app.ui.list.ViewType
import com.calteto.core.data.database.AppDatabase
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Radio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import listener.PodcastActionListener
import listener.RadioActionListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The search screen's data path: its view model's two paging flows into the screen's adapters.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase

    @After
    fun close() = db.close()

    private val listener = object : RadioActionListener, PodcastActionListener {
        override fun onRadioClick(radio: Radio) {}
        override fun onPodcastClick(podcast: Podcast) {}
    }

    private fun search(viewModel: SearchViewModel, query: String): Pair<List<String>, List<String>> {
        val radios = RadioAdapter(ViewType.COLLAPSED, listener)
        val podcasts = PodcastAdapter(ViewType.COLLAPSED, listener)
        var shown = 0
        radios.addOnPagesUpdatedListener { shown++ }
        podcasts.addOnPagesUpdatedListener { shown++ }
        val scope = MainScope()
        scope.launch { viewModel.searchRadios(query).collectLatest { radios.submitData(it) } }
        scope.launch { viewModel.searchPodcasts(query).collectLatest { podcasts.submitData(it) } }
        repeat(300) {
            if (shown < 2) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        scope.cancel()
        assertTrue("both lists were shown", shown >= 2)
        return radios.snapshot().items.map { it.radio.name } to podcasts.snapshot().items.map { it.collectionName }
    }

    @Test
    fun aQueryListsTheMatchingRadiosAndPodcastsAndOneMatchingNoneListsNothing() {
        context.deleteDatabase("test_database.db")
        db = AppDatabase.buildDatabase(context, "test_database.db")
        runBlocking(Dispatchers.IO) {
            db.radioDao.ensureAllInserted(listOf(RadioEntity(1, "Jazz Nights", "a", 1, "Jazz Nights Austin"),
                RadioEntity(2, "Rock One", "b", 2, "Rock One Dallas")))
            db.podcastDao.ensureInserted(PodcastEntity(5, "Ann", "Jazz Talk", "f", "", "", "Ann Jazz Talk", 1, "", false))
            db.podcastDao.ensureInserted(PodcastEntity(6, "Bo", "News Hour", "g", "", "", "Bo News Hour", 2, "", false))
        }
        val viewModel = SearchViewModel(RadioRepository(db.radioExtendedDao, Dispatchers.IO), PodcastRepository(db.podcastDao, Dispatchers.IO))

        assertEquals(listOf("Jazz Nights") to listOf("Jazz Talk"), search(viewModel, "Jazz"))
        assertEquals(emptyList<String>() to emptyList<String>(), search(viewModel, "Polka"))
    }
}
