/*
 * Checks that the night-mode list in ProfileSettingsFragment sets AppCompat's default night mode:
 * "0" gives MODE_NIGHT_NO and "1" gives MODE_NIGHT_YES. After "1" is stored, resetting to
 * follow-system and rerunning App.onCreate brings MODE_NIGHT_YES back.
 */
package app.profile

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import app.context.AppContext
import app.startup.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProfileSettingsFragmentTest {

    @Test
    fun nightModePreferenceSwitchesTheNightMode() {
        AppContext.context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val settings = ProfileSettingsFragment()
        // commitNow attaches the fragment synchronously, so its preferences exist when
        // findPreference runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        val nightMode = settings.findPreference<ListPreference>("preference_theme_night_mode")!!

        // callChangeListener only runs the listener and stores nothing, so "0" changes the mode
        // but not the saved value.
        nightMode.callChangeListener("0")
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // As the list's dialog does: the value is kept once the listener takes it.
        if (nightMode.callChangeListener("1")) nightMode.value = "1"
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // The next start applies the stored choice.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        (RuntimeEnvironment.getApplication() as App).onCreate()
        // Only the stored "1" can give MODE_NIGHT_YES here, since the mode was just reset to
        // follow the system.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
