/*
 * Stores the last played item's ID and type string in the default shared preferences and reads
 * them back as a PlayerState, so what saveState writes is what loadState later returns.
 */
package app.media.item

import android.content.Context
import androidx.preference.PreferenceManager
import com.calteto.core.domain.PlayerState

/**
 * Player state persistence using the default shared preferences.
 * Stores the ID and [ItemType] of the last played item.
 */
object PlayerStateStore {

    private val defaultType = ItemType.INVALID.toString()

    fun loadState(context: Context): PlayerState {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // With nothing saved, loadState returns ID 0 and the INVALID type string.
        val id = preferences.getLong("PLAYER_STATE_MANAGER_KEY_ID", 0L)
        val type =
            preferences.getString("PLAYER_STATE_MANAGER_KEY_TYPE", defaultType) ?: defaultType
        return PlayerState(id, type)
    }

    fun saveState(context: Context, item: PlayerItem) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // apply updates memory at once and writes to disk in the background.
        preferences.edit()
            .putLong("PLAYER_STATE_MANAGER_KEY_ID", item.id)
            .putString("PLAYER_STATE_MANAGER_KEY_TYPE", item.type.toString())
            .apply()
    }
}
