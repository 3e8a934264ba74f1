/*
 * Lists paged RadioExtended items in a RecyclerView with one of three layouts fixed by the
 * constructor's viewType. Each created holder gets a click listener that resolves the item at its
 * current binding position. The listener converts that item with RadioMapper to a domain Radio and
 * reports it to radioActionListener. Binding passes loaded items to the holder, and DIFF_CALLBACK
 * matches items by their wrapped radio's id so paging updates can reuse rows.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.mapper.RadioMapper
import app.ui.binding.BarrierImageTextBinding
import app.ui.binding.BarrierTextsBinding
import app.ui.binding.CardBinding
import com.calteto.core.domain.Radio
import app.extended.RadioExtended
import app.ui.radio.DescribedRadioViewHolder
import app.ui.radio.CompactRadioViewHolder
import app.ui.radio.ImageRadioViewHolder
import listener.RadioActionListener
import ui.adapter.BaseBindingViewHolder

class RadioAdapter(
    @param:ViewType private val viewType: Int,
    private val radioActionListener: RadioActionListener
) : PagingDataAdapter<RadioExtended, BaseBindingViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
        // The when reads this.viewType, the value given at construction, and ignores the viewType
        // parameter RecyclerView passes; an unrecognised constant throws IllegalArgumentException
        // when the first holder is created.
        when (this.viewType) {
            ViewType.COLLAPSED -> {
                val binding =
                    BarrierTextsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = DescribedRadioViewHolder(binding)
                // The click listener is set once here rather than in bind, so recycling a holder
                // does not add listeners.
                holder.itemView.setOnClickListener { view: View? ->
                    onRadioCollapsedClick(
                        this,
                        holder,
                        view
                    )
                }
                return holder
            }

            ViewType.MEDIUM -> {
                val binding =
                    BarrierImageTextBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                val holder = CompactRadioViewHolder(binding)
                holder.itemView.setOnClickListener { view: View? ->
                    onRadioMediumClick(
                        this,
                        holder,
                        view
                    )
                }
                return holder
            }

            ViewType.EXPANDED -> {
                val binding =
                    CardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = ImageRadioViewHolder(binding)
                holder.itemView.setOnClickListener { view: View? ->
                    onRadioExpandedClick(
                        this,
                        holder,
                        view
                    )
                }
                return holder
            }

            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: BaseBindingViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: BaseBindingViewHolder, position: Int) {
        // Null marks a placeholder that paging has not loaded yet, and bind is skipped for it.
        val radioExtended = getItem(position)
        if (radioExtended != null) {
            holder.bind(radioExtended)
        }
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<RadioExtended> =
            object : DiffUtil.ItemCallback<RadioExtended>() {
                override fun areItemsTheSame(
                    oldItem: RadioExtended,
                    newItem: RadioExtended
                ): Boolean {
                    // Rows are matched by the id of the wrapped radio, so two RadioExtended values
                    // for the same radio with different extra data count as the same row and go on
                    // to the contents check.
                    return oldItem.radio.id == newItem.radio.id
                }

                override fun areContentsTheSame(
                    oldItem: RadioExtended,
                    newItem: RadioExtended
                ): Boolean {
                    // Equality of the whole RadioExtended, through its equals, decides whether a
                    // matched row is rebound.
                    return oldItem == newItem
                }
            }

        private fun onRadioExpandedClick(
            radioAdapter: RadioAdapter,
            itemHolder: ImageRadioViewHolder,
            view: View?
        ) {
            // getBindingAdapterPosition gives the position within this adapter; it is read at
            // click time so a recycled holder resolves the item it currently shows.
            val radioExtended: RadioExtended? =
                radioAdapter.getItem(itemHolder.getBindingAdapterPosition())

            if (radioExtended != null) {
                // RadioMapper turns the extended item into the domain Radio the listener expects.
                val radio: Radio = RadioMapper.toDomain(radioExtended)

                radioAdapter.radioActionListener.onRadioClick(radio)
            }
        }

        private fun onRadioMediumClick(
            radioAdapter: RadioAdapter, itemHolder: CompactRadioViewHolder, view: View?
        ) {
            // Same lookup and mapping as the expanded handler, for the medium layout's holder.
            val radioExtended: RadioExtended? =
                radioAdapter.getItem(itemHolder.getBindingAdapterPosition())

            if (radioExtended != null) {
                val radio: Radio = RadioMapper.toDomain(radioExtended)

                radioAdapter.radioActionListener.onRadioClick(radio)
            }
        }

        private fun onRadioCollapsedClick(
            radioAdapter: RadioAdapter,
            itemHolder: DescribedRadioViewHolder,
            view: View?
        ) {
            // Same lookup and mapping, for the collapsed layout's holder.
            val radioExtended: RadioExtended? =
                radioAdapter.getItem(itemHolder.getBindingAdapterPosition())

            if (radioExtended != null) {
                val radio: Radio = RadioMapper.toDomain(radioExtended)
                radioAdapter.radioActionListener.onRadioClick(radio)
            }
        }
    }
}
