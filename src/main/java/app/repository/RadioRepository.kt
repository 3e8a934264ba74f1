/*
 * Reads radios from storage on ioDispatcher and maps them to domain Radio objects, returning null
 * when the lookup finds nothing.
 */
package app.repository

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
     * Returns null when no stored radio has this id.
     */
    suspend fun getRadioById(radioId: Long): Radio? = withContext(ioDispatcher) {
        radioExtendedDao.getRadioById(radioId)?.let { radio ->
            RadioMapper.toDomain(radio)
        }
    }

    /**
     * The first radio by position, or null when there is none.
     */
    suspend fun getFirstRadio(): Radio? = withContext(ioDispatcher) {
        radioExtendedDao.getFirstRadio()?.let { radio ->
            RadioMapper.toDomain(radio)
        }
    }
}
