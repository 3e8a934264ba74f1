/*
 * Binds a radio card. The name goes into textView, and the large-size drawable loads into overlay,
 * or label shows the name's first letter on a colored background when no drawable matches.
 */
package app.ui.radio

import app.extended.RadioExtended
import app.startup.DimenRes
import app.ui.binding.CardBinding
import ui.adapter.BaseBindingViewHolder

class ImageRadioViewHolder(private val binding: CardBinding) :
    BaseBindingViewHolder(binding) {

    private val imageSize =
        itemView.context.resources.getDimension(DimenRes.imageSizeLarge).toInt()

    override fun bind(item: Any) {
        bindItem(item as RadioExtended)
    }

    fun bindItem(item: RadioExtended) {
        binding.textView.text = item.radio.name
        RadioViewBinder.bindImage(item, imageSize, binding.overlay, binding.label)
    }
}
