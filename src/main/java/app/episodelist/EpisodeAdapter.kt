/*
 * Extends the native-ad list adapter so that episode rows, view type 1, are inflated, bound and
 * made clickable, while other view types go to the base class. The id of the playing episode is
 * held here and passed into each episode bind. Taps are sent to the listener that the caller
 * supplies.
 */
package app.episodelist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemCompactBinding
import com.calteto.core.domain.Episode
import episode.holder.EpisodeCompactViewHolder
import listener.EpisodeActionListener
import nativeads.NativeAdAdapter
import nativeads.NativeAdConfiguration

class EpisodeAdapter(
    context : Context,
    private val episodeActionListener: EpisodeActionListener,
    nativeAdConfiguration : NativeAdConfiguration
) : NativeAdAdapter(context, nativeAdConfiguration) {
    /**
     * Stays 0L until setPlayingEpisodeId is first called.
     */
    private var playingEpisodeId : Long = 0L

    fun setPlayingEpisodeId(id: Long) {
        playingEpisodeId = id
        // Rebinds every visible row, so the previously playing row and the newly playing row both
        // redraw with the new id.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Runs for every holder before the episode case, so the base class still binds its own
        // view types.
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            // 1 is the view type of an episode item
            1 -> (holder as EpisodeCompactViewHolder).bind(getItem(position) as Episode, playingEpisodeId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                // Passes false for attachToParent because RecyclerView adds the row view itself.
                val binding = ListItemCompactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val viewHolder = EpisodeCompactViewHolder(binding)
                viewHolder.itemView.setOnClickListener {
                    // Reads the position at click time, not at creation, because the holder is
                    // reused for different rows; a tap while the list is updating has none.
                    val position = viewHolder.bindingAdapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    // The cast holds because this listener is set only on type 1 holders, and
                    // their positions map to episode items.
                    val episode = getItem(position) as Episode
                    episodeActionListener.onEpisodeClick(episode)
                }
                viewHolder
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
