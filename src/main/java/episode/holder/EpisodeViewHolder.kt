/*
 * Fills a full-size episode list row with text and a Glide-loaded cover bitmap, then recolours the
 * title from the cover's Palette. The listener receives the holder, the episode and the current id
 * when bind runs. When the palette is ready, it checks that the holder still shows that episode
 * before changing any colour.
 */
package episode.holder

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import app.startup.ColorResources
import app.startup.DrawableResources
import app.ui.binding.ListItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.calteto.core.domain.Episode

class EpisodeViewHolder(
    private val binding: ListItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Records the episode of the latest bind, so a late palette result for an earlier episode can
     * be recognised and dropped.
     */
    private var boundEpisodeId = 0L

    fun bind(episode: Episode, currentEpisodeId: Long) {
        boundEpisodeId = episode.id
        // Calling into on the same coverImage replaces any earlier request for that view, which
        // matters when rows are recycled.
        Glide.with(binding.root.context)
            .asBitmap()
            .load(episode.image)
            .placeholder(ContextCompat.getDrawable(binding.root.context, DrawableResources.defaultImage))
            .listener(PaletteRequestListener(currentEpisodeId, episode, this))
            .into(binding.coverImage)

        binding.subtitleText.text = episode.info
        binding.titleText.text = episode.title.trim()
        episode.durationFormatted?.let {
            binding.detailText.text = it
        }
    }

    companion object

    private class PaletteRequestListener(
        private val currentEpisodeId: Long,
        private val episode: Episode,
        private val holder: EpisodeViewHolder,
        ) : RequestListener<Bitmap> {

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
            ): Boolean {

            // Palette work runs only when currentEpisodeId is not -1; generate computes the
            // palette asynchronously and then calls back.
            if (currentEpisodeId != -1L) {
                Palette.from(resource).generate { palette ->
                    applyPaletteColor(episode, currentEpisodeId, holder, palette)
                }
            }

            // False means the listener did not handle the resource, so Glide still displays it.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean,
            ): Boolean = false

        private fun applyPaletteColor(
            episode: Episode,
            currentEpisodeId: Long,
            holder: EpisodeViewHolder,
            palette: Palette?,
            ) {
            // A holder rebound to another episode meanwhile keeps that episode's colour.
            if (holder.boundEpisodeId != episode.id) return

            // The first non-null swatch wins in the order vibrant, muted, dominant.
            val swatch = palette?.vibrantSwatch
                ?: palette?.mutedSwatch
                ?: palette?.dominantSwatch

            swatch?.let {

                // Only the current episode's title takes the cover colour, e.g. current id 3 and
                // episode id 3 gives the swatch rgb; any other id gives the secondary text colour.
                val color = if (episode.id != currentEpisodeId) {
                    ContextCompat.getColor(holder.binding.root.context, ColorResources.secondaryTextColor)
                } else {
                    it.rgb
                }

                holder.binding.titleText.setTextColor(color)
            }
        }
    }
}
