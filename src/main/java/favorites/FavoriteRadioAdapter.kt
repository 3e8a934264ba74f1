package favorites

import nativeads.NativeAdAdapter
import nativeads.NativeAdConfiguration
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BarrierImagesBinding
import app.extended.RadioExtended
import listener.RadioActionListener
import app.mapper.RadioMapper
import app.ui.radio.FavoriteRadioViewHolder

/**
 * Adapter de las emisoras que han sido agregadas a la lista de favoritas
 */
class FavoriteRadioAdapter(context: Context, private val radioActionListener: RadioActionListener, nativeAdConfiguration: NativeAdConfiguration) :
    NativeAdAdapter(context, nativeAdConfiguration) {

    /**
     * The parent binds the ad rows first. Only rows of view type 1 hold a RadioExtended, so the
     * cast is limited to them.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        if (viewHolder.itemViewType == 1) {
            with(viewHolder as FavoriteRadioViewHolder) { bindItem(getItem(position) as RadioExtended) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val itemBinding = BarrierImagesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val viewHolder = FavoriteRadioViewHolder(itemBinding, radioActionListener)
            // The position is read when the click happens, not when the row is created, so a row
            // that moved after an insert or removal still opens the radio it currently shows.
            // A tap while the list is updating has no position and is ignored.
            viewHolder.itemView.setOnClickListener {
                val position = viewHolder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val radio = RadioMapper.toDomain(getItem(position) as RadioExtended)
                radioActionListener.onRadioClick(radio)
            }

            return viewHolder
        }

        // Every other view type, including the ad rows, is created by NativeAdAdapter.
        return super.onCreateViewHolder(parent, viewType)
    }
}
