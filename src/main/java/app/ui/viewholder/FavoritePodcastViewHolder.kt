/*
 * Binds a favourite podcast row and offers a popup menu on it. bind loads the artwork, fills the
 * name and artist texts and wires the second image to showPopupMenu. showPopupMenu passes the
 * chosen item to onPopupMenuItemSelected. Only the podcast menu item maps the entity to the domain
 * model and hands it to the listener.
 */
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
import listener.PodcastActionListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class FavoritePodcastViewHolder(
        private val binding: BarrierTextImageBinding,
        private val podcastActionListener: PodcastActionListener)
    : RecyclerView.ViewHolder(binding.root) {

    /**
     * A fresh PopupMenu is built and anchored to the tapped view on each click, using the entity
     * captured when this row was last bound.
     */
    private fun showPopupMenu(podcastEntity: PodcastEntity, view: View) {
        val popup = PopupMenu(itemView.context, view)
        popup.menuInflater.inflate(MenuRes.podcastPopup, popup.menu)
        popup.setOnMenuItemClickListener {
            onPopupMenuItemSelected(podcastEntity, it)
        }
        popup.show()
    }

    private fun onPopupMenuItemSelected(podcastEntity: PodcastEntity, item: MenuItem): Boolean {
        if (item.itemId == IdRes.podcastMenuItem) {
            val domainPodcast = PodcastMapper.toDomain(podcastEntity)
            podcastActionListener.onPodcastAction(domainPodcast)
        }
        // Returns true for every item, so any click counts as handled even when it is not the
        // podcast item.
        return true
    }

    fun bind(podcastEntity: PodcastEntity) {
        Glide.with(itemView.context)
                .load(podcastEntity.artworkUrl600)
                .placeholder(ContextCompat.getDrawable(
                        itemView.context, DrawableResources.podcastPlaceholder) )
                .apply( RequestOptions.bitmapTransform(RoundedCorners(5)) )
                .into(binding.imageFirst)

        binding.textThird.text = podcastEntity.collectionName
        binding.textFirst.text = podcastEntity.artistName
        // The listener is replaced on every bind, so a recycled row never opens the menu for the
        // podcast it showed before.
        binding.imageSecond.setOnClickListener {
            showPopupMenu(podcastEntity, it)
        }
    }

}
