package app.ui.viewholder

import androidx.core.content.ContextCompat
import app.db.entity.PodcastEntity
import app.startup.DrawableResources
import app.ui.binding.CardBinding
import com.bumptech.glide.b_2
import h0.h
import y.f0_2
import ui.adapter.BaseBindingViewHolder

class CardItemViewHolder(private val binding: CardBinding) : BaseBindingViewHolder(binding) {

    override fun bind(item: Any?) {
        // The cast throws for null or for any item that is not a PodcastEntity, so this holder
        // must only be given podcast rows.
        bindItem(item as PodcastEntity)
    }

    fun bindItem(item: PodcastEntity) {
        b_2.t(itemView.context)
                .t(item.artworkUrl600)
                .Z(ContextCompat.getDrawable(
                        itemView.context, DrawableResources.podcastPlaceholder) )
                .a( h.p0(f0_2(5)) )
                .B0(binding.overlay)

        // Only the collection name is shown here; the artist name is not bound in this layout.
        binding.textView.text = item.collectionName
    }

}
