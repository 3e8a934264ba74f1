package app.radio.helpers

import androidx.appcompat.app.AppCompatDelegate

/**
 * Applies the night-mode choice: at start the stored one, from the Profile each new one.
 */
object NightModeHelper {

    /**
     * The profile's night-mode choice: 0 light, 1 dark, 2 follow the system.
     */
    fun applyNightMode(mode: Int) {
        // Any value other than 0 or 1, negatives included, follows the system.
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                0 -> AppCompatDelegate.MODE_NIGHT_NO
                1 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
