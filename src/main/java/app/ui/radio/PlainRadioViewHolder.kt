/*
 * Binds a radio as a card with a small icon. The name goes into subtitleView, and icon shows the
 * matching drawable, or titleView shows a first-letter badge instead.
 */
package app.ui.radio

import app.extended.RadioExtended
import app.startup.DimenRes
import app.ui.binding.MaterialCardBinding
import ui.adapter.BaseBindingViewHolder

class PlainRadioViewHolder(private val binding: MaterialCardBinding) :
    BaseBindingViewHolder(binding) {

    private val imageSize =
        itemView.context.resources.getDimension(DimenRes.imageSizeSmall).toInt()

    override fun bind(item: Any) {
        bindItem(item as RadioExtended)
    }

    fun bindItem(item: RadioExtended) {
        binding.subtitleView.text = item.radio.name
        RadioViewBinder.bindImage(item, imageSize, binding.icon, binding.titleView)
    }
}
