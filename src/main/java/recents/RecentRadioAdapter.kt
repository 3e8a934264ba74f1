/*
 * Extends NativeAdAdapter for recently played radios: view type 1 marks a radio row, and every
 * other type is created by the parent adapter. Radio rows inflate ItemStatsBinding, bind the
 * RadioExtended at their position, and on a tap map it to a domain radio for the listener.
 */
package recents

import nativeads.NativeAdAdapter
import nativeads.NativeAdConfiguration
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemStatsBinding
import app.extended.RadioExtended
import listener.RadioActionListener
import app.mapper.RadioMapper
import app.ui.radio.RecentRadioViewHolder

/**
 * Recently played radios mixed with native ads; a row opens its radio and its menu removes it
 * from the list.
 */
class RecentRadioAdapter(context: Context, private val radioActionListener: RadioActionListener, nativeAdConfiguration: NativeAdConfiguration) :
    NativeAdAdapter(context, nativeAdConfiguration) {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The parent binds first for every type; only type-1 rows then get their radio bound on
        // top.
        super.onBindViewHolder(viewHolder, position)
        if (viewHolder.itemViewType == 1) {
            with(viewHolder as RecentRadioViewHolder) { bindItem(getItem(position) as RadioExtended) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val itemBinding = ItemStatsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val viewHolder = RecentRadioViewHolder(itemBinding, radioActionListener)
            viewHolder.itemView.setOnClickListener {
                // The position is read at tap time, not at creation, because holders are reused; a
                // holder being removed reports NO_POSITION and the tap is ignored.
                val position = viewHolder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val radio = RadioMapper.toDomain(getItem(position) as RadioExtended)
                radioActionListener.onRadioClick(radio)
            }

            return viewHolder
        }

        return super.onCreateViewHolder(parent, viewType)
    }
}
