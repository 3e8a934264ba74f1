package com.calteto.core.ui.filterresult

import androidx.lifecycle.ViewModel
import app.repository.extended.CityRepository
import app.repository.extended.HeadGenreRepository

/**
 * Loads the one head genre or city whose radios the filter result screen lists.
 */
class FilterResultViewModel(
    private val headGenreExtendedRepository: HeadGenreRepository,
    private val cityExtendedRepository: CityRepository
) : ViewModel() {

    /**
     * Each loader takes the id of one city or one head genre; the caller picks the loader that
     * fits the filter.
     */
    suspend fun loadCity(id: Long) = cityExtendedRepository.getCity(id)

    suspend fun loadGenre(id: Long) = headGenreExtendedRepository.getHeadGenre(id)
}
