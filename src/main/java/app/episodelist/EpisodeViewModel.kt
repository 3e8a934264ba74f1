/*
 * Exposes one podcast's episodes as a flow of Resource states taken straight from the repository.
 * It builds on the media-session view model, whose player state the episode list fragment also
 * observes.
 */
package app.episodelist

import android.content.Context
import app.episodes.EpisodeRepository
import app.media.item.MediaSessionConnection
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Resource
import kotlinx.coroutines.flow.Flow
import media.viewmodel.MediaSessionViewModel

class EpisodeViewModel(
    context : Context,
    mediaSessionConnection: MediaSessionConnection,
    private val episodeRepository: EpisodeRepository
) : MediaSessionViewModel(context, mediaSessionConnection) {


    suspend fun loadEpisodes(podcastId : Long) : Flow<Resource<List<Episode>>> =
        episodeRepository.observeEpisodes(podcastId)
}
