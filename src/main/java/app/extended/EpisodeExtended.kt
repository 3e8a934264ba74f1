/*
 * Holds an episode with its podcast; equality and copies cover both entities.
 */
package app.extended

import app.db.entity.EpisodeEntity
import app.db.entity.PodcastEntity

data class EpisodeExtended(
    val episode: EpisodeEntity,
    val podcast: PodcastEntity

)
