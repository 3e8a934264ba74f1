/*
 * Shows one podcast with a title and a subtitle. bind casts the item to PodcastEntity, and
 * bindItem loads the artwork through Glide into the image, then fills both texts.
 */
package app.ui.viewholder

import androidx.core.content.ContextCompat
import app.db.entity.PodcastEntity
import app.startup.DrawableResources
import app.ui.binding.TextImageTextBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import ui.adapter.BaseBindingViewHolder

class SubtitledPodcastViewHolder(private val binding: TextImageTextBinding) : BaseBindingViewHolder(binding) {

    override fun bind(item: Any) {
        bindItem(item as PodcastEntity)
    }

    fun bindItem(item: PodcastEntity) {
        Glide.with(itemView.context)
                .load(item.artworkUrl600)
                .placeholder(ContextCompat.getDrawable(
                        itemView.context, DrawableResources.podcastPlaceholder) )
                .apply( RequestOptions.bitmapTransform(RoundedCorners(5)) )
                .into(binding.image)

        // The subtitle view gets the collection name and the title view gets the artist name.
        binding.textSubtitle.text = item.collectionName
        // A non-PodcastEntity item reaching bind throws ClassCastException before any of this
        // runs.
        binding.textTitle.text = item.artistName
    }

}
