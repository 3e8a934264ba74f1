package app.discover

import androidx.recyclerview.widget.RecyclerView
import app.extended.CityExtended
import app.startup.AppStrings
import app.ui.binding.TwoLabelRowBinding
import java.util.Locale

class CityViewHolder(
    private val binding: TwoLabelRowBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindCity(cityExtended: CityExtended) {
        binding.titleText.text = cityExtended.displayName

        // One radio picks the singular template, any other count including zero picks the
        // plural.
        val radioCount = cityExtended.radios.size
        val countTemplate = itemView.context.getString(
            if (radioCount == 1) {
                AppStrings.count_single
            } else {
                AppStrings.count_plural
            }
        )

        // The template must contain exactly one integer format placeholder, for example "%d
        // radios" giving "3 radios".
        binding.valueText.text = String.format(Locale.getDefault(), countTemplate, radioCount)
    }
}
