/*
 * Shows one episode that is passed in through the intent. The artwork loads as a bitmap with
 * rounded corners, and once it is ready a palette taken from it tints the header row with a
 * gradient. Title, podcast name, date and duration fill text views. The HTML description is
 * rendered with clickable links, and the back and share icons are wired up. Without an episode the
 * inflated layout stays unfilled, and no click listeners are set.
 */
package com.calteto.core.ui.episodedetails

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.palette.graphics.Palette

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.calteto.core.domain.Episode

import app.analytics.AnalyticsEvents
import app.ui.binding.ScrollDetailBinding
import app.util.IntentFactory
import app.startup.AppStrings
import app.startup.ColorResources
import app.startup.DrawableResources

class EpisodeDetailsActivity : AppCompatActivity() {
    private lateinit var binding: ScrollDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = Color.BLACK

        // The typed lookup is used from API 33; older versions read the raw extra and cast it, and
        // a missing extra gives null.
        val episode: Episode? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("INTENT_DOMAIN_EPISODE", Episode::class.java)
        } else {
            intent.extras?.get("INTENT_DOMAIN_EPISODE") as Episode?
        }
        if (episode != null) {
            // Tied to this activity, the request is cancelled when it is destroyed.
            Glide.with(this)
                .asBitmap()
                .load(episode.image)
                .placeholder(ContextCompat.getDrawable(this, DrawableResources.placeholder))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
                .listener(object : RequestListener<Bitmap> {
                    // Returning false leaves failure handling, including placeholder display, to
                    // Glide.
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
                        // Palette generation runs asynchronously and its callback may pass a null
                        // palette.
                        Palette.from(resource).generate { applyPalette(it) }
                        // False lets Glide still deliver the bitmap into imageOne.
                        return false
                    }
                })
                .into(binding.imageOne)
            binding.textTwo.text = episode.title
            binding.labelThree.text = episode.podcast.collectionName
            binding.textOne.text = episode.publishDate
            // With a null duration, rowTitle keeps the text from the layout.
            episode.durationFormatted?.let { binding.rowTitle.text = it }
            val html = HtmlCompat.fromHtml(episode.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // The spannable copy lets Linkify and setSpan add spans to the rendered HTML.
            val description = SpannableString(html)
            // Plain web addresses, email addresses and phone numbers in the text become tappable
            // too.
            Linkify.addLinks(
                description,
                Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
            )
            // Linkify drops the description's own links, so they are put back over its matches.
            html.getSpans(0, html.length, URLSpan::class.java)
                .forEach { description.setSpan(it, html.getSpanStart(it), html.getSpanEnd(it), 0) }
            binding.titleText.text = description
            // Without a link movement method, taps on the URL spans would not open anything.
            binding.titleText.movementMethod = LinkMovementMethod()
            binding.iconStart.setOnClickListener { finish() }
            binding.iconEnd.setOnClickListener {
                // The event is logged before the share chooser is started.
                AnalyticsEvents.logShare("podcast", "episode_details")
                // The result reads as the prefix string, a space, then "Podcast - Title.".
                val shareText = getString(AppStrings.shareEpisodePrefix) + " " +
                        episode.podcast.collectionName + " - " + episode.title + "."
                startActivity(IntentFactory.createShareIntent(this, shareText))
            }
        }
    }

    private fun applyPalette(palette: Palette?) {
        // Falls back from vibrant to muted to dominant swatch; when all are missing, or the
        // palette is null, the background is left as it was.
        val color = palette?.vibrantSwatch?.rgb
            ?: palette?.mutedSwatch?.rgb
            ?: palette?.dominantSwatch?.rgb
        if (color != null) {
            // The gradient runs from the swatch colour at bottom right to the gradientEnd colour
            // at top left.
            binding.rowLayout.background = GradientDrawable(
                GradientDrawable.Orientation.BR_TL,
                intArrayOf(color, ContextCompat.getColor(this, ColorResources.gradientEnd))
            )
        }
    }
}
