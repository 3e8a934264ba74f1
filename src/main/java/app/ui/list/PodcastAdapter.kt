/*
 * Shows paged podcast entities in a RecyclerView, using one of three layouts chosen once by the
 * constructor's viewType. onCreateViewHolder inflates the matching binding and wires a click
 * listener. At click time, that listener looks up the entity under the holder, maps it to a domain
 * Podcast and passes it to the listener. onBindViewHolder hands each loaded entity to the holder's
 * bind, and DIFF_CALLBACK lets the paging library match entities by id and rebind only when they
 * differ.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.db.entity.PodcastEntity
import app.mapper.PodcastMapper
import app.ui.binding.BarrierImageTextBinding
import app.ui.binding.CardBinding
import app.ui.binding.TextImageTextBinding
import app.ui.viewholder.CardPodcastViewHolder
import app.ui.viewholder.GridPodcastViewHolder
import app.ui.viewholder.SubtitledPodcastViewHolder
import com.calteto.core.domain.Podcast
import listener.PodcastActionListener
import ui.adapter.BaseBindingViewHolder

class PodcastAdapter(
    @param:ViewType private val viewType: Int,
    podcastActionListener: PodcastActionListener
) : PagingDataAdapter<PodcastEntity, BaseBindingViewHolder>(DIFF_CALLBACK) {
    /**
     * Kept as a private field so the companion's click handlers can reach it through the adapter
     * instance they receive.
     */
    private val podcastActionListener: PodcastActionListener

    init {
        this.podcastActionListener = podcastActionListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
        // Switches on the constructor's viewType, not the parameter, so every row in one adapter
        // gets the same layout; any value other than COLLAPSED, MEDIUM or EXPANDED throws
        // IllegalArgumentException on the first row created.
        when (this.viewType) {
            ViewType.COLLAPSED -> {
                val binding =
                    TextImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = SubtitledPodcastViewHolder(binding)
                // The listener is set once per created holder rather than in bind, so recycling a
                // holder never stacks extra listeners.
                holder.itemView.setOnClickListener { view: View? ->
                    onPodcastCollapsedClick(
                        this,
                        holder,
                        view
                    )
                }
                return holder
            }

            ViewType.MEDIUM -> {
                val binding =
                    BarrierImageTextBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                val holder = GridPodcastViewHolder(binding)
                holder.itemView.setOnClickListener { view: View? ->
                    onPodcastMediumClick(
                        this,
                        holder,
                        view
                    )
                }
                return holder
            }

            ViewType.EXPANDED -> {
                val binding =
                    CardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = CardPodcastViewHolder(binding)
                holder.itemView.setOnClickListener { view: View? ->
                    onPodcastExpandedClick(
                        this,
                        holder,
                        view
                    )
                }
                return holder
            }

            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: BaseBindingViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: BaseBindingViewHolder, position: Int) {
        // getItem returns null for a placeholder that the paging library has not loaded yet; such
        // a holder gets no bind call.
        val podcastEntity: PodcastEntity? = getItem(position)
        if (podcastEntity != null) {
            holder.bind(podcastEntity)
        }
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<PodcastEntity> =
            object : DiffUtil.ItemCallback<PodcastEntity>() {
                // Identity is the id alone, so an entity whose other fields change is treated as
                // the same row, and areContentsTheSame then decides whether it is rebound.
                override fun areItemsTheSame(
                    oldItem: PodcastEntity, newItem: PodcastEntity
                ): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: PodcastEntity,
                    newItem: PodcastEntity
                ): Boolean {
                    // Uses PodcastEntity's equals, so what counts as a content change depends on
                    // how that class defines equality.
                    return oldItem == newItem
                }
            }

        private fun onPodcastCollapsedClick(
            podcastAdapter: PodcastAdapter,
            itemHolder: SubtitledPodcastViewHolder,
            view: View?
        ) {
            // The position is read when the click happens, not captured at creation, because a
            // recycled holder shows different items over time; the absolute position counts rows
            // in the RecyclerView's top-level adapter.
            val podcastEntity: PodcastEntity? =
                podcastAdapter.getItem(itemHolder.getAbsoluteAdapterPosition())
            if (podcastEntity != null) {
                // The listener receives the domain Podcast rather than the database entity.
                val podcast: Podcast = PodcastMapper.toDomain(podcastEntity)
                podcastAdapter.podcastActionListener.onPodcastClick(podcast)
            }
        }

        private fun onPodcastMediumClick(
            podcastAdapter: PodcastAdapter,
            itemHolder: GridPodcastViewHolder,
            view: View?
        ) {
            // Same lookup and mapping as the collapsed handler; only the holder type differs.
            val podcastEntity: PodcastEntity? =
                podcastAdapter.getItem(itemHolder.getAbsoluteAdapterPosition())

            if (podcastEntity != null) {
                val podcast: Podcast = PodcastMapper.toDomain(podcastEntity)

                podcastAdapter.podcastActionListener.onPodcastClick(podcast)
            }
        }

        private fun onPodcastExpandedClick(
            podcastAdapter: PodcastAdapter,
            itemHolder: CardPodcastViewHolder,
            view: View?
        ) {
            // Same lookup and mapping again, for the card layout's holder.
            val podcastEntity: PodcastEntity? =
                podcastAdapter.getItem(itemHolder.getAbsoluteAdapterPosition())
            if (podcastEntity != null) {
                val podcast: Podcast = PodcastMapper.toDomain(podcastEntity)

                podcastAdapter.podcastActionListener.onPodcastClick(podcast)
            }
        }
    }
}
