/*
 * Reports a tap on an episode row with the tapped episode.
 */
package listener

import com.calteto.core.domain.Episode

interface EpisodeActionListener {

    fun onEpisodeClick(episode: Episode)
}
