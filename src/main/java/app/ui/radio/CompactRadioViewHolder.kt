/*
 * Binds a radio list row. The name goes into subtitle, and the compact-size drawable or a
 * first-letter badge goes into image or title.
 */
package app.ui.radio

import app.extended.RadioExtended
import app.startup.DimenRes
import app.ui.binding.BarrierImageTextBinding
import ui.adapter.BaseBindingViewHolder

class CompactRadioViewHolder(private val binding: BarrierImageTextBinding) :
    BaseBindingViewHolder(binding) {

    private val imageSize =
        itemView.context.resources.getDimension(DimenRes.imageSizeCompact).toInt()

    override fun bind(item: Any) {
        // The cast throws if the adapter passes anything other than a RadioExtended.
        bindItem(item as RadioExtended)
    }

    fun bindItem(item: RadioExtended) {
        binding.subtitle.text = item.radio.name
        RadioViewBinder.bindImage(item, imageSize, binding.image, binding.title)
    }
}
