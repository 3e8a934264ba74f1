/*
 * RecyclerView adapter that shows one text row per head genre, in the order of the list it was
 * given. Each holder gets its click listener once, at creation, and reads its own position when
 * tapped, so a recycled holder reports the genre it shows now rather than the one it was built
 * for.
 */
package app.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extended.HeadGenreExtended
import app.ui.binding.TextViewBinding
import listener.GenreActionListener

/**
 * Head genres by name; a tap reports the genre's id and name. The list is fixed at construction.
 */
class HeadGenreAdapter(
    private val headGenres: List<HeadGenreExtended>,
    private val onGenreActionListener: GenreActionListener
) : RecyclerView.Adapter<HeadGenreAdapter.HeadGenreViewHolder>() {

    class HeadGenreViewHolder(val binding: TextViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeadGenreViewHolder {
        val viewBinding = TextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HeadGenreViewHolder(viewBinding).also { holder ->
            holder.itemView.setOnClickListener {
                val position = holder.bindingAdapterPosition
                // NO_POSITION occurs while the row is being removed or before a data change has
                // been laid out; such a tap is dropped.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val headGenre = headGenres[position].headGenre
                // Only the head genre's id and name reach the listener; its genres are not passed
                // on.
                onGenreActionListener.onGenreClicked(id = headGenre.id, name = headGenre.name)
            }
        }
    }

    override fun onBindViewHolder(holder: HeadGenreViewHolder, position: Int) {
        holder.binding.textView.text = headGenres[position].headGenre.name
    }

    override fun getItemCount(): Int = headGenres.size
}
