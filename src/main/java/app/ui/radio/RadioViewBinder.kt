package app.ui.radio

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.LetterColorPicker
import app.extended.RadioExtended
import com.bumptech.glide.Glide

/**
 * Shared binding logic for radio list item ViewHolders.
 * */
object RadioViewBinder {

    /**
     * Visibility is set in both branches so a recycled view never keeps the previous row's state.
     */
    fun bindDescription(item: RadioExtended, descriptionTextView: TextView) {
        val description = LetterColorPicker.buildRadioSubtitle(item)
        if (description.isNullOrEmpty()) {
            descriptionTextView.visibility = View.GONE
        } else {
            descriptionTextView.visibility = View.VISIBLE
            descriptionTextView.text = description
        }
    }

    fun bindImage(
        item: RadioExtended,
        size: Int,
        imageView: ImageView,
        imageTextView: TextView
    ) {
        val context = imageView.context
        // The drawable is looked up by name at runtime, so image must match a drawable
        // resource name.
        val resId = context.resources.getIdentifier(
            item.radio.image,
            "drawable",
            context.packageName
        )
        // getIdentifier returns 0 when no drawable with that name exists
        if (resId != 0) {
            imageView.visibility = View.VISIBLE
            // override(size) loads the image at the row's pixel size, e.g. the medium dimension
            // for menu rows.
            Glide.with(context)
                .load(resId)
                .override(size)
                .into(imageView)

            imageTextView.visibility = View.GONE
        } else {
            imageView.visibility = View.GONE
            imageTextView.visibility = View.VISIBLE
            // Shows only the first character of the name; an empty name would fail here and on the
            // colour lookup.
            imageTextView.setText( item.radio.name.toCharArray(), 0, 1)
            imageTextView.setBackgroundColor(
                LetterColorPicker.getLetterColor(
                    context,
                    item.radio.name.toCharArray()[0]
                )
            )
        }
    }
}
