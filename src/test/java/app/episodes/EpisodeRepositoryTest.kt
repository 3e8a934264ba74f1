/*
 * Tests the thirty-minute refresh throttle in EpisodeRepository, using a feed served by
 * MockWebServer for podcast 4 in a fresh database. The first open fetches the feed and ends in
 * SUCCESS; a second open soon after emits one SUCCESS with the two stored episodes and makes no
 * request; once the main looper clock moves 31 minutes, opening fetches again.
 */
package app.episodes

import android.content.Context
import android.os.Looper
import app.db.entity.PodcastEntity
import com.calteto.core.data.database.AppDatabase
import com.calteto.core.domain.Resource
import com.calteto.core.domain.Status
import coroutines.DispatcherFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EpisodeRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private lateinit var db: AppDatabase
    private lateinit var repository: EpisodeRepository

    /**
     * Of three items, only the first and third have an enclosure; two stored episodes are
     * expected, so the item without audio is not kept.
     */
    private val feed = """<?xml version="1.0" encoding="UTF-8"?>
        <rss version="2.0" xmlns:itunes="http://www.itunes.com/dtds/podcast-1.0.dtd"><channel>
          <title>Show</title><description>About the show.</description>
          <item><title>First</title><pubDate>Mon, 06 Jan 2025 08:00:00 +0000</pubDate><guid>e1</guid>
            <enclosure url="http://a.test/1.mp3" type="audio/mpeg"/><itunes:duration>90</itunes:duration></item>
          <item><title>No audio</title><pubDate>Tue, 07 Jan 2025 08:00:00 +0000</pubDate><guid>e2</guid></item>
          <item><title>Second</title><pubDate>Wed, 08 Jan 2025 08:00:00 +0000</pubDate><guid>e3</guid>
            <enclosure url="http://a.test/3.mp3" type="audio/mpeg"/></item>
        </channel></rss>"""

    @Before
    fun setUp() {
        server.start()
        context.deleteDatabase("test_database.db")
        db = AppDatabase.buildDatabase(context, "test_database.db")
        runBlocking(Dispatchers.IO) {
            // Its feed URL points at the mock server, so observing podcast 4 requests /feed.xml.
            db.podcastDao.ensureInserted(PodcastEntity(4, "Artist", "Show", server.url("/feed.xml").toString(),
                "a100", "a600", "Artist Show", 1, "", false))
        }
        // As the DI component builds it: one repository for the app, so one refresh throttle.
        repository = EpisodeRepository(db.podcastDao, db.episodeDao, db.episodeExtendedDao, OkHttpClient(),
            DispatcherFactory.provideDispatcher())
    }

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    /**
     * toList waits for the flow to complete and returns every emitted Resource in order.
     */
    private fun open(): List<Resource<List<com.calteto.core.domain.Episode>>> =
        runBlocking { repository.observeEpisodes(4).toList() }

    @Test
    fun theFeedIsFetchedAgainOnlyAfterThirtyMinutes() {
        // One response for each fetch the test expects: the first open and the one after 31
        // minutes.
        repeat(2) { server.enqueue(MockResponse().setBody(feed)) }
        // "Second" carries no itunes data and is stored all the same.
        assertEquals(Status.SUCCESS, open().last().status)

        val again = open()
        assertEquals(listOf(Status.SUCCESS), again.map { it.status })
        assertEquals(2, again.single().data!!.size)
        // Still one request: the second open was served from the database.
        assertEquals(1, server.requestCount)

        // Advances Robolectric's clock past the thirty-minute window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        open()
        assertEquals(2, server.requestCount)
    }
}
