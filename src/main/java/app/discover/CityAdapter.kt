/*
 * Shows a fixed list of extended cities as two-label rows and turns a row tap into a callback with
 * that city's id and name, while the holder fills in each row's labels.
 */
package app.discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extended.CityExtended
import listener.CityActionListener
import app.ui.binding.TwoLabelRowBinding

class CityAdapter(
    private val cities: List<CityExtended>,
    private val onCityActionListener: CityActionListener
) : RecyclerView.Adapter<CityViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val viewBinding = TwoLabelRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // The listener is attached once, when the holder is created, rather than on every bind, so
        // it reads the holder's current position at tap time instead of capturing a stale one.
        return CityViewHolder(viewBinding).also { holder ->
            holder.itemView.setOnClickListener { view ->
                onItemClick(holder, view)
            }
        }
    }

    /**
     * bindingAdapterPosition is NO_POSITION (-1) while an item is being removed; such a tap is
     * ignored.
     */
    private fun onItemClick(holder: CityViewHolder, view: View) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val cityExtended = cities[position]
        onCityActionListener.onCityClicked(
            id = cityExtended.city.id,
            name = cityExtended.city.name
        )
    }

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        holder.bindCity(cities[position])
    }

    /**
     * The count comes straight from the list given at construction, and the adapter offers no way
     * to replace that list, so showing new data needs a new adapter.
     */
    override fun getItemCount(): Int = cities.size
}
