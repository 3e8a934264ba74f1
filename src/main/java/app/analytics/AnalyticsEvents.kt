package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import app.context.AppContext

/**
 * Singleton that centralizes all Firebase Analytics event logging.
 *
 * Responsibilities:
 * - Wraps Firebase Analytics instance for event tracking
 * - Provides typed methods for each event category
 * - Maintains consistent event and parameter naming
 *
 * Event categories:
 * - **View events**: Screen and content views
 * - **Action events**: Actions on radios and podcasts
 * - **Settings events**: User preferences and configuration changes
 * - **Premium events**: Premium views and purchase results
 * - **Timer events**: Alarm and sleep timer usage
 * - **Error events**: API failures
 * - **Social events**: Content sharing
 *
 * Event naming convention:
 * - Action events: "action_{subject}" (action_radio, action_podcast)
 * - View events: "view_{subject}" (view_city, view_genre, view_radio, view_podcast, view_episode)
 * - Other events: setting, profile, share, api_error, alarm_clock, sleep_timer, premium_purchase_result
 *
 * Parameter keys are snake_case.
 */
object AnalyticsEvents {

    /**
     * Created once when the object is first accessed, from AppContext.context, so that context
     * must be set before any log call.
     */
    private val firebase: FirebaseAnalytics

    init {
        firebase = AppContext.analytics
    }

    // ACTION
    fun logPodcastAction(podcastName: String, podcastArtist: String, action: String) {
        // Event and parameter names are what the analytics reports group by; renaming them splits
        // the data into separate events.
        firebase.logEvent(
            "action_podcast",
            AnalyticsParamsBuilder().apply {
                put("podcast_name", podcastName)
                put("podcast_artist", podcastArtist)
                // action is free text from the caller, so the same verbs must be used at every
                // call site to keep counts comparable.
                put("action", action)
            }.build()
        )
    }

    // ACTION
    fun logRadioAction(radioName: String, action: String) {
        firebase.logEvent(
            "action_radio",
            AnalyticsParamsBuilder().apply {
                put("radio_name", radioName)
                // Shares the "action" key with action_podcast so both events can be filtered the
                // same way.
                put("action", action)
            }.build()
        )
    }

    // RADIO
    fun logRadioView(radioName: String, radioSource: String) {
        firebase.logEvent(
            "view_radio",
            AnalyticsParamsBuilder().apply {
                put("radio_name", radioName)
                // radio_source tells which screen led to the view.
                put("radio_source", radioSource)
            }.build()
        )
    }

    // CITY
    fun logCityView(cityName: String) {
        firebase.logEvent(
            "view_city",
            AnalyticsParamsBuilder().apply {
                put("city_name", cityName)
            }.build()
        )
    }

    /**
     * Separate from view_episode: this logs opening the episode details, not the episode itself.
     */
    fun logEpisodeInformationView(
        episodeName: String,
        episodePodcastName: String,
        episodeInformationSource: String
    ) {
        // Not covered by the header's list of view events, but follows the same view_ prefix.
        firebase.logEvent(
            "view_episode_information",
            AnalyticsParamsBuilder().apply {
                put("episode_name", episodeName)
                put("episode_podcast_name", episodePodcastName)
                put("episode_information_source", episodeInformationSource)
            }.build()
        )
    }

    // EPISODE
    fun logEpisodeView(
        episodeName: String,
        episodePodcastName: String,
        episodeSource: String
    ) {
        firebase.logEvent(
            "view_episode",
            AnalyticsParamsBuilder().apply {
                put("episode_name", episodeName)
                put("episode_podcast_name", episodePodcastName)
                put("episode_source", episodeSource)
            }.build()
        )
    }

    // GENRE
    fun logGenreView(genreName: String) {
        firebase.logEvent(
            "view_genre",
            AnalyticsParamsBuilder().apply {
                put("genre_name", genreName)
            }.build()
        )
    }

    // PODCAST
    fun logPodcastView(
        podcastName: String,
        podcastArtist: String,
        podcastSource: String
    ) {
        firebase.logEvent(
            "view_podcast",
            AnalyticsParamsBuilder().apply {
                put("podcast_name", podcastName)
                put("podcast_artist", podcastArtist)
                put("podcast_source", podcastSource)
            }.build()
        )
    }

    // SHARE
    fun logShare(shareType: String, shareSource: String) {
        // share_type and share_source are passed as given; nothing here checks them against a
        // fixed set.
        firebase.logEvent(
            "share",
            AnalyticsParamsBuilder().apply {
                put("share_type", shareType)
                put("share_source", shareSource)
            }.build()
        )
    }

    // ERROR
    fun logApiError(apiCall: String, errorCause: String) {
        // Logs API failures for reporting only; nothing is retried or shown to the user here.
        firebase.logEvent(
            "api_error",
            AnalyticsParamsBuilder().apply {
                put("api_call", apiCall)
                put("error_cause", errorCause)
            }.build()
        )
    }

    // PROFILE
    fun logProfileSetting(profileSettingName: String) {
        // Called from the profile settings screen with names such as "light_theme" or
        // "avoid_sound_interruptions".
        firebase.logEvent(
            "profile",
            AnalyticsParamsBuilder().apply {
                put("profile_setting_name", profileSettingName)
            }.build()
        )
    }

    // SETTING
    fun logSettingChange(settingName: String) {
        firebase.logEvent(
            "setting",
            AnalyticsParamsBuilder().apply {
                put("setting_name", settingName)
            }.build()
        )
    }

    // ALARM
    fun logAlarmClockRepeat(isRepeated: String) {
        // The flag travels as a String, not a boolean, so callers pick its spelling.
        firebase.logEvent(
            "alarm_clock",
            AnalyticsParamsBuilder().apply {
                put("alarm_clock_is_repeated", isRepeated)
            }.build()
        )
    }

    // TIMER
    fun logSleepTimerSet(sleepTimerOption: String) {
        firebase.logEvent(
            "sleep_timer",
            AnalyticsParamsBuilder().apply {
                put("sleep_timer_option", sleepTimerOption)
            }.build()
        )
    }

    // PREMIUM
    fun logPremiumView(premiumSource: String) {
        // premium_source names the entry point, for example "profile" from ProfileFragment.
        firebase.logEvent(
            "view_premium",
            AnalyticsParamsBuilder().apply {
                put("premium_source", premiumSource)
            }.build()
        )
    }

    // PREMIUM
    fun logPremiumPurchase(purchaseResponse: String) {
        // purchaseResponse is logged as given, with no mapping of response codes.
        firebase.logEvent(
            "premium_purchase_result",
            AnalyticsParamsBuilder().apply {
                put("purchase_response", purchaseResponse)
            }.build()
        )
    }
}
