package podcast.ui

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import androidx.core.text.HtmlCompat
import app.db.entity.PodcastEntity
import kotlinx.coroutines.flow.FlowCollector

class DescriptionCollector(
    private val fragment: PodcastFragment) : FlowCollector<PodcastEntity> {

    override suspend fun emit(value: PodcastEntity) {
        bindDescription(value)
    }

    private fun bindDescription(value: PodcastEntity) {
        // An empty description leaves the loading state showing, because showDescription is never
        // called.
        value.description.length.takeIf { it > 0 }?.let {
            with(fragment.binding.textView) {
                text = HtmlCompat.fromHtml(value.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
                // Needed so links in the rendered HTML respond to taps.
                movementMethod = LinkMovementMethod()
                Linkify.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
            }
            fragment.showDescription()
        }
    }
}
