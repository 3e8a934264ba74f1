/*
 * Builds PlayerItem values from domain radios and episodes, and turns an item into a 150 by 150
 * artwork bitmap. A radio's stream URLs are ordered by the device's stream-quality setting, so the
 * preferred stream comes first, while an episode gets its single URL. Podcast artwork is fetched
 * through Glide on the IO dispatcher. Radio artwork comes from a drawable resource named by the
 * item's image, or else from a default drawable drawn on a background color chosen from the
 * title's first letter.
 */
package app.media.item

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import androidx.core.content.ContextCompat
import app.startup.DrawableResources
import com.bumptech.glide.Glide
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Radio
import com.calteto.core.domain.Stream
import app.util.DeviceUtils
import app.util.LetterColorPicker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PlayerItemFactory {

    fun fromRadio(context: Context, radio: Radio): PlayerItem {
        // sortedWith is stable, so streams of equal quality keep their original relative order.
        val sortedByQuality = radio.streams.sortedWith { stream1, stream2 ->
            compareQuality(context, stream1, stream2)
        }
        val uris = sortedByQuality.map { it.url }

        return PlayerItem(
            radio.id,
            ItemType.RADIO,
            radio.title,
            radio.description,
            uris,
            radio.image
        )
    }

    fun fromEpisode(context: Context, episode: Episode): PlayerItem {
        // an episode has a single audio stream
        val uris = mutableListOf(episode.url)

        return PlayerItem(
            episode.id,
            ItemType.PODCAST,
            episode.title,
            episode.podcast.collectionName,
            uris,
            episode.image.ifEmpty { episode.podcast.artworkUrl100 }
        )
    }

    suspend fun loadArtwork(context: Context, playerItem: PlayerItem?): Bitmap? {
        return when (playerItem?.type) {
            ItemType.RADIO -> loadRadioArtwork(context, playerItem)
            ItemType.PODCAST -> loadPodcastArtwork(context, playerItem)
            ItemType.INVALID -> null
            null -> null
        }
    }

    private suspend fun loadPodcastArtwork(context: Context, item: PlayerItem?): Bitmap? {
        return withContext(Dispatchers.IO) {
            // blocking call
            try {
                // get() blocks until Glide delivers the bitmap, which is why this runs on the IO
                // dispatcher; any exception while loading yields null instead of propagating.
                Glide.with(context)
                    .asBitmap()
                    .load(item?.image)
                    .submit(150, 150)
                    .get()
            } catch (e: Exception) {
                null
            }
        }
    }

    private fun loadRadioArtwork(context: Context, item: PlayerItem?): Bitmap? {
        // getIdentifier returns 0 when this package has no drawable of that name, which sends
        // control to the default artwork branch.
        val resourceId = context.resources.getIdentifier(item?.image, "drawable", context.packageName)
        if (resourceId != 0) {
            return scaleToCanvas(
                BitmapFactory.decodeResource(context.resources, resourceId), Color.WHITE, 150, 150
            )
        } else {
            val drawable = ContextCompat.getDrawable(context, DrawableResources.defaultArtwork)

            return if (drawable != null) {
                val b = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(b)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                // background color is picked from the radio's first letter
                item?.let {
                    // A null item makes the let, and so the whole method, return null.
                    val color = LetterColorPicker.getLetterColor(context, it.title[0])
                    scaleToCanvas(b, color, 150, 150)
                }
            } else {
                null
            }
        }
    }

    private fun scaleToCanvas(bitmap: Bitmap, backgroundColor: Int, canvasWidth: Int, canvasHeight: Int): Bitmap {
        // The scale fills the canvas width and the bitmap is centered vertically; for example, a
        // 300x200 bitmap gives scale 0.5 and a height of 100, so top = (150 - 100) / 2 = 25,
        // leaving 25-pixel background bands above and below.
        val scale = canvasWidth.toFloat() / bitmap.width
        val top = (canvasHeight - bitmap.height * scale) / 2

        val matrix = Matrix()
        matrix.postTranslate(0.0f, top)
        // preScale applies the scale before the translation, so top stays in canvas pixels and is
        // not itself scaled.
        matrix.preScale(scale, scale)
        val paint = Paint()
        paint.isFilterBitmap = true

        val background = Bitmap.createBitmap(canvasWidth,
            canvasHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(background)
        canvas.drawColor(backgroundColor);
        canvas.drawBitmap(bitmap, matrix, paint)
        return background
    }

    // mode 3 puts the highest quality first, any other the lowest
    private fun compareQuality(context: Context, stream1: Stream, stream2: Stream): Int {
        if (DeviceUtils.getStreamQuality(context) == 3) {
            return when {
                // Returning -1 when stream1 has the higher quality places it earlier, so the order
                // is descending.
                stream1.quality > stream2.quality -> -1
                stream1.quality < stream2.quality -> 1
                else -> 0
            }
        } else {
            return when {
                stream1.quality < stream2.quality -> -1
                stream1.quality > stream2.quality -> 1
                else -> 0
            }
        }
    }
}
