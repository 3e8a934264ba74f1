package ui.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Base ViewHolder for RecyclerView adapters that use ViewBinding.
 *
 * Provides a simple contract for binding data to the view.
 */
abstract class BaseBindingViewHolder(
    binding: ViewBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Bind data to the view holder.
     *
     * This should be implemented by subclasses to populate the views
     * with data from the item.
     *
     * @param item The data item to bind
     */
    abstract fun bind(item: Any)
}
