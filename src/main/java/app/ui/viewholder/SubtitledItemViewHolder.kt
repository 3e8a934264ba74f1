package app.ui.viewholder

import androidx.core.content.ContextCompat
import app.db.entity.PodcastEntity
import app.startup.DrawableResources
import app.ui.binding.TextImageTextBinding
import com.bumptech.glide.b_2
import h0.h
import y.f0_2
import ui.adapter.BaseBindingViewHolder

class SubtitledItemViewHolder(private val binding: TextImageTextBinding) : BaseBindingViewHolder(binding) {

    override fun bind(item: Any?) {
        // Throws ClassCastException for null or for any type other than PodcastEntity.
        bindItem(item as PodcastEntity)
    }

    fun bindItem(item: PodcastEntity) {
        b_2.t(itemView.context)
                .t(item.artworkUrl600)
                .Z(ContextCompat.getDrawable(
                        itemView.context, DrawableResources.podcastPlaceholder) )
                .a( h.p0(f0_2(5)) )
                .B0(binding.image)

        // The collection name goes in the subtitle and the artist name in the title.
        binding.textSubtitle.text = item.collectionName
        binding.textTitle.text = item.artistName
    }

}
