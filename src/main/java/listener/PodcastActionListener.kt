package listener

import com.calteto.core.domain.Podcast

/**
 * What a podcast row reports: a tap opens the podcast, the row menu's action (removing a
 * favourite) comes as onPodcastAction.
 */
interface PodcastActionListener {

    fun onPodcastClick(podcast: Podcast)

    /**
     * The default does nothing, so screens without a row action need not override it.
     */
    fun onPodcastAction(podcast: Podcast) {}
}
