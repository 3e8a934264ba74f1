/*
 * Passes discover-screen loads straight through to the city and head-genre repositories and keeps
 * no cached result, so each call goes back to the repository.
 */
package app.discover

import androidx.lifecycle.ViewModel
import app.repository.extended.CityRepository
import app.repository.extended.HeadGenreRepository

class DiscoverViewModel(
    private val headGenreExtendedRepository: HeadGenreRepository,
    private val cityExtendedRepository: CityRepository
) : ViewModel() {

    suspend fun loadCities() = cityExtendedRepository.getTopCities()

    suspend fun loadAllCities() = cityExtendedRepository.getCitiesWithContent()

    suspend fun loadHeadGenres() = headGenreExtendedRepository.getHeadGenresWithContent()
}
