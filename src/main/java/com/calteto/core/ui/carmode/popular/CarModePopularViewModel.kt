package com.calteto.core.ui.carmode.popular

import androidx.lifecycle.ViewModel
import app.media.data.PodcastRepository
import app.repository.extended.RadioRepository

/**
 * ViewModel for the car-mode popular screen: every radio and podcast, by position.
 */
class CarModePopularViewModel(
    private val radioExtendedRepository: RadioRepository,
    private val podcastRepository: PodcastRepository
) : ViewModel() {

    /**
     * Both results are collected by the activity as flows of paging data and passed to submitData.
     */
    suspend fun loadPodcasts() = podcastRepository.getPodcasts()

    suspend fun loadRadioStations() = radioExtendedRepository.getPagedRadios()
}
