package recents

import androidx.lifecycle.ViewModel
import app.media.data.RadioActionRepository
import app.repository.extended.RadioRepository

/**
 * Holds no list itself: each loadRadios call asks the repository again.
 */
class RecentRadiosViewModel(
        private val radioExtendedRepository: RadioRepository,
        private val radioActionRepository: RadioActionRepository
) : ViewModel() {

    /**
     * Played radios, newest first; emits again when a play or a removal changes them.
     */
    suspend fun loadRadios() = radioExtendedRepository.getRecentRadios()

    /**
     * Takes the radio off the recent list by clearing its last play time.
     */
    suspend fun removeRadio(radioId: Long) {
        radioActionRepository.clearRadioTime(radioId)
    }
}
