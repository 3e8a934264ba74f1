package radio.popular

import androidx.lifecycle.ViewModel
import com.calteto.core.domain.Radio
import kotlinx.coroutines.flow.Flow
import app.repository.extended.RadioRepository

/**
 * Exposes the repository's radio stream to the list screen.
 */
class RadioListViewModel(private val radioExtendedRepository: RadioRepository) : ViewModel() {

    suspend fun loadRadios(): Flow<List<Radio>> = radioExtendedRepository.getAllRadios()
}
