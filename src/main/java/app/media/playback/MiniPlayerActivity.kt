/*
 * Drives a mini player bar for subclasses. It watches the view model's player state and playback
 * state, fetches the matching radio or episode, fills the bar's views, and sends play, pause and
 * stop commands through the media session connection. handlePlayerState caches the state and the
 * fetched item, and play and openPlayerDetail later read them. handlePlaybackStateChange swaps the
 * play button's icon and click action. A click on the bar may first show an interstitial ad held
 * in the shared companion before the detail screen opens. mediaSessionConnection must be assigned
 * before any playback action runs.
 */
package app.media.playback

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvents
import app.util.DeviceUtils
import app.util.IntentFactory
import app.util.LetterColorPicker
import app.media.item.ItemType
import app.media.item.MediaSessionConnection
import app.media.item.PlayerItemFactory
import app.radio.helpers.AppReviewHelper
import app.startup.AppStrings
import app.startup.DrawableResources
import app.startup.IdRes
import ads.InterstitialAdManager
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.calteto.core.domain.Episode
import com.calteto.core.domain.PlayerState
import com.calteto.core.domain.Radio
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class MiniPlayerActivity : BaseMiniPlayerActivity() {
    private val viewModel: MiniPlayerViewModel by viewModels()

    /**
     * Read by every playback path, including the quick-play loop, so it must be assigned before a
     * click or a quick-play state arrives, or the lateinit access throws.
     */
    lateinit var mediaSessionConnection: MediaSessionConnection

    /**
     * The lazy lookup caches its first result, null included, so it must first be read after the
     * content view is set. When the layout has no such container, this and every child view below
     * stay null, and all UI updates are skipped.
     */
    private val containerLayout: ConstraintLayout? by lazy {
        findViewById(IdRes.playerContainer)
    }

    private val artworkImage: ImageView? by lazy {
        containerLayout?.findViewById(IdRes.playerImage)
    }

    private val initialsView: TextView? by lazy {
        containerLayout?.findViewById(IdRes.playerInitials)
    }

    private val titleView: TextView? by lazy {
        containerLayout?.findViewById(IdRes.playerTitle)
    }

    private val descriptionView: TextView? by lazy {
        containerLayout?.findViewById(IdRes.playerDescription)
    }

    private val playButtonView: ImageView? by lazy {
        containerLayout?.findViewById(IdRes.playerPlayButton)
    }

    private val progressBar: ProgressBar? by lazy {
        containerLayout?.findViewById(IdRes.playerProgress)
    }

    private val consentInformation: ConsentInformation by lazy {
        UserMessagingPlatform.getConsentInformation(this)
    }

    /**
     * Holds the latest state from the view model. Fetch results are checked against it by
     * reference, and play and openPlayerDetail take the item type from it.
     */
    private var playerState: PlayerState? = null

    /**
     * Set by the launcher screen when the app opens with the Quick play setting on.
     */
    protected var quickPlay = false

    /**
     * Together with episode, these keep the last fetched item. A new state does not clear them, so
     * until its fetch completes they still hold the earlier item.
     */
    private var radio: Radio? = null

    private var episode: Episode? = null

    /**
     * The observer attached by showRadio is kept here so the next showRadio or showEpisode can
     * detach it.
     */
    private var metadataObserver: Observer<MediaMetadataCompat>? = null

    /**
     * Buffering shows the spinner and a pause icon, and a click in that state stops playback
     * rather than pausing it.
     */
    private fun handlePlaybackStateChange(state: PlaybackStateCompat) {
        progressBar?.isVisible = (state.state == PlaybackStateCompat.STATE_BUFFERING)

        val icon = when (state.state) {
            PlaybackStateCompat.STATE_PLAYING -> getDrawable(this, DrawableResources.pause)
            PlaybackStateCompat.STATE_BUFFERING -> getDrawable(this, DrawableResources.pause)
            else -> getDrawable(this, DrawableResources.play)
        }

        playButtonView?.setImageDrawable(icon)

        // The listener is rebuilt on each update and captures this state. A click acts on the
        // latest state delivered, for example pause while playing and play for stopped or paused.
        playButtonView?.setOnClickListener {

            if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                mediaSessionConnection.transportControls?.pause()
            } else if (state.state == PlaybackStateCompat.STATE_BUFFERING) {
                mediaSessionConnection.transportControls?.stop()
            } else {
                play()
            }
        }
    }

    /**
     * Playback is refused with a toast when there is no connection, checked first, or when
     * DeviceUtils disallows it. Nothing happens when no player state has arrived yet.
     */
    private fun play() {
        if (!DeviceUtils.isConnected(this)) {
            Toast.makeText(this, getString(AppStrings.connectionRequired), Toast.LENGTH_SHORT).show()
        } else if (!DeviceUtils.isPlaybackAllowed(this)) {
            Toast.makeText(this, getString(AppStrings.premiumRequired), Toast.LENGTH_SHORT).show()
        } else {
            playerState?.type?.let {
                AppReviewHelper.maybePromptReview(this)
                // The when is an expression without else, so ItemType has just RADIO, INVALID and
                // PODCAST. The stored type string must match one of those names exactly for
                // valueOf.
                val bundle = when (ItemType.valueOf(it)) {
                    // INVALID plays the radio that handlePlayerState's fallback loads and shows.
                    ItemType.RADIO, ItemType.INVALID -> {
                        radio?.let {
                            AnalyticsEvents.logRadioAction(it.title, "play")
                            // The recorded radio action runs in its own coroutine, and the bundle
                            // is built without waiting for it.
                            lifecycleScope.launch {
                                viewModel.updateRadioAction(it.id)
                            }
                            Bundle().apply {
                                putParcelable("INTENT_MEDIA_ITEM", PlayerItemFactory.fromRadio(this@MiniPlayerActivity, it))
                            }
                        }
                    }
                    ItemType.PODCAST -> {
                        episode?.let {
                            AnalyticsEvents.logPodcastAction(it.podcast.collectionName, it.podcast.artistName, "play")
                            Bundle().apply {
                                putParcelable("INTENT_MEDIA_ITEM", PlayerItemFactory.fromEpisode(this@MiniPlayerActivity, it))
                            }
                        }
                    }
                }

                // The bundle is null when the cached radio or episode is missing; the custom
                // action is still sent in that case.
                mediaSessionConnection.transportControls?.sendCustomAction("PREPARE_ACTION", bundle)
            }
        }
    }

    private fun handlePlayerState(state: PlayerState) {
        // Cached before the fetch so click handlers can read the type even while the item is still
        // loading; a fetch finishing after a newer state has arrived is dropped.
        playerState = state

        // Fetches run on the lifecycle scope, so they are cancelled with the activity and results
        // are applied on the main thread.
        lifecycleScope.launch {
            when (ItemType.valueOf(state.type)) {
                ItemType.PODCAST -> {
                    val item = viewModel.fetchEpisode(state.id)
                    // Reference identity is checked, not equality. If state A is still fetching
                    // when state B arrives, A's episode is discarded even when both describe the
                    // same item.
                    item?.takeIf { playerState === state }?.let {
                        episode = it
                        showEpisode(it)
                    }
                }
                ItemType.RADIO -> {
                    val item = viewModel.fetchRadio(state.id)
                    item?.takeIf { playerState === state }?.let {
                        radio = it
                        showRadio(it)
                    }
                }
                else -> {
                    // Invalid item type
                    val item = viewModel.getDefaultRadio()
                    // By the exhaustive when in play, this branch is reached only for INVALID. The
                    // default radio is then cached as the radio, which is why play and
                    // openPlayerDetail treat INVALID as RADIO.
                    item?.takeIf { playerState === state }?.let {
                        radio = it
                        showRadio(it)
                    }
                }
            }

            // Quick play: once the session is connected, the item shown starts as its play button
            // starts it, unless the session already plays.
            if (quickPlay) {
                // The flag is cleared before waiting, so only the first state after it is set can
                // trigger playback. The step runs even when the fetch was dropped or returned
                // null.
                quickPlay = false
                // Polls every 100 ms until the session connects. The loop ends with the coroutine
                // if the activity is destroyed first.
                while (mediaSessionConnection.transportControls == null) delay(100)
                if (mediaSessionConnection.getController()?.playbackState?.state != PlaybackStateCompat.STATE_PLAYING) play()
            }
        }
    }

    /**
     * Removing the metadata observer keeps a previous radio's artist text from overwriting the
     * podcast name shown here.
     */
    private fun showEpisode(episode: Episode) {
        containerLayout?.isVisible  = true
        titleView?.text = episode.title
        initialsView?.isVisible = false
        metadataObserver?.let { viewModel.mediaMetadata.removeObserver(it) }

        artworkImage?.let {
            it.isVisible = true

            Glide.with(this)
                .load(episode.image)
                .placeholder(getDrawable(this, DrawableResources.placeholder))
                .into(it)
        }

        descriptionView?.let {
            it.isVisible = true
            it.text = episode.podcast.collectionName
        }
    }

    /**
     * Ad state lives in the companion, so it is shared across every MiniPlayerActivity instance and
     * survives activity recreation.
     */
    companion object PlayerDetails {
        /**
         * This flag blocks a second load request while one is pending, and both load callbacks
         * clear it.
         */
        private var adRequested = false
        private var interstitialAd: InterstitialAd? = null

        /**
         * Each call returns a new callback that writes its result into the shared companion
         * fields, not into any activity.
         */
        fun createAdCallback(): InterstitialAdLoadCallback {
            return object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(iAd: InterstitialAd) {
                    interstitialAd = iAd
                    adRequested = false
                }

                /**
                 * The failure path also clears any earlier ad and its callback, leaving no ad
                 * until onStart requests another.
                 */
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd?.fullScreenContentCallback = null
                    interstitialAd = null
                    adRequested = false
                }
            }
        }
    }

    /**
     * Because the ad is shared, destroying any instance discards a loaded ad for all instances.
     */
    override fun onDestroy() {
        PlayerDetails.interstitialAd?.fullScreenContentCallback = null
        PlayerDetails.interstitialAd = null
        super.onDestroy()
    }

    /**
     * Does nothing when no state has arrived or the item for its type has not been fetched.
     * INVALID opens the radio player for the default radio.
     */
    private fun openPlayerDetail() {
        playerState?.type?.let {
            when(ItemType.valueOf(it)) {
                ItemType.RADIO, ItemType.INVALID -> {
                    radio?.let {
                        AnalyticsEvents.logRadioView(it.title, "mini_player")
                        val intent = IntentFactory.createRadioPlayerIntent(this@MiniPlayerActivity, it)
                        startActivity(intent)
                    }
                }
                ItemType.PODCAST -> {
                    episode?.let {
                        AnalyticsEvents.logPodcastView(it.podcast.collectionName, it.podcast.artistName, "mini_player")
                        val intent = IntentFactory.createPodcastPlayerIntent(this@MiniPlayerActivity, it)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Observers are added on every onStart; LiveData ignores re-adding the same observer with
        // the same owner, and the method references made each time compare equal, so one stays.
        viewModel.playerState.observe(this, ::handlePlayerState)
        viewModel.playbackState.observe(this, ::handlePlaybackStateChange)

        // Request an ad only if none is loaded or being loaded
        if (!PlayerDetails.adRequested && PlayerDetails.interstitialAd == null && consentInformation.canRequestAds()) {

            // A load is requested only when none is pending, none is loaded, consent allows ads
            // and the manager says one is due.
            if (InterstitialAdManager.shouldShowInterstitialAd(applicationContext, "INTERSTITIAL_QUICK_RADIO")) {
                PlayerDetails.adRequested = true
                val adId = "INTERSTITIAL_QUICK_RADIO"
                InterstitialAdManager.loadInterstitialAd(this, adId, PlayerDetails.createAdCallback())
            }
        }

        // Check for ad
        containerLayout?.setOnClickListener {
            // Impressions are counted when a loaded ad is shown. Opening the detail screen is
            // deferred to the ad's dismiss or show-failure callback.
            if (PlayerDetails.interstitialAd != null) {
                val adId = "INTERSTITIAL_QUICK_RADIO"
                InterstitialAdManager.incrementAdImpressions(applicationContext, adId)

                // Both callbacks drop the shown ad, so the next onStart can request a new one.
                PlayerDetails.interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        PlayerDetails.interstitialAd?.fullScreenContentCallback = null
                        PlayerDetails.interstitialAd = null
                        InterstitialAdManager.recordInterstitialImpression(this@MiniPlayerActivity)

                        // The detail screen opens once the ad is dismissed, or fails to show.
                        openPlayerDetail()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError)  {
                        PlayerDetails.interstitialAd?.fullScreenContentCallback = null
                        PlayerDetails.interstitialAd = null
                        openPlayerDetail()
                    }
                }

                PlayerDetails.interstitialAd?.show(this)
            } else {
                val adId = "INTERSTITIAL_QUICK_RADIO"
                // With no ad loaded, the count goes up only when the manager says no ad is due.
                // When an ad is due but not yet loaded, the click opens the detail screen without
                // counting.
                if (!InterstitialAdManager.shouldShowInterstitialAd(applicationContext, adId)) {
                    InterstitialAdManager.incrementAdImpressions(applicationContext, adId)
                }

                openPlayerDetail()
            }
        }
    }

    private fun showRadio(radio: Radio) {
        containerLayout?.isVisible  = true
        titleView?.text = radio.title
        // getIdentifier returns 0 when no drawable of that name exists in this package, and that
        // selects the initials fallback below.
        val iconId = resources.getIdentifier(radio.image, "drawable", packageName)

        // Check if image exists
        if (iconId != 0) {
            initialsView?.isVisible = false

            artworkImage?.let {
                it.isVisible = true

                Glide
                    .with(this)
                    .load(iconId)
                    .into(it)
            }
        } else {
            artworkImage?.isVisible = false

            initialsView?.let {
                it.isVisible = true
                // Expects a non-empty title. A title starting with 'J' shows "J" on a background
                // color that LetterColorPicker picks for that character.
                it.text = radio.title.toCharArray()[0].toString()
                val color = LetterColorPicker.getLetterColor(applicationContext, radio.title.toCharArray()[0])
                it.setBackgroundColor(color)
            }
        }

        // The radio's own description is applied only when the view is hidden. A view already
        // visible keeps its text until the metadata observer fires.
        if (descriptionView?.isVisible != true && radio.description.isNotEmpty()) {
            descriptionView?.isVisible = true
            descriptionView?.text = radio.description
        }

        // The metadata observer captures this radio and replaces the previous item's one.
        metadataObserver?.let { viewModel.mediaMetadata.removeObserver(it) }
        // Artist metadata from the session wins. If it is empty, the radio's description is shown,
        // and if that is also empty the view is hidden. For example, a stream reporting "Live DJ"
        // shows that text in place of the description.
        metadataObserver = Observer<MediaMetadataCompat> { meta ->
            val text = meta.getText(MediaMetadataCompat.METADATA_KEY_ARTIST)

            if (!text.isNullOrEmpty()) {
                descriptionView?.isVisible = true
                descriptionView?.text = text
            } else if (radio.description.isNotEmpty()) {
                descriptionView?.isVisible = true
                descriptionView?.text = radio.description
            } else {
                descriptionView?.isVisible = false
            }
        }.also { viewModel.mediaMetadata.observe(this, it) }
    }
}
