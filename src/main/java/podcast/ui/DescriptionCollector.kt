/*
 * Takes each podcast emitted by the fragment's flow and renders its HTML description, with
 * clickable links, into the fragment's text view. It then swaps the spinner for the text.
 */
package podcast.ui

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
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
        // An empty description binds nothing, so the spinner stays and the text stays hidden.
        value.description.length.takeIf { it > 0 }?.let {
            with(fragment.binding.textView) {
                val html = HtmlCompat.fromHtml(value.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
                val description = SpannableString(html)
                Linkify.addLinks(description, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
                // Linkify drops the description's own links, so they are put back over its matches.
                html.getSpans(0, html.length, URLSpan::class.java)
                    .forEach { description.setSpan(it, html.getSpanStart(it), html.getSpanEnd(it), 0) }
                text = description
                // Without a movement method the link spans are drawn but do not respond to taps.
                movementMethod = LinkMovementMethod()
            }
            fragment.showDescription()
        }
    }
}
