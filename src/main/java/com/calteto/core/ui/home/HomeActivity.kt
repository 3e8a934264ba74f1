/*
 * Hosts the main screen: a bottom navigation bar that switches between four fragment tabs, an
 * options menu whose contents depend on premium status, and an interstitial ad that may be shown
 * before a podcast or radio item opens. Start-up runs user-messaging consent first, ads are
 * initialized only once consent allows ad requests, and only then is a single interstitial
 * preloaded. The preloaded ad and its loading flag live in companion-object fields, so every
 * instance of the activity in the process sees the same ad. Each open method either shows that ad
 * and starts the target screen once the ad is dismissed or fails to show, or starts the target
 * screen right away. onResume loads a new ad after the previous one has been used.
 */
package com.calteto.core.ui.home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.util.AppPreferences
import app.util.IntentFactory
import app.analytics.AnalyticsEvents
import app.home.HomeFragment
import app.podcastlist.PopularPodcastsFragment
import app.profile.ProfileFragment
import app.startup.AdTestConfig
import app.startup.AppStrings
import app.startup.IdRes
import app.startup.MenuRes
import app.ui.binding.BottomNavHostBinding
import ads.InterstitialAdManager
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationBarView
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Radio
import app.logging.AppLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.RequestConfiguration
import media.viewmodel.PremiumViewModel
import favorites.FavoriteFragment
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.concurrent.atomic.AtomicBoolean

class HomeActivity : BaseHomeActivity() {

    /**
     * These fields act as static state: they outlive any single activity, survive recreate(), and
     * are read and written by every instance, which is why onDestroy clears the ad.
     */
    companion object {

        /**
         * True from the moment a load is requested until the load callback reports success or
         * failure; showInterstitialIfReady checks it so that only one load runs at a time.
         */
        private var interstitialLoading = false

        /**
         * The single preloaded ad, shared by all four open methods no matter which placement name
         * loaded it; null means none is ready, and it is reset to null after each show, each show
         * failure, each failed load and in onDestroy.
         */
        private var interstitialAd: InterstitialAd? = null

        /**
         * Called when the consent information has been updated.
         */
        private fun onConsentInfoUpdated(activity: HomeActivity) {
            // The SDK shows the form only when consent is still required, but the callback runs in
            // both cases, with a null error when nothing went wrong, so ad start-up always
            // continues through onConsentFormDismissed.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                onConsentFormDismissed(activity, formError)
            }
        }

        /**
         * Ends the consent flow: logs any form error, then starts ads only if the stored consent
         * now allows requests; otherwise ads stay uninitialized and showInterstitialIfReady keeps
         * returning early.
         */
        private fun onConsentFormDismissed(activity: HomeActivity, formError: FormError?) {
            formError?.let {
                AppLogger.logError(null, "Consent form error: ${it.errorCode} - ${it.message}")
            }

            // Also reached when no form was needed, so this is the usual path to initializeAds
            // after a consent update; initializeAds ignores repeat calls.
            if (activity.consentInformation.canRequestAds()) {
                // continue initializing the Google Mobile Ads SDK
                activity.initializeAds()
            }
        }

        /**
         * Called when consent gathering fails.
         */
        private fun onConsentUpdateFailed(formError: FormError) {
            // Only logs the failure; ads may still have been started by the immediate
            // canRequestAds check in requestConsentInfo, based on consent stored in an earlier
            // session.
            AppLogger.logError(null, "Consent gathering failed: ${formError.errorCode} - ${formError.message}")
        }

        /**
         * onAdFailedToLoad is the load failure path and onAdLoaded delivers the loaded ad; both clear
         * interstitialLoading so that a later onResume may try again.
         */
        fun createAdCallback(): InterstitialAdLoadCallback {
            return object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // The failure path also detaches and drops any ad still referenced, leaving
                    // the fields in the state with nothing loaded and nothing loading.
                    interstitialAd?.setFullScreenContentCallback(null)
                    interstitialAd = null
                    interstitialLoading = false
                }

                /**
                 * A loaded ad is only stored here; it is shown later, when one of the open methods
                 * runs.
                 */
                override fun onAdLoaded(loadedAd: InterstitialAd) {
                    interstitialAd = loadedAd
                    interstitialLoading = false
                }
            }
        }
    }

    /**
     * viewModels() keeps the same PremiumViewModel across recreate(), which the observer set up in
     * onCreate depends on.
     */
    private val viewModel by viewModels<PremiumViewModel>()

    /**
     * Lazy, so the lookup happens on first use, once the activity exists as a context.
     */
    private val consentInformation by lazy { UserMessagingPlatform.getConsentInformation(this) }

    /**
     * Per instance, unlike the companion fields, so a recreated activity runs the SDK set-up
     * again.
     */
    private val adsInitialized = AtomicBoolean(false)

    /**
     * Starts consent gathering and, separately, starts ads at once if consent stored from an
     * earlier session already allows it, so a returning user does not wait for the asynchronous
     * update.
     */
    private fun requestConsentInfo() {
        // Users are not tagged as under the age of consent.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            { onConsentInfoUpdated(this) },
            { formError -> onConsentUpdateFailed(formError) }
        )

        if (consentInformation.canRequestAds()) {
            initializeAds()
        }
    }

    /**
     * Premium users are sent to the car-mode screen and all other users to the paywall; the
     * car-mode menu action calls this.
     */
    private fun openSubscriptionScreen() {
        if (AppPreferences.isPremium(applicationContext)) {
            startActivity(IntentFactory.createCarModeIntent(applicationContext))
        } else {
            startActivity(IntentFactory.createPaywallIntent(applicationContext))
        }
    }

    /**
     * Request notification permissions
     */
    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); on older
        // versions, or when it is already granted, nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                1000
            )
        }
    }

    /**
     * Runs at most once per activity instance, whichever consent path arrives first; getAndSet
     * tests and marks in one atomic step, so any later call returns immediately.
     */
    private fun initializeAds() {
        if (adsInitialized.getAndSet(true)) return

        // Apply the request configuration and initialize the ads SDK
        val requestConfiguration = RequestConfiguration.Builder().setTestDeviceIds(AdTestConfig.testDeviceIds()).build()
        // The request configuration is set before initialize so that the test device list applies
        // to every ad request made afterwards.
        MobileAds.setRequestConfiguration(requestConfiguration)

        MobileAds.initialize(this)
        // Ads play without sound across the whole app.
        MobileAds.setAppMuted(true)
        // Preloading starts as soon as the SDK is set up instead of waiting for the next onResume.
        showInterstitialIfReady()
    }

    /**
     * Preloads at most one interstitial: it does nothing while a load is running, while an ad is
     * already waiting, or while consent does not allow requests.
     */
    private fun showInterstitialIfReady() {
        if (interstitialLoading
            || interstitialAd != null
            || !consentInformation.canRequestAds()
        ) {
            return
        }

        // A load is started if any of the four placements would currently show an ad;
        // InterstitialAdManager makes the decision for each placement.
        if (InterstitialAdManager.shouldShowInterstitialAd(this, "INTERSTITIAL_RADIO_ITEM")
            || InterstitialAdManager.shouldShowInterstitialAd(this, "INTERSTITIAL_PODCAST_LIST")
            || InterstitialAdManager.shouldShowInterstitialAd(this, "INTERSTITIAL_FAVORITE_LIST")
            || InterstitialAdManager.shouldShowInterstitialAd(this, "INTERSTITIAL_PODCAST_FAVORITE_LIST")
        ) {
            // Set before the asynchronous load so that an onResume arriving in the meantime does
            // not start a second load; createAdCallback clears it.
            interstitialLoading = true
            // One ad is loaded under the radio-item placement name and is then served to whichever
            // placement asks for it first.
            InterstitialAdManager.loadInterstitialAd(this, "INTERSTITIAL_RADIO_ITEM", createAdCallback())
        }
    }

    /**
     * If an ad is waiting and this placement should show one, the count is raised, the ad is
     * shown, and the podcast screen starts only from the ad's dismiss or failure callback;
     * otherwise the screen starts at once. After the ad is used, interstitialAd is null until
     * onResume loads another, typically when the user comes back from the opened screen.
     */
    fun openPodcast(podcast: Podcast) {
        run {
            if (interstitialAd != null && InterstitialAdManager.shouldShowInterstitialAd(this, "INTERSTITIAL_PODCAST_LIST")) {
                // Counted before showing, so the count also rises when the ad then fails to show.
                InterstitialAdManager.incrementAdImpressions(this, "INTERSTITIAL_PODCAST_LIST")
                // The callback is set on every show, so it always opens this podcast; it detaches
                // itself before the reference is dropped, so the companion field no longer points
                // at this activity.
                interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        interstitialAd?.setFullScreenContentCallback(null)
                        interstitialAd = null
                        // recordInterstitialImpression runs only after a completed show, never on
                        // the failure path below.
                        InterstitialAdManager.recordInterstitialImpression(this@HomeActivity)
                        // Code to be invoked when the ad is dismissed.
                        startActivity(IntentFactory.createPodcastDetailsIntent(this@HomeActivity, podcast))
                    }

                    // On failure to open, the reference is dropped and the podcast screen starts
                    // as it would without an ad.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Code to be invoked when the ad failed to open.
                        interstitialAd?.setFullScreenContentCallback(null)
                        interstitialAd = null
                        startActivity(IntentFactory.createPodcastDetailsIntent(this@HomeActivity, podcast))
                    }
                })

                // show() returns at once; the podcast screen starts later from the callback, so
                // nothing here runs after the ad.
                interstitialAd?.show(this)
            } else {
                // When no ad is waiting but this placement would show one, the count is left
                // alone; only opens for which shouldShowInterstitialAd is false raise it.
                if (!InterstitialAdManager.shouldShowInterstitialAd(this, "INTERSTITIAL_PODCAST_LIST")) {
                    InterstitialAdManager.incrementAdImpressions(this, "INTERSTITIAL_PODCAST_LIST")
                }
                startActivity(IntentFactory.createPodcastDetailsIntent(this, podcast))
            }
        }
    }

    /**
     * Same flow as openPodcast, for the radio-item placement, ending in the radio player.
     */
    fun openRadio(radio: Radio) {
        run {
            if (interstitialAd != null && InterstitialAdManager.shouldShowInterstitialAd(this, "INTERSTITIAL_RADIO_ITEM")) {
                InterstitialAdManager.incrementAdImpressions(this, "INTERSTITIAL_RADIO_ITEM")
                interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        interstitialAd?.setFullScreenContentCallback(null)
                        interstitialAd = null
                        InterstitialAdManager.recordInterstitialImpression(this@HomeActivity)
                        // Code to be invoked when the ad is dismissed.
                        startActivity(IntentFactory.createRadioPlayerIntent(this@HomeActivity, radio))
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Code to be invoked when the ad failed to open.
                        interstitialAd?.setFullScreenContentCallback(null)
                        interstitialAd = null
                        startActivity(IntentFactory.createRadioPlayerIntent(this@HomeActivity, radio))
                    }
                })

                interstitialAd?.show(this)
            } else {
                if (!InterstitialAdManager.shouldShowInterstitialAd(this, "INTERSTITIAL_RADIO_ITEM")) {
                    InterstitialAdManager.incrementAdImpressions(this, "INTERSTITIAL_RADIO_ITEM")
                }
                startActivity(IntentFactory.createRadioPlayerIntent(this, radio))
            }
        }
    }

    /**
     * Same flow, for the favorite-podcast placement; the target is the same podcast detail screen
     * that openPodcast opens.
     */
    fun openFavoritePodcast(podcast: Podcast) {
        run {
            if (interstitialAd != null && InterstitialAdManager.shouldShowInterstitialAd(this, "INTERSTITIAL_PODCAST_FAVORITE_LIST")) {
                InterstitialAdManager.incrementAdImpressions(this, "INTERSTITIAL_PODCAST_FAVORITE_LIST")
                interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        interstitialAd?.setFullScreenContentCallback(null)
                        interstitialAd = null
                        InterstitialAdManager.recordInterstitialImpression(this@HomeActivity)
                        // Code to be invoked when the ad is dismissed.
                        startActivity(IntentFactory.createPodcastDetailsIntent(this@HomeActivity, podcast))
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Code to be invoked when the ad failed to open.
                        interstitialAd?.setFullScreenContentCallback(null)
                        interstitialAd = null
                        startActivity(IntentFactory.createPodcastDetailsIntent(this@HomeActivity, podcast))
                    }
                })

                interstitialAd?.show(this)
            } else {
                if (!InterstitialAdManager.shouldShowInterstitialAd(this, "INTERSTITIAL_PODCAST_FAVORITE_LIST")) {
                    InterstitialAdManager.incrementAdImpressions(this, "INTERSTITIAL_PODCAST_FAVORITE_LIST")
                }
                startActivity(IntentFactory.createPodcastDetailsIntent(this, podcast))
            }
        }
    }

    /**
     * Same flow, for the placement keyed INTERSTITIAL_FAVORITE_LIST, ending in the radio player.
     */
    fun openFavoriteRadio(radio: Radio) {
        run {
            if (interstitialAd != null && InterstitialAdManager.shouldShowInterstitialAd(this, "INTERSTITIAL_FAVORITE_LIST")) {
                InterstitialAdManager.incrementAdImpressions(this, "INTERSTITIAL_FAVORITE_LIST")
                interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        interstitialAd?.setFullScreenContentCallback(null)
                        interstitialAd = null
                        InterstitialAdManager.recordInterstitialImpression(this@HomeActivity)
                        // Code to be invoked when the ad is dismissed.
                        startActivity(IntentFactory.createRadioPlayerIntent(this@HomeActivity, radio))
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Code to be invoked when the ad failed to open.
                        interstitialAd?.setFullScreenContentCallback(null)
                        interstitialAd = null
                        startActivity(IntentFactory.createRadioPlayerIntent(this@HomeActivity, radio))
                    }
                })

                interstitialAd?.show(this)
            } else {
                if (!InterstitialAdManager.shouldShowInterstitialAd(this, "INTERSTITIAL_FAVORITE_LIST")) {
                    InterstitialAdManager.incrementAdImpressions(this, "INTERSTITIAL_FAVORITE_LIST")
                }
                startActivity(IntentFactory.createRadioPlayerIntent(this, radio))
            }
        }
    }

    /**
     * Assigned first thing in onCreate; onRestoreInstanceState and onSaveInstanceState read it,
     * and both run after onCreate.
     */
    private lateinit var binding: BottomNavHostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BottomNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Consent is requested before anything else touches ads; the notification permission
        // prompt is requested in the same pass.
        requestConsentInfo()
        requestNotificationPermission()

        setSupportActionBar(binding.toolbarTop)

        val bottomNavigationBar = binding.bottomNavigation
        val listener = NavigationListener()
        // The listener must be attached before the default item is set, because setting
        // selectedItemId runs the listener, and that is what creates and shows the first fragment.
        bottomNavigationBar.setOnItemSelectedListener(listener)

        // set default screen
        bottomNavigationBar.selectedItemId = IdRes.navigationRadios
        // True only on a fresh start with no saved state and the quick-play preference on, so a
        // rotation or recreate() does not set it again; quickPlay is not declared in this class.
        quickPlay = savedInstanceState == null
            && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_quick_play", false)


        val restartListener = viewModel.getPremiumLiveData()

        restartListener.observe(this) {
            if (it) {
                // clearPremiumState runs before recreate() because the view model outlives
                // recreation and the new instance observes the same LiveData; recreate() also
                // rebuilds the options menu for the new premium state.
                viewModel.clearPremiumState()
                recreate()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        // Premium users get a different menu resource; after a premium change, recreate() runs
        // this again.
        if (AppPreferences.isPremium(applicationContext)) {
            menuInflater.inflate(MenuRes.homePremium, menu)
        } else {
            menuInflater.inflate(MenuRes.home, menu)
        }

        return true
    }

    override fun onDestroy() {
        // Drops the shared ad together with its callback, which refers to this activity; the next
        // instance starts with no ad and loads its own on resume.
        interstitialAd?.setFullScreenContentCallback(null)
        interstitialAd = null
        super.onDestroy()
    }

    /**
     * Returns true for handled items; unknown ids return false so the framework can pass them on.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle all of the possible menu actions.
        return when (item.itemId) {
            IdRes.actionPremium -> {
                // Logs a premium view with "home" as the source before opening the paywall.
                AnalyticsEvents.logPremiumView("home")
                startActivity(IntentFactory.createPaywallIntent(applicationContext))

                true
            }
            IdRes.actionSearch -> {
                startActivity(IntentFactory.createSearchIntent(applicationContext))

                true
            }
            IdRes.actionCarMode -> {
                openSubscriptionScreen()

                true
            }
            else -> false
        }
    }

    /**
     * Runs after onCreate has already selected the radios tab, so it replaces that default with
     * the saved tab.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Always call the superclass so it can restore the view hierarchy.
        super.onRestoreInstanceState(savedInstanceState)

        // Restore state members from saved instance.
        val fragmentItemId: Int = savedInstanceState.getInt("FRAGMENT_ACTIVE_ITEM_ID")
        // getInt returns 0 when the key is missing; 0 or any id other than the four tabs leaves
        // the onCreate default. Each assignment runs the navigation listener.
        if (fragmentItemId == IdRes.navigationRadios) {
            binding.bottomNavigation.selectedItemId = IdRes.navigationRadios
        } else if (fragmentItemId == IdRes.navigationPodcasts) {
            binding.bottomNavigation.selectedItemId = IdRes.navigationPodcasts
        } else if (fragmentItemId == IdRes.navigationFavorites) {
            binding.bottomNavigation.selectedItemId = IdRes.navigationFavorites
        } else if (fragmentItemId == IdRes.navigationProfile) {
            binding.bottomNavigation.selectedItemId = IdRes.navigationProfile
        }
    }

    override fun onResume() {
        super.onResume()
        // Loads a replacement once the previous ad has been used, for example on return from a
        // screen opened after an ad.
        showInterstitialIfReady()
    }



    override fun onSaveInstanceState(outState: Bundle) {
        // Always call the superclass so it can save the view hierarchy state.
        super.onSaveInstanceState(outState)
        // Saved under the key that onRestoreInstanceState reads.
        outState.putInt("FRAGMENT_ACTIVE_ITEM_ID", binding.bottomNavigation.selectedItemId)
    }

    /**
     * Keeps each tab's fragment alive after its first use and switches tabs by hide and show, so
     * changing tabs does not recreate fragments.
     */
    inner class NavigationListener : NavigationBarView.OnItemSelectedListener {

        /**
         * The fragment currently shown; null until the first selection.
         */
        private var activeFragment: Fragment? = null
        private var radiosFragment: Fragment? = null
        private var podcastFragment: Fragment? = null
        private var favoritesFragment: Fragment? = null
        private var profileFragment: Fragment? = null


        /**
         * For each tab: set the toolbar title, find or create its fragment, then hide the previous
         * fragment and show this one.
         */
        override fun onNavigationItemSelected(item: MenuItem): Boolean {

            if (item.itemId == IdRes.navigationRadios) {
                supportActionBar?.title = getString(AppStrings.titleRadios)

                if (radiosFragment == null) {
                    // After recreation the FragmentManager has already restored fragments added
                    // earlier, so looking them up by tag reuses them instead of adding a second
                    // copy to the container.
                    val existingRadioFragment = supportFragmentManager.findFragmentByTag("RADIOS_FRAGMENT_TAG")
                    if (existingRadioFragment != null && existingRadioFragment is HomeFragment) {
                        radiosFragment = existingRadioFragment
                    } else {
                        radiosFragment = HomeFragment.create()
                        // Added hidden, so that showing it happens in the next transaction,
                        // together with hiding the old tab.
                        supportFragmentManager.beginTransaction().add(IdRes.fragmentContainer, radiosFragment!!, "RADIOS_FRAGMENT_TAG").hide(radiosFragment!!).commit()
                    }
                }
                // On the first selection there is nothing to hide.
                if (activeFragment != null) {
                    supportFragmentManager.beginTransaction().hide(activeFragment!!).show(radiosFragment!!).commit()
                } else {
                    supportFragmentManager.beginTransaction().show(radiosFragment!!).commit()
                }
                // Remembered so the next selection can hide it.
                this.activeFragment = radiosFragment
            } else if (item.itemId == IdRes.navigationPodcasts) {
                supportActionBar?.title = getString(AppStrings.titlePodcasts)
                if (podcastFragment == null) {
                    val existingPodcastFragment = supportFragmentManager.findFragmentByTag("PODCASTS_FRAGMENT_TAG")
                    if (existingPodcastFragment != null && existingPodcastFragment is PopularPodcastsFragment) {
                        podcastFragment = existingPodcastFragment
                    } else {
                        podcastFragment = PopularPodcastsFragment.newInstance()
                        supportFragmentManager.beginTransaction().add(IdRes.fragmentContainer, podcastFragment!!, "PODCASTS_FRAGMENT_TAG").hide(podcastFragment!!).commit()
                    }
                }
                if (activeFragment != null) {
                    supportFragmentManager.beginTransaction().hide(activeFragment!!).show(podcastFragment!!).commit()
                } else {
                    supportFragmentManager.beginTransaction().show(podcastFragment!!).commit()
                }
                this.activeFragment = podcastFragment
            } else if (item.itemId == IdRes.navigationFavorites) {
                supportActionBar?.title = getString(AppStrings.titleFavorites)
                if (favoritesFragment == null) {
                    val existingFavoriteFragment = supportFragmentManager.findFragmentByTag("FAVORITES_FRAGMENT_TAG")
                    if (existingFavoriteFragment != null && existingFavoriteFragment is FavoriteFragment) {
                        favoritesFragment = existingFavoriteFragment
                    } else {
                        favoritesFragment = FavoriteFragment.newInstance()
                        supportFragmentManager.beginTransaction().add(IdRes.fragmentContainer, favoritesFragment!!, "FAVORITES_FRAGMENT_TAG").hide(favoritesFragment!!).commit()
                    }
                }
                if (activeFragment != null) {
                    supportFragmentManager.beginTransaction().hide(activeFragment!!).show(favoritesFragment!!).commit()
                } else {
                    supportFragmentManager.beginTransaction().show(favoritesFragment!!).commit()
                }
                this.activeFragment = favoritesFragment
            } else if (item.itemId == IdRes.navigationProfile) {
                supportActionBar?.title = getString(AppStrings.titleProfile)

                if (profileFragment == null) {
                    val existingProfileFragment = supportFragmentManager.findFragmentByTag("PROFILE_FRAGMENT_TAG")
                    if (existingProfileFragment != null && existingProfileFragment is ProfileFragment) {
                        profileFragment = existingProfileFragment
                    } else {
                        profileFragment = ProfileFragment.create()
                        supportFragmentManager.beginTransaction().add(IdRes.fragmentContainer, profileFragment!!, "PROFILE_FRAGMENT_TAG").hide(profileFragment!!).commit()
                    }
                }
                if (activeFragment != null) {
                    supportFragmentManager.beginTransaction().hide(activeFragment!!).show(profileFragment!!).commit()
                } else {
                    supportFragmentManager.beginTransaction().show(profileFragment!!).commit()
                }
                this.activeFragment = profileFragment
            }

            // Returning true marks the tapped item as selected, even for an id that matches none
            // of the tabs, where nothing else changes.
            return true
        }
    }

}
