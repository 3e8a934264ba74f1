/*
 * Durations are read once from a string-array resource when the adapter is built, so the row count
 * stays fixed. Each holder gets its click listener once at creation; binding only sets the
 * formatted text, so recycled rows keep their listener.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.startup.R
import app.ui.binding.TextViewBinding
import listener.OnDurationSelectedListener
import res.ArrayRes

/**
 * The sleep timer's durations in minutes, one row each; a tap hands the row's position to the
 * listener.
 */
class SleepTimerAdapter(
    context: Context,
    private val listener: OnDurationSelectedListener
) : RecyclerView.Adapter<SleepTimerAdapter.DurationViewHolder>() {

    private val durations = context.resources.getStringArray(ArrayRes.sleepTimerDurations)

    class DurationViewHolder(val binding: TextViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DurationViewHolder {
        val binding = TextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = DurationViewHolder(binding)
        viewHolder.itemView.setOnClickListener {
            // The position is read at tap time, not captured at creation, so a recycled holder
            // reports the row it now shows; it is RecyclerView.NO_POSITION (-1) when the holder
            // has no adapter position.
            listener.onDurationSelected(viewHolder.bindingAdapterPosition)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: DurationViewHolder, position: Int) {
        holder.binding.textView.text =
            holder.itemView.context.getString(R.string.sleep_timer_minutes, durations[position])
    }

    override fun getItemCount(): Int = durations.size
}
