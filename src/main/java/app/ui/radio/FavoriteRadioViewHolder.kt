/*
 * Binds a favorite radio row with its name, description, image or letter badge, and play count. A
 * popup menu opens from imageA. Its action entry converts the row to a domain radio and hands it
 * to the RadioActionListener given at construction.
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
import app.ui.binding.BarrierImagesBinding
import listener.RadioActionListener
import ui.adapter.BaseBindingViewHolder

class FavoriteRadioViewHolder(
    private val binding: BarrierImagesBinding,
    private val radioActionListener: RadioActionListener
) :
    BaseBindingViewHolder(binding) {

    private val imageSize =
        itemView.context.resources.getDimension(DimenRes.imageSizeMedium).toInt()

    override fun bind(item: Any) {
        bindItem(item as RadioExtended)
    }

    /**
     * holder is always this at the call site, and its binding supplies the context for the popup.
     */
    private fun showPopupMenu(
        holder: FavoriteRadioViewHolder,
        item: RadioExtended,
        view: View
    ) {
        // The popup is anchored to the tapped view and inflated from radioMenu.
        val popup = PopupMenu(holder.binding.root.context, view)
        popup.menuInflater.inflate(MenuRes.radioMenu, popup.menu)
        popup.setOnMenuItemClickListener { menuItem ->
            onMenuItemSelected(item, holder, menuItem)
        }
        popup.show()
    }

    private fun onMenuItemSelected(
        item: RadioExtended,
        holder: FavoriteRadioViewHolder,
        menuItem: MenuItem
    ): Boolean {
        // Only the menuAction item notifies the listener, yet true is returned for every item, so
        // all clicks count as handled.
        if (menuItem.itemId == IdRes.menuAction) {
            val radio = RadioMapper.toDomain(item)
            holder.radioActionListener.onRadioAction(radio)
        }
        return true
    }

    fun bindItem(item: RadioExtended) {
        binding.textFourth.text = item.radio.name
        RadioViewBinder.bindDescription(item, binding.textFirst)
        RadioViewBinder.bindImage(item, imageSize, binding.image, binding.textSecond)
        // A radio without an action has not been played yet.
        binding.textThird.text = (item.action?.amountTimesPlayed ?: 0).toString()
        // The listener is replaced on every bind, so a recycled holder captures its current item
        // rather than a previous one.
        binding.imageA.setOnClickListener {
            showPopupMenu(
                this,
                item, it
            )
        }
    }
}
