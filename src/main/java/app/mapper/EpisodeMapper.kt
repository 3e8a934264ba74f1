/*
 * Converts a stored episode together with its podcast into the domain Episode, copying each field
 * unchanged and nesting a domain Podcast inside it.
 */
package app.mapper

import app.extended.EpisodeExtended
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Podcast

object EpisodeMapper {

    fun toDomain(episodeExtended: EpisodeExtended): Episode {
        val episodeEntity = episodeExtended.episode
        val podcastEntity = episodeExtended.podcast

        // No field is defaulted or transformed here, so each entity field's nullability must match
        // the domain constructor.
        return Episode(
            id = episodeEntity.id,
            title = episodeEntity.title,
            description = episodeEntity.description,
            image = episodeEntity.image,
            url = episodeEntity.url,
            pubDate = episodeEntity.pubDate,
            duration = episodeEntity.duration,
            seasonNumber = episodeEntity.seasonNumber,
            episodeNumber = episodeEntity.episodeNumber,
            podcast = Podcast(
                id = podcastEntity.id,
                artistName = podcastEntity.artistName,
                collectionName = podcastEntity.collectionName,
                feedUrl = podcastEntity.feedUrl,
                artworkUrl100 = podcastEntity.artworkUrl100,
                artworkUrl600 = podcastEntity.artworkUrl600,
                description = podcastEntity.description
            )
        )
    }
}
