/*
 * Shows one podcast in a grid cell. bind casts the item to PodcastEntity, and bindItem loads its
 * artwork through Glide with a placeholder and 5-pixel rounded corners, then puts the collection
 * name in the subtitle.
 */
package app.ui.viewholder

import androidx.core.content.ContextCompat
import app.db.entity.PodcastEntity
import app.startup.DrawableResources
import app.ui.binding.BarrierImageTextBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import ui.adapter.BaseBindingViewHolder

class GridPodcastViewHolder(private val binding: BarrierImageTextBinding) : BaseBindingViewHolder(binding) {

    override fun bind(item: Any) {
        // A non-PodcastEntity item throws ClassCastException here.
        bindItem(item as PodcastEntity)
    }

    fun bindItem(item: PodcastEntity) {
        Glide.with(itemView.context)
                .load(item.artworkUrl600)
                .placeholder(ContextCompat.getDrawable(
                        itemView.context, DrawableResources.podcastPlaceholder) )
                .apply( RequestOptions.bitmapTransform(RoundedCorners(5)) )
                .into(binding.image)

        // The collection name, not the artist name, goes into the subtitle view.
        binding.subtitle.text = item.collectionName
    }

}
