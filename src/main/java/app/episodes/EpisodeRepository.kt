/*
 * Keeps a podcast's episodes in local storage and refreshes them from the podcast's RSS feed. When
 * collected, observeEpisodes first emits the stored episodes: as loading when the throttle allows
 * a refresh or nothing is stored, otherwise as success, and then it stops. On a refresh it
 * downloads the feed, saves a changed podcast description, converts the feed items into entities
 * with stable ids, stores them and emits the list read back from storage. The per-podcast
 * refreshThrottle is the only shared state, and it is reset after an HTTP error or an exception so
 * that a later collection retries.
 */
package app.episodes

import app.feed.FeedEpisode
import app.feed.FeedParser
import app.coroutines.await
import app.logging.AppLogger
import app.dao.EpisodeDao
import app.dao.PodcastDao
import app.util.DeviceUtils
import app.util.RateLimiter
import app.db.entity.EpisodeEntity
import app.db.entity.PodcastEntity
import app.mapper.EpisodeMapper
import app.dao.extended.EpisodeExtendedDao
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request
import app.feed.error.FeedException
import java.util.UUID
import java.util.concurrent.TimeUnit

class EpisodeRepository(
    private val podcastDao: PodcastDao,
    private val episodeDao: EpisodeDao,
    private val episodeExtendedDao: EpisodeExtendedDao,
    private val okHttpClient: OkHttpClient,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Called with the podcast id; observeEpisodes asks it whether a network refresh may run now,
     * and resets it for that id when a refresh fails.
     */
    private val refreshThrottle = RateLimiter(30, TimeUnit.MINUTES)

    companion object {
        /**
         * Converts a [FeedEpisode] object parsed from the RSS feed into an [EpisodeEntity]
         * object of the given podcast.
         *
         * @param episode [FeedEpisode] object that needs to be converted.
         * @return [EpisodeEntity] representation of the episode.
         *
         * Returns null if the episode does not have the minimum information: title, pubdate, url.
         */
        private fun toEpisodeEntity(podcast: PodcastEntity, episode: FeedEpisode): EpisodeEntity? {
            val title = episode.title()
            val pubDate = episode.pubDate()
            val url = episode.enclosure()?.url()

            // All three are required, and observeEpisodes drops any feed item that returns null
            // here instead of storing it.
            if (title == null || pubDate == null || url == null) {
                AppLogger.logDebug("EpisodeMapper fail converting the Episode into EpisodeEntity")
                return null
            }

            // A name-based UUID built from the podcast id and the guid gives the same item of the
            // same podcast the same id on every refresh. Without a guid, title, pubDate and url
            // form the key, so a change to any of them yields a new id.
            val uuid = if (episode.guid.isNotEmpty()) {
                UUID.nameUUIDFromBytes(
                    (podcast.id.toString() + " " + episode.guid).toByteArray(Charsets.UTF_8)
                )
            } else {
                UUID.nameUUIDFromBytes(
                    ("${podcast.id} ${title} $pubDate ${url}").toByteArray(
                        Charsets.UTF_8
                    )
                )
            }
            // Only the upper 64 bits of the UUID become the Long id.
            val id = uuid.mostSignificantBits

            var description = ""
            try {
                description = episode.description() ?: ""
            } catch (e: FeedException) {
                // An unreadable description is stored as empty
            }

            // The podcast's own artwork is used when the item has no image of its own.
            var artwork = podcast.artworkUrl600
            if (episode.itunes() != null && episode.itunes().image() != null) {
                artwork = episode.itunes().image()
            }

            var duration = ""
            if (episode.itunes() != null && episode.itunes().duration != null) {
                // A duration given in whole seconds is reformatted, so "3725" becomes "01:02:05".
                // Any other text, such as "1:02:03", fails to parse and is kept as given.
                duration = try {
                    formatDuration(
                        java.lang.Long.parseLong(
                            episode.itunes().duration
                        )
                    )
                } catch (e: NumberFormatException) {
                    episode.itunes().duration
                }
                // Only zero parts in front go: "00:00:03" shows as "03", "01:00:05" stays.
                duration = duration.replace(Regex("^(00:)+"), "")
            }
            // A missing season or episode number is stored as 0.
            val seasonNumber = episode.itunes()?.seasonNumber() ?: 0
            val episodeNumber = episode.itunes()?.episodeNumber() ?: 0

            return EpisodeEntity(
                id,
                title,
                description,
                artwork,
                url.toString(),
                pubDate,
                duration,
                seasonNumber,
                episodeNumber,
                podcast.id
            )
        }

        // Splits whole seconds into two-digit fields and drops the hour field under one hour: 3725
        // gives "01:02:05" and 65 gives "01:05".
        private fun formatDuration(duration: Long): String {
            // Zero or negative seconds give "00:00".
            if (duration <= 0) {
                return "00:00"
            }
            val seconds = duration % 60
            val minutes = duration % 3600 / 60
            val hours = duration / 3600
            return if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        }
    }

    /**
     * Returns null when no stored episode has this id. The read runs on ioDispatcher.
     */
    suspend fun getEpisodeById(episodeId: Long): Episode? = withContext(ioDispatcher) {
        episodeExtendedDao.getEpisodeById(episodeId)?.let { episode ->
            EpisodeMapper.toDomain(episode)
        }
    }

    /**
     * The returned flow does its work only when collected, on ioDispatcher through flowOn. It
     * emits the stored list first and, when a refresh runs, then either the refreshed list or an
     * error.
     */
    suspend fun observeEpisodes(podcastId: Long): Flow<Resource<List<Episode>>> =
        withContext(ioDispatcher) {
            flow {
                val result = episodeExtendedDao
                    .getPodcastEpisodes(podcastId)
                    .map {
                        EpisodeMapper.toDomain(it)
                    }

                // Stored episodes are final unless a refresh is due or none are stored yet
                if (refreshThrottle.tryAcquire(podcastId) || result.isEmpty()) {
                    emit(Resource.loading(result))
                } else {
                    emit(Resource.success(result))
                    return@flow
                }

                // Without the podcast row there is no feed URL, so the flow ends after the loading
                // value.
                val podcast = podcastDao.getByIdSuspend(podcastId)
                if (podcast == null) {
                    return@flow
                }

                try {
                    val response = (
                        okHttpClient.newCall(
                            Request.Builder()
                                .header("User-Agent", DeviceUtils.userAgent())
                                .url(podcast.feedUrl)
                                .build()
                        )
                    ).await()

                    // Any status other than 200 counts as a failure. The response is closed and
                    // the throttle reset so that the next collection retries.
                    if (response.code != 200) {
                        response.close()
                        emit(Resource.error("Response code is different than OK", null))
                        refreshThrottle.reset(podcastId)
                        return@flow
                    }

                    val responseString = response.body?.string()
                    if (responseString == null) {
                        emit(Resource.error("Response body string is empty", null))
                        return@flow
                    }

                    val feedParser = FeedParser(responseString)

                    // The podcast is written only when the feed's description differs, so an
                    // unchanged feed causes no podcast write.
                    if (feedParser.description != podcast.description) {
                        podcast.description = feedParser.description
                        podcastDao.ensureInserted(podcast)
                    }

                    val episodes = feedParser.episodes

                    val episodeEntities = arrayListOf<EpisodeEntity>()

                    // Items that toEpisodeEntity rejects are skipped, so storage can hold fewer
                    // episodes than the feed lists.
                    for (episode in episodes) {
                        val episodeEntity = toEpisodeEntity(podcast, episode!!)
                        if (episodeEntity != null) {
                            episodeEntities.add(episodeEntity)
                        }
                    }

                    // The batch is stored before the list is read again, so the final emission
                    // comes from storage in the same form as the first one.
                    episodeDao.ensureAllInserted(episodeEntities)

                    val updatedEpisodes = episodeExtendedDao
                        .getPodcastEpisodes(podcastId)
                        .map {
                            EpisodeMapper.toDomain(it)
                        }

                    emit(
                        Resource.success(
                            updatedEpisodes
                        )
                    )
                } catch (e: Exception) {
                    // Any exception thrown during the refresh, whether from the call, parsing or
                    // storage, ends here with an error value and a throttle reset.
                    emit(
                        Resource.error(
                            "Exception with message ${e.message}",
                            null
                        )
                    )
                    refreshThrottle.reset(podcastId)
                }
            }.flowOn(ioDispatcher)
        }
}
