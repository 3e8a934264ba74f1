/*
 * Binds a radio row with its name in textThird, its description in textFirst, and a medium-size
 * drawable or letter badge in image or textSecond.
 */
package app.ui.radio

import app.extended.RadioExtended
import app.startup.DimenRes
import app.ui.binding.BarrierTextsBinding
import ui.adapter.BaseBindingViewHolder

class DescribedRadioViewHolder(private val binding: BarrierTextsBinding) :
    BaseBindingViewHolder(binding) {

    private val imageSize =
        itemView.context.resources.getDimension(DimenRes.imageSizeMedium).toInt()

    override fun bind(item: Any) {
        bindItem(item as RadioExtended)
    }

    fun bindItem(item: RadioExtended) {
        binding.textThird.text = item.radio.name
        // textFirst is hidden when the built subtitle is empty.
        RadioViewBinder.bindDescription(item, binding.textFirst)
        RadioViewBinder.bindImage(item, imageSize, binding.image, binding.textSecond)
    }
}
