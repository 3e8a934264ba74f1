package com.calteto.core.ui.search

import androidx.lifecycle.ViewModel
import app.media.data.PodcastRepository
import app.repository.extended.RadioRepository

/**
 * ViewModel for the search screen: the radios and the podcasts whose search terms contain the
 * query.
 */
class SearchViewModel(
    private val radioExtendedRepository: RadioRepository,
    private val podcastRepository: PodcastRepository
) : ViewModel() {

    /**
     * Nothing is cached here. Each call asks the repository again for the given query.
     */
    suspend fun searchRadios(query: String) = radioExtendedRepository.searchRadios(query)

    suspend fun searchPodcasts(query: String) = podcastRepository.searchPodcastsPagingFlow(query)
}
