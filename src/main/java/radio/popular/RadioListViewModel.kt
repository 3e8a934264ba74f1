/*
 * Exposes the repository's radio flow to the list screen, adding no state or transformation of its
 * own.
 */
package radio.popular

import androidx.lifecycle.ViewModel
import app.extended.RadioExtended
import kotlinx.coroutines.flow.Flow
import app.repository.extended.RadioRepository

class RadioListViewModel(private val radioExtendedRepository: RadioRepository) : ViewModel() {

    suspend fun loadRadios(): Flow<List<RadioExtended>> = radioExtendedRepository.getAllRadios()
}
