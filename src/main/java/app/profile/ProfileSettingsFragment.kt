package app.profile

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.analytics.AnalyticsEvents
import app.util.IntentFactory
import app.radio.helpers.AlarmOptionsHelper
import app.radio.helpers.FeedbackEmailBuilder
import app.radio.helpers.NightModeHelper
import app.startup.XmlResources
import app.startup.AppStrings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import app.logging.AppLogger

/**
 * A [PreferenceFragmentCompat] that displays profile-related settings for the application.
 *
 * Allows users to configure theme, battery optimization, sleep/alarm timers, feedback, and ad privacy settings.
 * Includes handlers for UI interactions and respects platform-specific features.
 */
class ProfileSettingsFragment : PreferenceFragmentCompat() {

    private var dialog: AlertDialog? = null

    /**
     * Lazy because requireContext() throws before the fragment is attached; first read happens in
     * onCreatePreferences.
     */
    private val consentInformationLazy: Lazy<ConsentInformation> = lazy {
        UserMessagingPlatform.getConsentInformation(requireContext())
    }

    private val consentInformation: ConsentInformation
        get() = consentInformationLazy.value

    /**
     * Handles the click event for the Alarm Clock preference.
     * Shows the alarm options.
     */
    private fun onAlarmClockClick(preference: Preference): Boolean {
        AlarmOptionsHelper.showAlarmOptions(requireActivity())
        return true
    }

    /**
     * Starts the intent to suggest a new radio station, if an app can handle it.
     */
    private fun onSuggestRadioClick(preference: Preference): Boolean {
        val intent = FeedbackEmailBuilder.createBugReportIntent(requireContext())
        // Without an app that can handle the intent, startActivity would throw, so the click does
        // nothing instead.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
        return true
    }

    /**
     * Starts the intent to send user feedback, if an app can handle it.
     */
    private fun onFeedbackClick(preference: Preference): Boolean {
        val intent = FeedbackEmailBuilder.createFeedbackIntent(requireContext())
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
        return true
    }

    /**
     * Opens the settings screen.
     */
    private fun onProfileSettingsClick(preference: Preference): Boolean {
        startActivity(IntentFactory.createSettingsIntent(requireContext()))
        return true
    }

    /**
     * Shows the ad privacy options form, if available.
     */
    private fun onAdPrivacyClick(preference: Preference): Boolean {
        // The form error callback only logs; the user gets no message.
        UserMessagingPlatform.showPrivacyOptionsForm(requireActivity(), this::onPrivacyFormError)
        return true
    }

    /**
     * Callback invoked when there is an error loading or showing the privacy options form.
     */
    private fun onPrivacyFormError(formError: FormError?) {
        if (formError != null) {
            AppLogger.logError(null, "Error loading privacy options form: " + formError.getMessage())
        }
    }

    /**
     * Shows a dialog to guide user towards disabling battery optimization,
     * taking them to the system settings screen on confirmation.
     */
    private fun onBatteryOptimizationClick(preference: Preference): Boolean {
        AnalyticsEvents.logProfileSetting("avoid_sound_interruptions")
        // The dialog is kept so onDestroy can dismiss it and avoid leaking the window.
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(AppStrings.batteryDialogTitle)
            .setMessage(AppStrings.batteryDialogMessage)
            .setPositiveButton(AppStrings.batteryDialogPositive, this::onBatteryDialogConfirm)
            .show()
        return true
    }

    /**
     * Callback for the positive button in the battery optimization dialog.
     * Opens the system battery optimization settings.
     */
    private fun onBatteryDialogConfirm(dialogInterface: DialogInterface, which: Int) {
        val intent = Intent()
        // The system list of battery optimization exemptions, not a request for this app alone.
        intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")
        startActivity(intent)
    }

    /**
     * Handles theme mode changes, logging analytics and reapplying the selected night mode.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onThemeChanged(preference: Preference, value: Any?): Boolean {
        // Values "0" and "1" map to light and dark; any other value is logged as system default.
        if ("0" == value) {
            AnalyticsEvents.logProfileSetting("light_theme")
        } else if ("1" == value) {
            AnalyticsEvents.logProfileSetting("dark_theme")
        } else {
            AnalyticsEvents.logProfileSetting("system_default_theme")
        }
        // Throws if the value is not a numeric String, so the preference's entry values must be
        // integers.
        val intValue = (value as String).toInt()
        NightModeHelper.applyNightMode(intValue)
        return true
    }

    /**
     * Opens the sleep timer screen.
     */
    private fun onSleepTimerClick(preference: Preference): Boolean {
        startActivity(IntentFactory.createSleepTimerIntent(requireContext()))
        return true
    }

    /**
     * Sets up and initializes all user-configurable profile-related preferences,
     * including theme selection, ad privacy, battery optimization, timers,
     * feedback, and general app setup.
     *
     * @param savedInstanceState If non-null, this fragment is being re-created from a previous state.
     * @param rootKey If non-null, this preference fragment should be rooted at the [Preference]
     *                with this key in the preference hierarchy.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run before any findPreference; the keys below must exist in that resource or the
        // lookups return null and the step is skipped.
        setPreferencesFromResource(XmlResources.profilePreferences, rootKey)
        val themeMode = findPreference<ListPreference>(
            "preference_theme_night_mode"
        )

        // no theme chosen yet, so set the default one
        if (themeMode?.value == null) {
            val defaultValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                2
            } else {
                0
            }
            themeMode?.setValueIndex(defaultValue)
        }
        themeMode?.setOnPreferenceChangeListener(
            this::onThemeChanged
        )

        // Settings
        val profileSettingsPreference =
            findPreference<Preference>("profile_settings")
        profileSettingsPreference?.setOnPreferenceClickListener(
            this::onProfileSettingsClick
        )

        // Ad Privacy
        val adPrivacyPreference = findPreference<Preference>("profile_ad_privacy_options")

        // The privacy entry is shown only when consent rules require it, and it only gets a click
        // handler in that case.
        if (consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            adPrivacyPreference?.setVisible(true)
            adPrivacyPreference?.setOnPreferenceClickListener(
                this::onAdPrivacyClick
            )
        } else {
            AppLogger.logInfo("Ad Privacy Options not required")
            adPrivacyPreference?.setVisible(false)
        }

        // Battery
        val batteryOptimizationPreference = findPreference<Preference>(
            "profile_avoid_sound_interruptions"
        )
        // isIgnoringBatteryOptimizations exists only from API 23; on older versions the setting is
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val packageName = requireActivity().getPackageName()
            val pm = requireActivity().getSystemService(Context.POWER_SERVICE) as PowerManager?
            val isIgnoringOptimizations = pm!!.isIgnoringBatteryOptimizations(packageName)
            // Hidden once the app is already exempt; visibility is checked only when preferences
            // are created, so returning from settings needs a rebuild to update it.
            batteryOptimizationPreference?.setVisible(!isIgnoringOptimizations)
            batteryOptimizationPreference?.setOnPreferenceClickListener(
                this::onBatteryOptimizationClick
            )
        } else {
            batteryOptimizationPreference?.setVisible(false)
        }

        // sleep timer
        val sleepTimerPreference = findPreference<Preference>("profile_sleep_timer")
        sleepTimerPreference?.setOnPreferenceClickListener(
            this::onSleepTimerClick
        )

        // alarm clock
        val alarmClockPreference =
            findPreference<Preference>("profile_alarm_clock")
        alarmClockPreference?.setOnPreferenceClickListener(
            this::onAlarmClockClick
        )

        // suggest new radio preference
        val suggestRadioPreference =
            findPreference<Preference>("profile_suggest_radio")
        suggestRadioPreference?.setOnPreferenceClickListener(
            this::onSuggestRadioClick
        )

        // feedback
        val feedbackPreference = findPreference<Preference>("profile_feedback")
        feedbackPreference?.setOnPreferenceClickListener(
            this::onFeedbackClick
        )
    }

    /**
     * Dismisses the battery optimization dialog if it is open.
     */
    override fun onDestroy() {
        // dialog is set only once the battery dialog is shown; dismissing here keeps a shown
        // dialog from outliving the fragment.
        if (dialog != null) {
            dialog!!.dismiss()
        }
        super.onDestroy()
    }

    /**
     * Disables overscroll on the preference list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER)
    }

    companion object
}
