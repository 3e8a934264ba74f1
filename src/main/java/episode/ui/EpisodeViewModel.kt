/*
 * Passes a podcast id to the repository and returns its episode stream unchanged.
 */
package episode.ui

import androidx.lifecycle.ViewModel
import app.episodes.EpisodeRepository

class EpisodeViewModel(private val episodeRepository: EpisodeRepository) : ViewModel() {


    suspend fun loadEpisodes(podcastId:Long) = episodeRepository.observeEpisodes(podcastId)
}
