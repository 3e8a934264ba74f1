/*
 * Shows favorite podcasts inside a NativeAdAdapter. Rows of type ITEM_TYPE_PODCAST get a
 * FavoritePodcastViewHolder that binds the PodcastEntity at that position; any other view type is
 * created and bound by the superclass. A tap on a podcast row maps its entity to the domain model
 * and passes it to actionListener.onPodcastClick.
 */
package ui.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nativeads.NativeAdAdapter
import nativeads.NativeAdConfiguration
import app.ui.binding.BarrierTextImageBinding
import app.db.entity.PodcastEntity
import listener.PodcastActionListener
import app.mapper.PodcastMapper
import app.ui.viewholder.FavoritePodcastViewHolder

class FavoritePodcastAdapter(
    context: Context,
    private val actionListener: PodcastActionListener,
    nativeAdConfiguration: NativeAdConfiguration
) : NativeAdAdapter(context, nativeAdConfiguration) {

    companion object {
        /**
         * Only rows reporting this view type are treated as podcasts in onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val ITEM_TYPE_PODCAST = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == ITEM_TYPE_PODCAST) {
        FavoritePodcastViewHolder(
            BarrierTextImageBinding.inflate(LayoutInflater.from(parent.context), parent, false), actionListener
        ).apply {
            // Set once when the holder is created, not on each bind, so recycled holders never
            // pile up listeners.
            itemView.setOnClickListener { _ ->
                handleItemClick(this)
            }
        }
    } else super.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The superclass binds every row first, including podcast rows; the cast below assumes a
        // podcast-typed row always holds a PodcastEntity.
        super.onBindViewHolder(viewHolder, position)
        val viewType = viewHolder.itemViewType
        if (viewType == ITEM_TYPE_PODCAST) {
            (viewHolder as FavoritePodcastViewHolder).bind(getItem(position) as PodcastEntity)
        }
    }

    private fun handleItemClick(viewHolder: FavoritePodcastViewHolder) {
        // Uses the position at click time rather than a position captured at bind time, so the
        // right item opens after the list has shifted; a tap while it updates has no position.
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val podcastEntity = getItem(position) as PodcastEntity
        actionListener.onPodcastClick(PodcastMapper.toDomain(podcastEntity))
    }
}
