package com.calteto.core.ui.carmode.favorites

import androidx.lifecycle.ViewModel
import app.media.data.PodcastRepository
import app.repository.extended.RadioRepository

/**
 * ViewModel for the car-mode favourites screen.
 * Loads the favourite podcasts and radio stations from their repositories.
 */
class CarModeFavoritesViewModel(
    private val radioExtendedRepository : RadioRepository,
    private val podcastRepository: PodcastRepository
) : ViewModel() {

    /**
     * Both loaders are suspend calls, so the caller needs a coroutine scope; each passes the
     * repository result through unchanged.
     */
    suspend fun loadPodcasts() =
        podcastRepository.subscribedPodcastsPagingFlow()

    /**
     * Both loaders pass the repository result through unchanged; this one pages only favourite
     * radios, the other only subscribed podcasts.
     */
    suspend fun loadRadioStations() = radioExtendedRepository
        .getPagedFavoriteRadios()

}
