/*
 * Seeds the app database from bundled JSON through JSONRepository, then queues network sync
 * workers. enqueueSync runs runSyncTask on one background thread, and runSyncTask decides whether
 * a reseed is needed. A reseed runs the sync methods inside one Room transaction in a fixed order:
 * head genres and their genres, states and their cities, then radios, then podcasts. Each sync
 * method follows the same pattern: build an id-keyed map from the JSON, delete stored ids the JSON
 * no longer has in batches of 100, then pass the new entities to ensureAllInserted. The radio sync
 * reads the genres and cities written earlier in the same run.
 */
package app.sync

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.ArrayMap
import androidx.core.content.pm.PackageInfoCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.util.AppPreferences
import app.util.Base64XorDecoder
import app.db.entity.CityEntity
import app.db.entity.GenreEntity
import app.db.entity.HeadGenreEntity
import app.db.entity.PodcastEntity
import app.db.entity.RadioCityEntity
import app.db.entity.RadioEntity
import app.db.entity.RadioGenreEntity
import app.db.entity.RadioStreamEntity
import app.db.entity.StateEntity
import app.logging.AppLogger
import com.google.gson.Gson
import com.calteto.core.data.database.AppDatabase
import com.calteto.core.data.json.JSONRepository
import com.calteto.core.data.json.podcasts.JSONPodcast
import com.calteto.core.data.json.radios.JSONHeadGenre
import com.calteto.core.data.json.radios.JSONRadio
import com.calteto.core.data.json.radios.JSONState
import com.calteto.core.work.PodcastSyncWorker
import com.calteto.core.work.RadioSyncWorker
import java.util.concurrent.Executors

object DatabaseSync {

    /**
     * Replaces the city set of one state. It only removes cities whose stored state matches
     * jsonState.id, so cities of other states are left alone.
     */
    private fun syncCities(database: AppDatabase, jsonState: JSONState) {

        val cities = ArrayMap<Long, CityEntity>(jsonState.cities.size)

        jsonState.cities.forEach {
            val cityState = CityEntity(
                it.id,
                it.name ?: "",
                jsonState.id
            )

            cities[it.id] = cityState
        }

        val dbCities = database.cityDao.getIdsByState(jsonState.id)
        // Stored ids missing from the JSON, for example stored [1, 2, 3] against JSON [2, 3, 4]
        // gives [1].
        val citiesToDelete = dbCities.minus(cities.keys.toMutableList())
        // Deletes in batches of at most 100 ids, so 250 stale ids take three calls of 100, 100 and
        // 50.
        citiesToDelete.chunked(100)
            .forEach {
                database.cityDao.deleteByIds(it)
            }

        // If the JSON repeats an id, the map keeps only the last entry, so one entity per id is
        // inserted.
        database.cityDao.ensureAllInserted(cities.values.toMutableList())
    }

    /**
     * Same pattern as syncCities, limited to the genres under one head genre.
     */
    private fun syncGenres(database: AppDatabase, jsonHeadGenre: JSONHeadGenre) {

        val genres = ArrayMap<Long, GenreEntity>(jsonHeadGenre.genres.size)

        jsonHeadGenre.genres.forEach {
            val genre = GenreEntity(
                it.id,
                it.name ?: "",
                jsonHeadGenre.id
            )

            genres[it.id] = genre
        }

        val dbGenres = database.genreDao.getIdsByHeadGenre(jsonHeadGenre.id)
        val genresToDelete = dbGenres.minus(genres.keys.toMutableList())
        genresToDelete.chunked(100).forEach {
            database.genreDao.deleteByIds(it)
        }

        database.genreDao.ensureAllInserted(genres.values.toMutableList())
    }

    /**
     * Head genres are written before their genres, so each GenreEntity can refer to a head genre
     * id stored in this run.
     */
    private fun syncHeadGenres(database: AppDatabase, jsonHeadGenres: List<JSONHeadGenre>) {

        val headers = ArrayMap<Long, HeadGenreEntity>(jsonHeadGenres.size)

        jsonHeadGenres.forEach {
            val header = HeadGenreEntity(
                it.id,
                it.name ?: ""
            )

            headers[it.id] = header
        }

        val dbHeaders = database.headGenreDao.getAllIds()
        val headersToDelete = dbHeaders.minus(headers.keys.toMutableList())
        headersToDelete.chunked(100)
            .forEach {
                database.headGenreDao.deleteByIds(it)
            }

        database.headGenreDao.ensureAllInserted(headers.values.toMutableList())

        // A head genre that was dropped from the JSON is deleted above, but its genre rows are not
        // visited here.
        jsonHeadGenres.forEach { syncGenres(database, it) }
    }

    /**
     * Writes states first and then each state's cities, in the same order used for head genres and
     * genres.
     */
    private fun syncStates(database: AppDatabase, jsonStates: List<JSONState>) {

        val states = ArrayMap<Long, StateEntity>(jsonStates.size)

        jsonStates.forEach {
            val state = StateEntity(
                it.id,
                it.name ?: ""
            )

            states[it.id] = state
        }

        val dbStates = database.stateDao.getAllIds()
        val statesToDelete = dbStates.minus(states.keys.toMutableList())
        statesToDelete.chunked(100).forEach {
            database.stateDao.deleteByIds(it)
        }

        database.stateDao.ensureAllInserted(states.values.toMutableList())

        jsonStates.forEach { syncCities(database, it) }
    }

    /**
     * Reseeds when fewer than five radios are stored or the installed version code is greater than
     * the saved one, and enqueues the workers on every call.
     */
    private fun runSyncTask(appDatabase: AppDatabase, context: Context) {

        var runUpdate = false

        // fewer than five radios stored
        if (appDatabase.radioDao.getLimited(5).size != 5) {
            runUpdate = true
        }

        // Stays 0 if the package lookup fails, and the check further down then skips saving the
        // version.
        var currentVersion = 0L

        try {
            val pInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(context.packageName, 0)
            }

            currentVersion = PackageInfoCompat.getLongVersionCode(pInfo)

            val versionCode: Long = AppPreferences.getVersionCode(context)

            // For example, installed 42 against a saved 41 triggers a reseed, while 42 against 42
            // only logs.
            if (currentVersion > versionCode) {
                runUpdate = true
            } else {
                AppLogger.logInfo("Update process not required to run application version equals to $currentVersion")
            }
        } catch (e: Exception) {
            // A failed lookup does not undo the radio-count check, so an empty database is still
            // seeded.
            AppLogger.logDebug("Fail to get current version from application")
        }

        // With Room, an exception inside this block rolls back every delete and insert, so a
        // partial seed is never committed.
        appDatabase.runInTransaction {

            if (runUpdate) {

                val gson = Gson()

                // insert head genres
                val jsonHeadGenres = JSONRepository(context, gson).getHeadGenres()
                syncHeadGenres(appDatabase, jsonHeadGenres)

                // insert states
                val jsonStates = JSONRepository(context, gson).getStates()
                syncStates(appDatabase, jsonStates)

                // insert radios
                val jsonRadios = JSONRepository(context, gson).getRadios()
                // Radios run after genres and states, because syncRadios reads all stored cities
                // and genres to filter its links.
                syncRadios(appDatabase, jsonRadios)

                // insert podcasts
                val jsonPodcasts = JSONRepository(context, gson).getPodcasts()
                syncPodcasts(appDatabase, jsonPodcasts)

                // store version code
                if (currentVersion != 0L) {
                    AppPreferences.setVersionCode(context, currentVersion)
                }
            }
        }

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val radioWorker = OneTimeWorkRequestBuilder<RadioSyncWorker>().setConstraints(constraints).build()
        // KEEP ignores this request while unique work with the same name is still pending or
        // running. The CONNECTED constraint delays both workers until a network is available.
        WorkManager.getInstance(context).enqueueUniqueWork("RadioSyncWorker", ExistingWorkPolicy.KEEP, radioWorker)

        val podcastWorker = OneTimeWorkRequestBuilder<PodcastSyncWorker>().setConstraints(constraints).build()
        WorkManager.getInstance(context).enqueueUniqueWork("PodcastSyncWorker", ExistingWorkPolicy.KEEP, podcastWorker)
    }

    /**
     * Public, so callers outside runSyncTask can reuse it. It replaces the whole podcast table
     * with the given list, deleting every stored id that is absent.
     */
    fun syncPodcasts(appDatabase: AppDatabase, jsonPodcasts: List<JSONPodcast>) {

        val arrayLength = jsonPodcasts.size

        val podcasts = ArrayMap<Long, PodcastEntity>(arrayLength)

        jsonPodcasts.forEach {
            val artworkUrl100 = it.artworkUrl100 ?: ""
            // Derives the large artwork from the small one by swapping the size token, for example
            // ".../100x100bb.jpg" becomes ".../600x600bb.jpg". URLs without the token come out
            // unchanged.
            val artworkUrl600 = artworkUrl100.replace("100x100bb", "600x600bb")

            val artistName = it.artistName ?: ""
            val collectionName = it.collectionName ?: ""
            // For example, artist "A" and collection "B" give "A B". When both are null the result
            // is a single space.
            val searchName = artistName.plus(" ").plus(collectionName)

            val podcast = PodcastEntity(
                it.id,
                artistName,
                collectionName,
                it.feedUrl ?: "",
                artworkUrl100,
                artworkUrl600,
                searchName,
                it.position,
                "",
                it.explicit
            )

            // A repeated id overwrites the earlier entry, so the last podcast with that id wins.
            podcasts[it.id] = podcast
        }

        val dbPodcasts = appDatabase.podcastDao.getAllIds()
        val podcastsToDelete = dbPodcasts.minus(podcasts.keys.toMutableList())
        podcastsToDelete.chunked(100).forEach {
            appDatabase.podcastDao.deleteByIds(it)
        }

        appDatabase.podcastDao.ensureAllInserted(podcasts.values.toMutableList())
    }

    /**
     * Rebuilds radios and streams by id difference. It rewrites all radio-city and radio-genre
     * links from scratch.
     */
    fun syncRadios(appDatabase: AppDatabase, jsonRadios: List<JSONRadio>) {

        val arrayLength = jsonRadios.size

        val radios = ArrayMap<Long, RadioEntity>(arrayLength)
        val streams = ArrayMap<Long, RadioStreamEntity>()
        val cities = arrayListOf<RadioCityEntity>()
        val genres = arrayListOf<RadioGenreEntity>()

        // prepare radio cities
        val allCitiesList = appDatabase.cityDao.getAll()
        // Id lookup of cities already stored. A radio link to a city that is not stored is
        // dropped, not inserted.
        val allCities = allCitiesList.associateBy({ it.id }, { it }).toMap(LinkedHashMap())

        // prepare radio genres
        val allGenreList = appDatabase.genreDao.getAll()
        val allGenres = allGenreList.associateBy({ it.id }, { it }).toMap(LinkedHashMap())

        jsonRadios.forEach { radio ->

            val searchName = StringBuilder()
            searchName.append(radio.name ?: "")

            // prepare all streams for radio

            radio.streams
                .filter { it.url !== null }
                .forEach {
                    // Stream URLs pass through Base64XorDecoder, and a null result is stored as an
                    // empty URL.
                    val url = Base64XorDecoder.decodeString(it.url!!) ?: ""

                    val stream = RadioStreamEntity(
                        it.id,
                        url,
                        it.quality,
                        radio.id
                    )

                    streams[it.id] = stream
                }

            // prepare all cities on radio and search names

            radio.cities
                .filter { city -> allCities.contains(city.id) }
                .forEach {
                    // The search text is built in JSON order. A radio "Alpha" with a city
                    // frequency "98.5", city name "North" and genre "Jazz" gets "Alpha 98.5 North
                    // Jazz".
                    val frequency: String = it.frequency ?: ""

                    val city2Radio = RadioCityEntity(
                        frequency,
                        radio.id,
                        it.id
                    )

                    cities.add(city2Radio)

                    // An empty frequency adds nothing to the search text, but the link row is
                    // still stored.
                    if (frequency.isNotEmpty()) {
                        searchName.append(" ").append(frequency)
                    }

                    val allCity = allCities[it.id]

                    allCity?.name?.let { name ->
                        searchName.append(" ").append(name)
                    }
                }

            // prepare all genres for radio and search names
            radio.genres
                .filter { genre -> allGenres.contains(genre) }
                .forEach {

                    // radio.genres holds bare ids, checked against the stored genre map.
                    val genre2Radio = RadioGenreEntity(
                        radio.id,
                        it
                    )

                    genres.add(genre2Radio)

                    val allGenre = allGenres[it]
                    allGenre?.name?.let { name ->
                        searchName.append(" ").append(name)
                    }
                }

            val entity = RadioEntity(
                radio.id,
                radio.name ?: "",
                radio.image ?: "",
                radio.position,
                searchName.toString()
            )

            // A later radio with the same id replaces this entity, while its streams and links
            // built above remain.
            radios[radio.id] = entity
        }

        // collect all radios

        val dbRadios = appDatabase.radioDao.getAllIds()
        // Every stored radio absent from the JSON is deleted.
        val radiosToDelete = dbRadios.minus(radios.keys.toMutableList())
        radiosToDelete.chunked(100)
            .forEach {
                appDatabase.radioDao.deleteByIds(it)
            }

        val radiosToAdd = radios.values
        appDatabase.radioDao.ensureAllInserted(radiosToAdd.toMutableList())

        // collect all streams

        val dbStreams = appDatabase.radioStreamDao.getAllIds()
        // Compared against every stored stream id, so streams of removed radios are deleted here
        // too.
        val streamsToDelete = dbStreams.minus(streams.keys.toMutableList())
        streamsToDelete.chunked(100)
            .forEach {
                appDatabase.radioStreamDao.deleteByIds(it)
            }

        val streamsToAdd = streams.values
        appDatabase.radioStreamDao.ensureAllInserted(streamsToAdd.toMutableList())

        // collect all cities

        appDatabase.radioCityDao.deleteAll()
        // Link lists are not deduplicated. A city or genre that a radio lists twice is inserted
        // twice.
        appDatabase.radioCityDao.ensureAllInserted(cities)

        // collect all genres

        appDatabase.radioGenreDao.deleteAll()
        appDatabase.radioGenreDao.ensureAllInserted(genres)
    }

    /** One thread for every seeding run, so runs queue behind each other. */
    val singleThreadExecutor = Executors.newSingleThreadExecutor()

    /**
     * Returns at once. Each call queues another full runSyncTask behind any that are still
     * running.
     */
    fun enqueueSync(context: Context, appDatabase: AppDatabase) {

        singleThreadExecutor.execute { runSyncTask(appDatabase, context) }
    }
}
