package favorites

import androidx.lifecycle.ViewModel
import app.media.data.PodcastActionRepository

/**
 * Holds the favourite state of a single podcast; both calls go straight to the repository.
 */
class PodcastFavoriteStatusViewModel(
        private val podcastActionRepository: PodcastActionRepository
) : ViewModel() {

    /**
     * Whether the podcast is a favourite; null while the podcast has no action row.
     */
    suspend fun favoriteStatus(podcastId: Long) = podcastActionRepository.observeFavorite(podcastId)

    /**
     * Adds or removes the podcast from favourites and returns the new state.
     */
    suspend fun toggleFavorite(podcastId: Long) = podcastActionRepository.toggleFavorite(podcastId)
}
