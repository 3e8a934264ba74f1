/*
 * Builds Intents for the app's screens. Each names its target activity class and, where the screen
 * needs data, carries that data as extras under fixed string keys. The receiving activities must
 * read the same key strings, so a key changed here alone leaves them without their data. Podcast,
 * Episode and Radio objects go in whole, which needs those types to match a putExtra overload such
 * as Parcelable or Serializable. createShareIntent is not aimed at a set activity: it wraps a
 * plain-text send in a system chooser.
 */
package app.util

import android.content.Context
import android.content.Intent
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Radio
import com.calteto.core.ui.alarmclock.AlarmClockActivity
import com.calteto.core.ui.carmode.CarModeActivity
import com.calteto.core.ui.carmode.episode.CarModeEpisodeActivity
import com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivity
import com.calteto.core.ui.carmode.popular.CarModePopularActivity
import com.calteto.core.ui.episodedetails.EpisodeDetailsActivity
import com.calteto.core.ui.filterresult.FilterResultActivity
import com.calteto.core.ui.home.radio.explore.city.AllCitiesActivity
import com.calteto.core.ui.paywall.PaywallActivity
import com.calteto.core.ui.paywall.PaywallSuccessActivity
import com.calteto.core.ui.podcastdetails.PodcastDetailsActivity
import com.calteto.core.ui.podcastplayer.PodcastPlayerActivity
import com.calteto.core.ui.radioplayer.RadioPlayerActivity
import com.calteto.core.ui.recentradios.RecentRadiosActivity
import com.calteto.core.ui.search.SearchActivity
import com.calteto.core.ui.settings.SettingsActivity
import com.calteto.core.ui.sleeptimer.SleepTimerActivity

/**
 * Builds intents that start activities.
 */
object IntentFactory {

    /**
     * The address ends with the package name of the running app, so it follows whatever package
     * the build is installed under.
     */
    private fun getStoreUrl(context: Context) = "https://play.google.com/store/apps/details?id=" + context.packageName

    fun createAllCitiesIntent(context: Context) = Intent(context, AllCitiesActivity::class.java)

    fun createCarModeIntent(context: Context) = Intent(context, CarModeActivity::class.java)

    /**
     * Shares the INTENT_DOMAIN_PODCAST key with createPodcastDetailsIntent, so renaming the key
     * means changing both.
     */
    fun createCarModeEpisodeIntent(context: Context, podcast: Podcast) =
            Intent(context, CarModeEpisodeActivity::class.java).apply {
                putExtra("INTENT_DOMAIN_PODCAST", podcast)
            }

    fun createCarModeFavoritesIntent(context: Context) =
            Intent(context, CarModeFavoritesActivity::class.java)

    fun createCarModePopularIntent(context: Context) =
            Intent(context, CarModePopularActivity::class.java)

    /**
     * INTENT_DOMAIN_EPISODE is also the key in createPodcastPlayerIntent.
     */
    fun createEpisodeDetailsIntent(context: Context, episode: Episode) =
            Intent(context, EpisodeDetailsActivity::class.java).apply {
                putExtra("INTENT_DOMAIN_EPISODE", episode)
            }

    /**
     * Carries the same extras as createNewAlarmClockIntent, but with INTENT_NEW_ALARM_CLOCK set to
     * false; that flag is the only difference between the two.
     */
    fun createAlarmClockIntent(context: Context, radioId: Long) =
            Intent(context, AlarmClockActivity::class.java).apply {
                putExtra("INTENT_NEW_ALARM_CLOCK", false)
                putExtra("INTENT_DOMAIN_RADIO_ID", radioId)
            }

    fun createNewAlarmClockIntent(context: Context, radioId: Long) =
            Intent(context, AlarmClockActivity::class.java).apply {
                putExtra("INTENT_NEW_ALARM_CLOCK", true)
                putExtra("INTENT_DOMAIN_RADIO_ID", radioId)
            }

    fun createPaywallIntent(context: Context) =
            Intent(context, PaywallActivity::class.java)

    fun createPaywallSuccessIntent(context: Context?) =
            Intent(context, PaywallSuccessActivity::class.java)

    fun createPodcastDetailsIntent(context: Context, podcast: Podcast) =
            Intent(context, PodcastDetailsActivity::class.java).apply {
                putExtra("INTENT_DOMAIN_PODCAST", podcast)
            }

    fun createPodcastPlayerIntent(context: Context, episode: Episode) =
            Intent(context, PodcastPlayerActivity::class.java).apply {
                putExtra("INTENT_DOMAIN_EPISODE", episode)
            }

    /**
     * The whole radio goes under INTENT_DOMAIN_RADIO_PLAYER, while the alarm clock intents pass
     * only a radio id under INTENT_DOMAIN_RADIO_ID.
     */
    fun createRadioPlayerIntent(context: Context, radio: Radio) =
            Intent(context, RadioPlayerActivity::class.java).apply {
                putExtra("INTENT_DOMAIN_RADIO_PLAYER", radio)
            }

    fun createRecentRadiosIntent(context: Context) =
            Intent(context, RecentRadiosActivity::class.java)

    /**
     * FilterResultActivity gets a type extra whose value is the key of the id extra. Here both are
     * INTENT_DOMAIN_FILTER_TYPE_CITY, so the type value names the key that holds cityId.
     */
    fun createCityFilterIntent(context: Context, cityId: Long) =
            Intent(context, FilterResultActivity::class.java).apply {
                putExtra("INTENT_DOMAIN_FILTER_TYPE", "INTENT_DOMAIN_FILTER_TYPE_CITY")
                putExtra("INTENT_DOMAIN_FILTER_TYPE_CITY", cityId)
            }

    /**
     * Follows the same pattern as the city filter, with INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE as
     * both the type value and the key of headGenreId.
     */
    fun createHeadGenreFilterIntent(context: Context, headGenreId: Long) =
            Intent(context, FilterResultActivity::class.java).apply {
                putExtra("INTENT_DOMAIN_FILTER_TYPE", "INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE")
                putExtra("INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE", headGenreId)
            }

    fun createSearchIntent(context: Context) =
            Intent(context, SearchActivity::class.java)

    fun createSettingsIntent(context: Context) =
            Intent(context, SettingsActivity::class.java)

    /**
     * For the message "Hi", the text extra becomes "Hi", then a space, then the store address.
     * createChooser wraps the send so the system shows a picker titled "Share with..." instead of
     * opening a default app.
     */
    fun createShareIntent(context: Context, message: String): Intent {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, message + " " + getStoreUrl(context))
        return Intent.createChooser(sendIntent, "Share with...")
    }

    fun createSleepTimerIntent(context: Context) =
            Intent(context, SleepTimerActivity::class.java)

}
