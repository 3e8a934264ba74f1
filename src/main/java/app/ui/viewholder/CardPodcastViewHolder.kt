/*
 * Shows one podcast as a card. bind casts the item to PodcastEntity and hands it to bindItem,
 * which starts a Glide load of the artwork into the overlay image and puts the collection name in
 * the label.
 */
package app.ui.viewholder

import androidx.core.content.ContextCompat
import app.db.entity.PodcastEntity
import app.startup.DrawableResources
import app.ui.binding.CardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import ui.adapter.BaseBindingViewHolder

class CardPodcastViewHolder(private val binding: CardBinding) : BaseBindingViewHolder(binding) {

    override fun bind(item: Any) {
        // Any item that is not a PodcastEntity throws ClassCastException here.
        bindItem(item as PodcastEntity)
    }

    fun bindItem(item: PodcastEntity) {
        Glide.with(itemView.context)
                .load(item.artworkUrl600)
                .placeholder(ContextCompat.getDrawable(
                        itemView.context, DrawableResources.podcastPlaceholder) )
                .apply( RequestOptions.bitmapTransform(RoundedCorners(5)) )
                .into(binding.overlay)

        binding.textView.text = item.collectionName
    }

}
