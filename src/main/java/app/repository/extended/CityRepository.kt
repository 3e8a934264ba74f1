package app.repository.extended

import app.dao.extended.CityExtendedDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CityRepository(
    private val cityExtendedDao: CityExtendedDao,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Runs the DAO lookup on ioDispatcher, so callers may call this from the main thread.
     */
    suspend fun getCity(id: Long) = withContext(ioDispatcher) {
        cityExtendedDao.getCityDetail(id)
    }

    suspend fun getCitiesWithContent() = withContext(ioDispatcher) {
        // A city whose radios list is empty is never returned.
        cityExtendedDao.getAllCityDetails().filter { it.radios.isNotEmpty() } // Filter out cities with no radios
    }
    suspend fun getTopCities()= withContext(ioDispatcher) {
        val pagedCities = cityExtendedDao.getAllCityDetails()
            .filter { it.radios.isNotEmpty() } // Filter out cities with no radios
            .sortedByDescending { it.radios.size } // Sort by number of radios, descending

        // Determine the number of items to return
        val numItemsToReturn = 20

        // Return the first 'numItemsToReturn' items, or all items if fewer
        if (pagedCities.size >= numItemsToReturn) {
            // subList returns a view over pagedCities rather than a copy; with 25 non-empty cities
            // this keeps indices 0 to 19.
            pagedCities.subList(fromIndex = 0, toIndex = numItemsToReturn)
        } else {
            pagedCities // Return all items if there are fewer than the desired number
        }
    }

    companion object {

    }
}
