/*
 * Passes straight through to the repositories: loadFavorites returns the favorites from
 * PodcastRepository, and removeFavorite deletes one by id through PodcastActionRepository.
 */
package ui.favorites

import androidx.lifecycle.ViewModel
import app.media.data.PodcastActionRepository
import app.media.data.PodcastRepository

class FavoritePodcastViewModel(
    private val podcastRepository: PodcastRepository,
    private val podcastActionRepository: PodcastActionRepository
) : ViewModel() {

    suspend fun loadFavorites() = podcastRepository.getFavorites()

    suspend fun removeFavorite(id: Long) = podcastActionRepository.removeFavorite(id)
}
