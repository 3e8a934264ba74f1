/*
 * Passes the repository's podcast fetch to the fragment as a suspend call.
 */
package app.podcastlist

import androidx.lifecycle.ViewModel

import app.media.data.PodcastRepository

class PodcastListViewModel(private val podcastRepository: PodcastRepository) : ViewModel() {

    suspend fun fetchPodcasts() = podcastRepository.getPodcasts()

}
