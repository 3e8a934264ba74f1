/*
 * Copies a stored podcast entity into the domain Podcast field for field, with no defaults or
 * transformation; EpisodeMapper builds its nested podcast the same way.
 */
package app.mapper

import app.db.entity.PodcastEntity
import com.calteto.core.domain.Podcast

object PodcastMapper {

    fun toDomain(podcastEntity: PodcastEntity): Podcast {
        return Podcast(
            id = podcastEntity.id,
            artistName = podcastEntity.artistName,
            collectionName = podcastEntity.collectionName,
            feedUrl = podcastEntity.feedUrl,
            artworkUrl100 = podcastEntity.artworkUrl100,
            artworkUrl600 = podcastEntity.artworkUrl600,
            description = podcastEntity.description
        )
    }
}
