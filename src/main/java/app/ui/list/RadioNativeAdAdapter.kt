/*
 * Adds radio rows to the native-ad list adapter: for view type 1 it creates and binds
 * DescribedRadioViewHolder rows itself, and hands every other view type back to NativeAdAdapter. A
 * radio row's click looks up the RadioExtended at the holder's position, maps it to a domain Radio
 * and passes it to radioActionListener.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nativeads.NativeAdAdapter
import nativeads.NativeAdConfiguration
import app.mapper.RadioMapper
import app.ui.binding.BarrierTextsBinding
import com.calteto.core.domain.Radio
import app.extended.RadioExtended
import app.ui.radio.DescribedRadioViewHolder
import listener.RadioActionListener

class RadioNativeAdAdapter(
    context: Context,
    private val radioActionListener: RadioActionListener,
    nativeAdConfiguration: NativeAdConfiguration
) : NativeAdAdapter(context, nativeAdConfiguration) {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The base bind runs first for every row, and the radio binding below runs after it for
        // type 1.
        super.onBindViewHolder(viewHolder, position)

        // View type 1 is the radio item; other types are handled by the base adapter
        if (viewHolder.getItemViewType() == 1) {
            val holder = viewHolder as DescribedRadioViewHolder
            // Any position with view type 1 must hold a RadioExtended; any other item there fails
            // this cast with ClassCastException.
            val radioExtended = getItem(position) as RadioExtended
            holder.bindItem(radioExtended)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val binding =
                BarrierTextsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            val holder = DescribedRadioViewHolder(binding)
            // The listener is attached once per created holder; its handler resolves the position
            // anew on each click.
            holder.itemView.setOnClickListener { view: View? ->
                onRadioItemClick(
                    this,
                    holder,
                    view
                )
            }
            return holder
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    companion object {
        private fun onRadioItemClick(
            radioNativeAdAdapter: RadioNativeAdAdapter,
            itemHolder: DescribedRadioViewHolder,
            view: View?
        ) {
            // A click while the position is unresolved is ignored.
            val position = itemHolder.getBindingAdapterPosition()
            if (position == RecyclerView.NO_POSITION) return
            val radioExtended = radioNativeAdAdapter.getItem(position) as RadioExtended

            val radio: Radio = RadioMapper.toDomain(radioExtended)

            radioNativeAdAdapter.radioActionListener.onRadioClick(radio)
        }
    }
}
