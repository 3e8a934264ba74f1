package app.ui.viewholder

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.db.entity.PodcastEntity
import app.mapper.PodcastMapper
import app.startup.DrawableResources
import app.startup.IdRes
import app.startup.MenuRes
import app.ui.binding.BarrierTextImageBinding
import app.ui.listener.PodcastActionListener
import com.bumptech.glide.b_2
import h0.h
import y.f0_2

class PodcastViewHolder(
        private val binding: BarrierTextImageBinding,
        private val podcastActionListener: PodcastActionListener)
    : RecyclerView.ViewHolder(binding.root) {

    private fun showPopupMenu(podcastEntity: PodcastEntity, view: View) {
        val popup = PopupMenu(itemView.context, view)
        popup.menuInflater.inflate(MenuRes.podcastPopup, popup.menu)
        popup.setOnMenuItemClickListener {
            onPopupMenuItemSelected(podcastEntity, it)
        }
        popup.show()
    }

    private fun onPopupMenuItemSelected(podcastEntity: PodcastEntity, item: MenuItem): Boolean {
        // Only this one menu id fires the listener, and the entity is mapped to the domain model
        // just before it is passed on.
        if (item.itemId == IdRes.podcastMenuItem) {
            val domainPodcast = PodcastMapper.toDomain(podcastEntity)
            podcastActionListener.onPodcastAction(domainPodcast)
        }
        // Returning true marks every item as handled, including ids that fall through the check.
        return true
    }

    /**
     * Called again each time the holder is recycled; the click listener below is replaced, so the
     * popup always acts on the podcast most recently bound.
     */
    fun bind(podcastEntity: PodcastEntity) {
        b_2.t(itemView.context)
                .t(podcastEntity.artworkUrl600)
                .Z(ContextCompat.getDrawable(
                        itemView.context, DrawableResources.podcastPlaceholder) )
                .a( h.p0(f0_2(5)) )
                .B0(binding.imageFirst)

        binding.textThird.text = podcastEntity.collectionName
        binding.textFirst.text = podcastEntity.artistName
        binding.imageSecond.setOnClickListener {
            showPopupMenu(podcastEntity, it)
        }
    }

}
