package favorites

import androidx.lifecycle.ViewModel
import app.media.data.RadioActionRepository
import app.repository.extended.RadioRepository

class FavoriteRadioViewModel(
        private val radioExtendedRepository: RadioRepository,
        private val radioActionRepository: RadioActionRepository
) : ViewModel() {

    /**
     * Devuelve emisoras agregadas a favoritos
     */
    suspend fun loadFavorites() = radioExtendedRepository.getFavoriteRadios()

    /**
     * Quita la emisora de favoritos
     * @param radioId - id de la radio
     */
    suspend fun removeFavorite(radioId: Long) {
        // This suspends on the repository call, so callers must invoke it from a coroutine, as the
        // fragment does with its view lifecycle scope.
        radioActionRepository.removeFavorite(radioId)
    }
}
