/*
 * Shows episodes in a RecyclerView and reports row taps to the EpisodeActionListener. setEpisodes
 * swaps in a new list and redraws every row. Binding and clicks both index that list by position,
 * and the click does so at tap time.
 */
package episode.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calteto.core.domain.Episode
import listener.EpisodeActionListener
import app.ui.binding.ListItemBinding
import episode.holder.EpisodeViewHolder

class EpisodeAdapter(private val episodeActionListener: EpisodeActionListener) :
    RecyclerView.Adapter<EpisodeViewHolder>() {

    /**
     * Filled by copying elements, so later edits to the caller's list go unseen until setEpisodes
     * runs again.
     */
    private val episodes = mutableListOf<Episode>()

    @SuppressLint("NotifyDataSetChanged")
    fun setEpisodes(newEpisodes: List<Episode>) {
        episodes.clear()
        episodes.addAll(newEpisodes)

        // A full refresh with no diff, since any row may now show a different episode.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemBinding.inflate(inflater, parent, false)

        return EpisodeViewHolder(binding).apply {
            // Set once per holder rather than per bind, so the episode is looked up at click time,
            // not captured.
            itemView.setOnClickListener { handleItemClick(this) }
        }
    }

    override fun getItemCount() = episodes.size

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        bindEpisode(holder, position)
    }

    private fun bindEpisode(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes[position]

        holder.bind(episode, -1L)
    }

    private fun handleItemClick(viewHolder: EpisodeViewHolder) {
        // bindingAdapterPosition is read at click time; it is NO_POSITION while the list is
        // changing, and such a tap is ignored.
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val episode = episodes[position]

        episodeActionListener.onEpisodeClick(episode)
    }
}
