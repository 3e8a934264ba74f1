/*
 * Opens SettingsActivity, clicks the privacy policy and terms preferences in turn, and checks that
 * each starts an ACTION_VIEW intent for its own URL string resource; then checks that the up item
 * finishes the activity.
 */
package com.calteto.core.ui.settings

import android.content.Intent
import androidx.preference.PreferenceFragmentCompat
import app.context.AppContext
import app.startup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun privacyAndTermsOpenTheirOwnPagesAndUpGoesBack() {
        AppContext.context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // single() fails if the activity holds more than one fragment.
        val settings = activity.supportFragmentManager.fragments.single() as PreferenceFragmentCompat

        for ((key, url) in listOf("preference_privacy_policy" to R.string.url_privacy_policy,
                "preference_terms_and_conditions" to R.string.url_terms_and_conditions)) {
            settings.findPreference<androidx.preference.Preference>(key)!!.performClick()
            // nextStartedActivity removes the intent it returns, so each pass of the loop reads
            // the intent started by its own click.
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(activity.getString(url), opened.dataString)
        }

        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
