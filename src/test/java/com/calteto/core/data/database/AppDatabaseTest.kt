/*
 * Tests the Room database through its DAOs and repositories, on a file deleted before each test
 * and closed after it. The first test inserts states, cities, genres, three radios, one stream,
 * city links, one genre link and two actions. It then reads them back through the extended DAOs:
 * the full list, favourites, a paged search, a city detail and a head genre. It also checks how
 * plays and unfavouriting change the lists. The second test covers a podcast's episodes and its
 * favourite flag. The third writes a version-one schema by hand and lets buildDatabase migrate it.
 */
package com.calteto.core.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.paging.PagingSource
import org.robolectric.RuntimeEnvironment
import app.db.entity.CityEntity
import app.db.entity.EpisodeEntity
import app.db.entity.GenreEntity
import app.db.entity.HeadGenreEntity
import app.db.entity.PodcastEntity
import app.db.entity.RadioAction
import app.db.entity.RadioCityEntity
import app.db.entity.RadioEntity
import app.db.entity.RadioGenreEntity
import app.db.entity.RadioStreamEntity
import app.db.entity.StateEntity
import app.extended.RadioExtended
import app.media.data.PodcastActionRepository
import app.media.data.PodcastRepository
import app.media.data.RadioActionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase

    @Before
    fun clean() {
        context.deleteDatabase("test_database.db")
    }

    /**
     * This reads the lateinit db, so every test must assign it before anything can fail.
     */
    @After
    fun close() = db.close()

    private fun names(radios: List<RadioExtended>) = radios.map { it.radio.name }

    @Test
    fun radiosComeBackWithTheirCitiesGenresStreamsAndActions() = runBlocking(Dispatchers.IO) {
        db = AppDatabase.buildDatabase(context, "test_database.db")
        db.stateDao.ensureAllInserted(listOf(StateEntity(1, "Texas")))
        db.cityDao.ensureAllInserted(listOf(CityEntity(10, "Austin", 1), CityEntity(11, "Dallas", 1)))
        db.headGenreDao.ensureAllInserted(listOf(HeadGenreEntity(100, "Music")))
        db.genreDao.ensureAllInserted(listOf(GenreEntity(200, "Jazz", 100)))
        // The fourth argument is 2 for Alpha, 1 for Beta and 3 for Gamma. The expected full order
        // Beta, Alpha, Gamma follows those values, not the ids.
        db.radioDao.ensureAllInserted(listOf(RadioEntity(1, "Alpha", "alpha", 2, "Alpha 98.1 Austin Jazz"),
            RadioEntity(2, "Beta", "beta", 1, "Beta Austin"), RadioEntity(3, "Gamma", "gamma", 3, "Gamma Dallas")))
        db.radioStreamDao.ensureAllInserted(listOf(RadioStreamEntity(7, "http://a.test/alpha", 2, 1)))
        db.radioCityDao.ensureAllInserted(listOf(RadioCityEntity("98.1", 1, 10), RadioCityEntity("", 2, 10),
            RadioCityEntity("", 3, 11)))
        db.radioGenreDao.ensureAllInserted(listOf(RadioGenreEntity(1, 200)))
        // The arguments follow the action table's columns: favourite, times played, last time
        // played, radio id. Alpha is a favourite with 5 plays at 100, and Beta is a favourite with
        // 9 plays at 300. That is why the favourites come back as Beta, then Alpha.
        db.radioActionDao.ensureAllInserted(listOf(RadioAction(true, 5, 100, 1), RadioAction(true, 9, 300, 2)))
        val radios = db.radioExtendedDao

        val all = radios.observeAllRadios().first()
        assertEquals(listOf("Beta", "Alpha", "Gamma"), names(all))
        // Index 1 is Alpha, by the order checked just above.
        val alpha = all[1]
        // The state is reached through Austin's state key 1, which points to Texas.
        assertEquals("Austin" to "Texas", alpha.locations.single().city?.name to alpha.locations.single().state?.name)
        assertEquals("http://a.test/alpha", alpha.streams.single().url)
        assertEquals(5, alpha.action?.amountTimesPlayed)
        assertEquals(listOf("Beta", "Alpha"), names(radios.observeFavoriteRadios().first()))
        // searchRadios gives a PagingSource. A refresh load with a null key and a size of 50
        // returns the first page. Only Alpha has "Jazz" both in its search terms and through its
        // genre link.
        val found = radios.searchRadios("Jazz").load(PagingSource.LoadParams.Refresh(null, 50, false))
        assertEquals(listOf("Alpha"), names((found as PagingSource.LoadResult.Page).data))
        val austin = db.cityExtendedDao.getCityDetail(10)!!
        // The display name joins the city and its state with a comma and a space.
        assertEquals("Austin, Texas", austin.displayName)
        assertEquals(setOf("Alpha", "Beta"), austin.radios.map { it.radio.radio.name }.toSet())
        // Head genre 100 leads to genre 200, which links only radio 1.
        assertEquals(listOf("Alpha"), names(db.headGenreExtendedDao.getHeadGenreById(100)!!.genres.single().radios))

        // A first play creates the radio's action row; removing a favourite keeps its plays.
        val actions = RadioActionRepository(db.radioActionDao, Dispatchers.IO)
        // Gamma had no action row, so this play creates one. The expected recent order then puts
        // Gamma ahead of Beta (300) and Alpha (100).
        actions.updateAction(3)
        actions.removeFavorite(2)
        assertEquals(listOf("Gamma", "Beta", "Alpha"), names(radios.observeRecentRadios().first()))
        assertEquals(listOf("Alpha"), names(radios.observeFavoriteRadios().first()))
        // Beta leaves the favourites but keeps its 9 plays.
        assertEquals(9, radios.getRadioById(2)?.action?.amountTimesPlayed)
    }

    @Test
    fun aPodcastKeepsItsEpisodesNewestFirstAndItsFavouriteFlag() = runBlocking(Dispatchers.IO) {
        db = AppDatabase.buildDatabase(context, "test_database.db")
        val podcast = PodcastEntity(5, "Artist", "Show", "http://a.test/feed", "a100", "a600", "Artist Show", 1, "", false)
        db.podcastDao.ensureInserted(podcast)
        // The episodes are inserted oldest first, at 1000 ms and 2000 ms. Reading them back newest
        // first shows the order comes from the date, not from insertion.
        db.episodeDao.ensureAllInserted(listOf(
            EpisodeEntity(1, "Old", "", "", "http://a.test/1.mp3", Date(1000), "10:00", 1, 1, 5),
            EpisodeEntity(2, "New", "", "", "http://a.test/2.mp3", Date(2000), "12:00", 1, 2, 5)))
        val episodes = db.episodeExtendedDao.getPodcastEpisodes(5)
        assertEquals(listOf("New", "Old"), episodes.map { it.episode.title })
        // Each episode carries its podcast, which must equal the inserted entity field by field.
        assertEquals(podcast, episodes.first().podcast)

        val favorites = PodcastActionRepository(db.podcastActionDao, Dispatchers.IO)
        val podcasts = PodcastRepository(db.podcastDao, Dispatchers.IO)
        // The first toggle on a podcast that is not yet a favourite returns true. Removing it
        // afterwards empties the favourites list.
        assertEquals(true, favorites.toggleFavorite(5))
        assertEquals(listOf(podcast), podcasts.getFavorites().first())
        favorites.removeFavorite(5)
        assertEquals(emptyList<PodcastEntity>(), podcasts.getFavorites().first())
    }

    @Test
    fun aVersionOneFileMigratedToVersionFourKeepsItsRadios() = runBlocking(Dispatchers.IO) {
        // The databases directory may not exist yet in a fresh run, so it is created before the
        // file is opened directly.
        val file = context.getDatabasePath("test_database.db")
        file.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            listOf(
                "CREATE TABLE `city` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE `genre` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE `radio` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `image_url` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE `radio_city` (`frequency` TEXT NOT NULL, `radio_id` INTEGER NOT NULL, `city_id` INTEGER NOT NULL, PRIMARY KEY(`radio_id`, `city_id`), FOREIGN KEY(`radio_id`) REFERENCES `radio`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`city_id`) REFERENCES `city`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX `index_radio_city_radio_id` ON `radio_city` (`radio_id`)",
                "CREATE INDEX `index_radio_city_city_id` ON `radio_city` (`city_id`)",
                "CREATE TABLE `radio_genre` (`radio_id` INTEGER NOT NULL, `genre_id` INTEGER NOT NULL, PRIMARY KEY(`radio_id`, `genre_id`), FOREIGN KEY(`radio_id`) REFERENCES `radio`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`genre_id`) REFERENCES `genre`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX `index_radio_genre_radio_id` ON `radio_genre` (`radio_id`)",
                "CREATE INDEX `index_radio_genre_genre_id` ON `radio_genre` (`genre_id`)",
                "CREATE TABLE `radio_stream` (`id` INTEGER NOT NULL, `url` TEXT NOT NULL, `quality` INTEGER NOT NULL, `radio_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`radio_id`) REFERENCES `radio`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX `index_radio_stream_radio_id` ON `radio_stream` (`radio_id`)",
                "CREATE TABLE `radio_action` (`is_favorite` INTEGER NOT NULL, `amount_times_played` INTEGER NOT NULL, `last_time_played` INTEGER NOT NULL, `radio_id` INTEGER NOT NULL, PRIMARY KEY(`radio_id`), FOREIGN KEY(`radio_id`) REFERENCES `radio`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX `index_radio_action_radio_id` ON `radio_action` (`radio_id`)",
                "INSERT INTO `city` VALUES (10, 'Austin')",
                "INSERT INTO `radio` VALUES (1, 'Alpha', 'alpha', 1)",
                "INSERT INTO `radio_city` VALUES ('98.1', 1, 10)",
                "INSERT INTO `radio_stream` VALUES (7, 'http://a.test/alpha', 2, 1)",
                "INSERT INTO `radio_action` VALUES (1, 3, 100, 1)",
            ).forEach(v1::execSQL)
            // The user version is set to 1 before use closes the file. When buildDatabase opens
            // the file, Room then migrates it up from version 1.
            v1.version = 1
        }

        db = AppDatabase.buildDatabase(context, "test_database.db")
        val alpha = db.radioExtendedDao.getRadioById(1)!!
        // The radio keeps its version-one values. The column added after version one comes back
        // empty.
        assertEquals(RadioEntity(1, "Alpha", "alpha", 1, ""), alpha.radio)
        assertEquals("Austin", alpha.locations.single().city?.name)
        // Version one has no state table and its cities have no state key, so the migrated city
        // has no state.
        assertNull(alpha.locations.single().state)
        assertEquals("http://a.test/alpha", alpha.streams.single().url)
        // The stored favourite value 1 reads back as true, and the plays and time are unchanged.
        assertEquals(RadioAction(true, 3, 100, 1), alpha.action)
    }
}
