package app.episodes

import app.mapper.RadioMapper
import app.dao.extended.RadioExtendedDao
import com.calteto.core.domain.Radio
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RadioRepository(
    private val radioExtendedDao: RadioExtendedDao,
    private val ioDispatcher: CoroutineDispatcher
) {
    companion object {}

    /**
     * The parameter is named episodeId but is passed as the radio lookup key.
     */
    suspend fun getRadioById(episodeId: Long): Radio? = withContext(ioDispatcher) {
        radioExtendedDao.getRadioById(episodeId)?.let { radio ->
            RadioMapper.toDomain(radio)
        }
    }

    /**
     * Returns a single mapped radio or null, despite the plural name.
     */
    suspend fun getAllRadios(): Radio? = withContext(ioDispatcher) {
        radioExtendedDao.getFirstRadio()?.let { radio ->
            RadioMapper.toDomain(radio)
        }
    }
}
