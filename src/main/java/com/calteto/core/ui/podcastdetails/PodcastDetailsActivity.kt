/*
 * Shows one podcast passed in the launching intent: a header with its names and artwork, two tabs
 * of fragments, and an options menu for paywall, share and favorite. The podcast is read once in
 * onCreate and then used by the header, the pager adapter and every menu action. Once the artwork
 * loads, its palette tints the status bar and app bar. Toggling the favorite calls
 * invalidateOptionsMenu, so onPrepareOptionsMenu runs again and starts a fresh collector that
 * keeps the favorite icon in step with the stored status. A premium change clears its flag and
 * recreates the activity, so the menu is inflated again.
 */
package com.calteto.core.ui.podcastdetails

import app.episodelist.EpisodeListFragment
import app.analytics.AnalyticsEvents
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayoutMediator
import com.calteto.core.domain.Podcast
import app.ui.binding.MainBinding
import podcast.ui.PodcastFragment
import favorites.PodcastFavoriteStatusViewModel
import media.viewmodel.PremiumViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import res.R
import app.radio.helpers.AppReviewHelper
import app.util.AppPreferences
import app.util.IntentFactory

class PodcastDetailsActivity : BaseActivity() {

    private lateinit var binding: MainBinding
    private val premiumViewModel by viewModels<PremiumViewModel>()
    private val favoritesViewModel by viewModels<PodcastFavoriteStatusViewModel>()

    /**
     * Null when the intent lacks the extra; then the header stays empty, share and favorite do
     * nothing, and both tab fragments receive null.
     */
    private var podcast: Podcast? = null
    /**
     * Holds the collector started by the latest onPrepareOptionsMenu, so the next call can cancel
     * it before launching a new one.
     */
    private var favoriteJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Starting colour only; the palette callback below replaces it once a swatch is found.
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Blank so the toolbar shows no text of its own and the header views carry the names.
        title = ""

        // API 33 and later use the typed getParcelable; older versions fall back to the deprecated
        // untyped get with a cast. The key must match the one the caller put in the intent.
        podcast = if (Build.VERSION.SDK_INT >= 33) {
            intent.extras?.getParcelable("INTENT_DOMAIN_PODCAST", Podcast::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.extras?.get("INTENT_DOMAIN_PODCAST") as Podcast?
        }

        podcast?.let { item ->
            binding.headerSubtitle.text = item.collectionName
            binding.headerTitle.text = item.artistName

            // Loads the artwork as a Bitmap, because Palette needs a bitmap, with a placeholder
            // and 5-pixel rounded corners.
            val target = Glide.with(applicationContext)
                .asBitmap()
                .load(item.artworkUrl600)
                .placeholder(ContextCompat.getDrawable(this, R.drawable.currency_placeholder))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                .listener(object : RequestListener<Bitmap> {
                    // Returning false lets Glide go on with its normal failure handling; the bars
                    // keep colorPrimary.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean = false

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // generate works asynchronously and calls back later. The colour falls
                        // back from vibrant to muted to dominant, and it is null only if the
                        // palette has none of these.
                        Palette.from(resource).generate { palette ->
                            val vibrantSwatch = palette?.vibrantSwatch?.rgb
                                ?: palette?.mutedSwatch?.rgb
                                ?: palette?.dominantSwatch?.rgb

                            if (vibrantSwatch != null) {
                                // Darken the artwork colour for the status bar and app bar
                                val darkenedColor = ColorUtils.blendARGB(
                                    vibrantSwatch,
                                    0xFF000000.toInt(),
                                    0.3f
                                )
                                window.statusBarColor = darkenedColor
                                binding.appBar.setBackgroundColor(darkenedColor)
                            }
                        }
                        // False lets Glide still place the bitmap into headerImage.
                        return false
                    }
                })

            target.into(binding.headerImage)
        }

        // The adapter is an inner class and reads the podcast field when it creates each fragment.
        binding.viewPager.adapter = PodcastPagerAdapter(this)

        // Position 1 is labelled about and every other position episodes; this must match the
        // mapping in createFragment.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = if (position == 1) {
                getString(R.string.about)
            } else {
                getString(R.string.episodes)
            }
        }.attach()

        // On a premium change the flag is cleared and the activity is recreated, so every tab and
        // the menu are rebuilt from fresh state.
        premiumViewModel.getPremiumLiveData().observe(this) { hasChanged ->
            if (hasChanged) {
                // The view model outlives recreate, so without clearing, the recreated activity
                // would observe true again and recreate endlessly.
                premiumViewModel.clearPremiumState()
                recreate()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        // The premium flag is read from preferences each time the menu is inflated, which happens
        // again after recreate.
        if(AppPreferences.isPremium(applicationContext)){
            menuInflater.inflate(R.menu.menu_podcast_details_premium, menu)
        } else{
            menuInflater.inflate(R.menu.menu_podcast_details,menu)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // finish() closes the activity; super is still called below.
            android.R.id.home -> finish()
            R.id.action_feed_paywall -> {
                AnalyticsEvents.logPremiumView("podcast_details_list")
                val intent = IntentFactory.createPaywallIntent(applicationContext)
                startActivity(intent)
            }
            R.id.action_share -> {
                // The shared text is the localized prefix followed by "collection - artist.".
                podcast?.let { currentPodcast ->
                    AnalyticsEvents.logShare("podcast", "podcast_details_list")
                    val shareText = getString(R.string.share_podcast_text) + " " +
                        currentPodcast.collectionName + " - " + currentPodcast.artistName + "."
                    val intent =
                        IntentFactory.createShareIntent(applicationContext, shareText)
                    startActivity(intent)
                }
            }
            R.id.action_favorite -> {
                podcast?.let { currentPodcast ->
                    lifecycleScope.launch {
                        val isFavorite = favoritesViewModel.toggleFavorite(currentPodcast.id)
                        if (isFavorite) {
                            AnalyticsEvents.logPodcastAction(
                                currentPodcast.collectionName,
                                currentPodcast.artistName,
                                "add_favorite_list"
                            )
                            // A review may be prompted only after an add, never after a removal.
                            AppReviewHelper.maybePromptReview(this@PodcastDetailsActivity)
                        } else {
                            AnalyticsEvents.logPodcastAction(
                                currentPodcast.collectionName,
                                currentPodcast.artistName,
                                "remove_favorite_list"
                            )
                        }
                        // Re-runs onPrepareOptionsMenu, which replaces the icon collector.
                        invalidateOptionsMenu()
                    }
                }
            }
        }
        // Called for every item, handled or not, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Each call replaces the collector on the favorite flow, so one follows the current menu.
        podcast?.let { currentPodcast ->
            favoriteJob?.cancel()
            // flowWithLifecycle pauses collection below STARTED and resumes it when the activity
            // is started again, so icon updates only happen while visible.
            favoriteJob = lifecycleScope.launch {
                favoritesViewModel.favoriteStatus(currentPodcast.id)
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .collect(FavoriteIconCollector(menu, this@PodcastDetailsActivity))
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Holds the menu it was given; if that menu is null, or lacks the favorite item, each emission
     * does nothing.
     */
    private class FavoriteIconCollector(
        private val menu: Menu?,
        private val activity: PodcastDetailsActivity
    ) : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            updateFavoriteIcon(value)
        }

        private fun updateFavoriteIcon(isFavorite: Boolean?) {
            val favoriteMenuItem = menu?.findItem(R.id.action_favorite)
            // Only true shows the filled heart; false and null both show the outline.
            favoriteMenuItem?.setIcon(
                ContextCompat.getDrawable(
                    activity.applicationContext,
                    if (isFavorite == true) R.drawable.ic_baseline_favorite_24
                    else R.drawable.ic_baseline_favorite_border_24
                )
            )
        }
    }

    private inner class PodcastPagerAdapter(activity: FragmentActivity) :
        FragmentStateAdapter(activity) {

        /**
         * Always exactly two pages, episodes at 0 and about at 1.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return if (position == 1) {
                // The about page gets only the id, which may be null, while the episode list gets
                // the whole podcast.
                PodcastFragment.newInstance(podcast?.id)
            } else {
                EpisodeListFragment.newInstance(podcast)
            }
        }
    }
}
