/*
 * Binds a recently played radio row with its name, description, and image or letter badge. A popup
 * menu from altRadioMenu opens on thumbnailView. Its altMenuAction entry converts the row to a
 * domain radio and passes it to the RadioActionListener given at construction.
 */
package app.ui.radio

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.mapper.RadioMapper
import app.extended.RadioExtended
import app.startup.DimenRes
import app.startup.IdRes
import app.startup.MenuRes
import app.ui.binding.ItemStatsBinding
import listener.RadioActionListener
import ui.adapter.BaseBindingViewHolder

class RecentRadioViewHolder(
    private val binding: ItemStatsBinding,
    private val radioActionListener: RadioActionListener
) : BaseBindingViewHolder(binding) {

    private val imageSize =
        itemView.context.resources.getDimension(DimenRes.imageSizeMedium).toInt()

    override fun bind(item: Any) {
        bindItem(item as RadioExtended)
    }

    private fun showPopupMenu(
        holder: RecentRadioViewHolder,
        item: RadioExtended,
        view: View
    ) {
        // holder is always this at the call site, and its binding supplies the context the popup
        // needs.
        val popup = PopupMenu(holder.binding.root.context, view)
        popup.menuInflater.inflate(MenuRes.altRadioMenu, popup.menu)
        popup.setOnMenuItemClickListener { menuItem ->
            onMenuItemSelected(item, holder, menuItem)
        }
        popup.show()
    }

    private fun onMenuItemSelected(
        item: RadioExtended,
        holder: RecentRadioViewHolder,
        menuItem: MenuItem
    ): Boolean {
        // Other menu items are ignored, yet true is still returned so the click counts as handled.
        if (menuItem.itemId == IdRes.altMenuAction) {
            val radio = RadioMapper.toDomain(item)
            holder.radioActionListener.onRadioAction(radio)
        }
        return true
    }

    fun bindItem(item: RadioExtended) {
        binding.captionView.text = item.radio.name
        RadioViewBinder.bindDescription(item, binding.titleView)
        RadioViewBinder.bindImage(item, imageSize, binding.iconView, binding.subtitleView)
        // The click listener is set anew on every bind, so after recycling it acts on the
        // currently bound item.
        binding.thumbnailView.setOnClickListener {
            showPopupMenu(
                this,
                item, it
            )
        }
    }
}
