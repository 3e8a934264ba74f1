/*
 * Exposes string resource ids as int constants whose names mix upper snake case, PascalCase,
 * camelCase and lower snake case. Each field holds only the id. The text itself comes from
 * Context.getString or Resources.getString where it is used, so it follows the device's locale
 * resources.
 */
package app.startup;

/**
 * Strings the code reads; each resource is the lower-case form of its name.
 */
public final class AppStrings {
    /**
     * Private, so the class serves only as a holder of static ids.
     */
    private AppStrings() {
    }

    /**
     * Each field name maps to its resource in snake case. For example, EMPTY_FAVORITES_LIST is
     * empty_favorites_list and batteryDialogTitle is battery_dialog_title.
     */
    public static final int EMPTY_FAVORITES_LIST = R.string.empty_favorites_list;
    /**
     * The GMA_ADMOB_ fields each hold one string id, told apart by suffix such as _RADIO_PLAYER or
     * _PODCAST_LIST; their values sit in the resources, not here.
     */
    public static final int GMA_ADMOB_EPISODE_LIST = R.string.gma_admob_episode_list;
    public static final int GMA_ADMOB_NATIVE_EPISODE_LIST = R.string.gma_admob_native_episode_list;
    public static final int GMA_ADMOB_NATIVE_FAVORITE_LIST = R.string.gma_admob_native_favorite_list;
    public static final int GMA_ADMOB_NATIVE_FILTER_LIST = R.string.gma_admob_native_filter_list;
    public static final int GMA_ADMOB_NATIVE_PODCAST_FAVORITE_LIST = R.string.gma_admob_native_podcast_favorite_list;
    public static final int GMA_ADMOB_NATIVE_RADIO_LIST = R.string.gma_admob_native_radio_list;
    public static final int GMA_ADMOB_NATIVE_RECENT_LIST = R.string.gma_admob_native_recent_list;
    public static final int GMA_ADMOB_PODCAST_LIST = R.string.gma_admob_podcast_list;
    public static final int GMA_ADMOB_PODCAST_PLAY = R.string.gma_admob_podcast_play;
    public static final int GMA_ADMOB_PODCAST_PLAYER = R.string.gma_admob_podcast_player;
    public static final int GMA_ADMOB_QUICK_RADIO = R.string.gma_admob_quick_radio;
    public static final int GMA_ADMOB_RADIO_LIST = R.string.gma_admob_radio_list;
    public static final int GMA_ADMOB_RADIO_PLAYER = R.string.gma_admob_radio_player;
    /**
     * PascalCase names map the same way: HandleDownloadNotificationEnabledSummary is
     * handle_download_notification_enabled_summary.
     */
    public static final int HandleDownloadNotificationDisabledSummary = R.string.handle_download_notification_disabled_summary;
    public static final int HandleDownloadNotificationEnabledSummary = R.string.handle_download_notification_enabled_summary;
    /**
     * The URL prefix becomes url_ in the resource name, so URLPrivacyPolicy is url_privacy_policy.
     */
    public static final int URLPrivacyPolicy = R.string.url_privacy_policy;
    public static final int URLTermsAndConditions = R.string.url_terms_and_conditions;
    public static final int alarmOptionNewAlarm = R.string.alarm_option_new_alarm;
    public static final int alarmOptionSavedRadio = R.string.alarm_option_saved_radio;
    public static final int appId = R.string.app_id;
    public static final int baseUrl = R.string.base_url;
    public static final int batteryDialogMessage = R.string.battery_dialog_message;
    public static final int batteryDialogPositive = R.string.battery_dialog_positive;
    public static final int batteryDialogTitle = R.string.battery_dialog_title;
    public static final int bugReportBody = R.string.bug_report_body;
    public static final int bugReportSubject = R.string.bug_report_subject;
    public static final int connectionRequired = R.string.connection_required;
    /**
     * count_plural and count_single are two plain string resources, not one plurals resource;
     * which one to show is left to the code that reads them.
     */
    public static final int count_plural = R.string.count_plural;
    public static final int count_single = R.string.count_single;
    public static final int feedbackBody = R.string.feedback_body;
    public static final int feedbackRecipient = R.string.feedback_recipient;
    public static final int feedbackSubject = R.string.feedback_subject;
    public static final int loadingError = R.string.loading_error;
    public static final int premiumRequired = R.string.premium_required;
    public static final int shareEpisodePrefix = R.string.share_episode_prefix;
    /**
     * The tab_ names already match their resources and are used as they stand.
     */
    public static final int tab_discover = R.string.tab_discover;
    public static final int tab_popular = R.string.tab_popular;
    public static final int titleFavorites = R.string.title_favorites;
    public static final int titlePodcasts = R.string.title_podcasts;
    public static final int titleProfile = R.string.title_profile;
    public static final int titleRadios = R.string.title_radios;
}
