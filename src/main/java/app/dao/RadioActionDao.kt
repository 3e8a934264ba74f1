package app.dao

import app.db.core.InsertIfMissingHelper
import app.db.entity.RadioAction
import kotlinx.coroutines.flow.Flow

/**
 * Per-radio user actions (radio_action), built on the shared insert-if-missing helper.
 */
abstract class RadioActionDao : InsertIfMissingHelper<RadioAction>() {

    /**
     * Suspending lookup; null when no row has this radio id.
     */
    abstract suspend fun findById(id: Long): RadioAction?

    /**
     * The favourite flag; emits again whenever radio_action changes.
     */
    abstract fun observeById(id: Long): Flow<Boolean>
}
