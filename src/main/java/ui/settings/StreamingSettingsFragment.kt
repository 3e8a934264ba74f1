/*
 * Builds the streaming settings screen from an XML preference resource and attaches listeners that
 * log analytics events, open the system notification settings, or open policy links with
 * ACTION_VIEW. The notification preference is wired only on API 33 and above. onResume refreshes
 * its summary from the POST_NOTIFICATIONS permission state each time the screen returns to the
 * foreground, for example after the user comes back from the settings page opened here. Every
 * listener returns true, so clicks count as handled and changed values are kept.
 */
package ui.settings

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.analytics.AnalyticsEvents
import app.startup.XmlResources
import app.startup.AppStrings

/**
 * Preference fragment for streaming settings
 * Uses the AndroidX Preference library
 */
class StreamingSettingsFragment : PreferenceFragmentCompat() {

    companion object {}

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Runs before the lookups below, which need the inflated screen to find their keys; a key
        // missing from the resource leaves that preference without a listener.
        setPreferencesFromResource(XmlResources.streamingSettings, rootKey)

        // Setup notification preference (API 33+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            findPreference<Preference>("preference_notifications")?.setOnPreferenceClickListener {
                openNotificationSettings(it)
            }
        }

        // Setup Wi-Fi only preference
        findPreference<Preference>("preference_wifi")?.setOnPreferenceClickListener {
            onWifiClick(it)
        }

        // Setup stream quality preference
        findPreference<Preference>("preference_stream_quality")?.setOnPreferenceChangeListener { preference, newValue ->
            onStreamQualityChange(preference, newValue)
        }

        // Setup quick play preference
        findPreference<Preference>("preference_quick_play")?.setOnPreferenceClickListener {
            onQuickPlayClick(it)
        }

        // Setup privacy policy preference
        findPreference<Preference>("preference_privacy_policy")?.setOnPreferenceClickListener {
            openPrivacyPolicy(it)
        }

        // Setup terms and conditions preference
        findPreference<Preference>("preference_terms_and_conditions")?.setOnPreferenceClickListener {
            openTermsAndConditions(it)
        }


    }

    override fun onResume() {
        super.onResume()
        updateNotificationSummary()
    }

    private fun updateNotificationSummary() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissionStatus = ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.POST_NOTIFICATIONS
            )

            // PERMISSION_GRANTED shows the enabled summary; any other status shows the disabled
            // one.
            findPreference<Preference>("preference_notifications")?.summary = when {
                permissionStatus == PackageManager.PERMISSION_GRANTED ->
                    getString(AppStrings.HandleDownloadNotificationEnabledSummary)
                else ->
                    getString(AppStrings.HandleDownloadNotificationDisabledSummary)
            }
        }
    }

    private fun openNotificationSettings(preference: Preference): Boolean {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        // The package extra tells the system settings which app's notification page to open.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        startActivity(intent)
        return true
    }

    private fun onWifiClick(preference: Preference): Boolean {

        // Log analytics event
        AnalyticsEvents.logSettingChange("wifi_connection_only")

        // Only logs the event; returning true keeps the preference from also launching any intent
        // set on it.
        return true
    }

    private fun onStreamQualityChange(preference: Preference, newValue: Any?): Boolean {
        // Log analytics event
        when(newValue){
            "1" -> {
                AnalyticsEvents.logSettingChange("stream_quality_low")
            }
            "2" -> {
                AnalyticsEvents.logSettingChange("stream_quality_automatic")
            }
            "3" -> {
                AnalyticsEvents.logSettingChange("stream_quality_high")
            }
        }

        return true
    }

    private fun onQuickPlayClick(preference: Preference): Boolean {
        // Log analytics event
        AnalyticsEvents.logSettingChange("quick_play_mode")

        return true
    }

    private fun openPrivacyPolicy(preference: Preference): Boolean {
        // Log analytics event
        AnalyticsEvents.logSettingChange("privacy_policy")

        val intent = Intent(Intent.ACTION_VIEW)
        // The URL is read from a string resource, and ACTION_VIEW lets the system choose the app
        // that opens it.
        intent.data = Uri.parse(getString(AppStrings.URLPrivacyPolicy))
        startActivity(intent)
        return true
    }

    private fun openTermsAndConditions(preference: Preference): Boolean {
        // Log analytics event
        AnalyticsEvents.logSettingChange("terms_and_conditions")

        val intent = Intent(Intent.ACTION_VIEW)
        // Follows the privacy policy pattern with its own string resource and event name.
        intent.data = Uri.parse(getString(AppStrings.URLTermsAndConditions))
        startActivity(intent)
        return true
    }

}
