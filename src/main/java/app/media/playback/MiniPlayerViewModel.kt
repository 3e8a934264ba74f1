/*
 * Extends the shared media session view model with suspend lookups that the mini player needs,
 * each delegating a single call to a repository. The radio and episode fetches are nullable, as
 * the repositories return them. getDefaultRadio asks the radio repository for its first radio.
 */
package app.media.playback

import android.content.Context
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Radio
import media.viewmodel.MediaSessionViewModel
import app.media.data.RadioActionRepository
import app.episodes.EpisodeRepository
import app.repository.RadioRepository
import app.media.item.MediaSessionConnection

/**
 * The mini player's session state, the lookups of its radio or episode, and the radio's play count.
 */
class MiniPlayerViewModel(
    context: Context,
    mediaSessionConnection: MediaSessionConnection,
    private val radioRepository: RadioRepository,
    private val radioActionRepository: RadioActionRepository,
    private val episodeRepository: EpisodeRepository
) : MediaSessionViewModel(context, mediaSessionConnection) {

    /**
     * Only the id is passed; what gets stored for it is left to RadioActionRepository.
     */
    suspend fun updateRadioAction(id: Long) {
        radioActionRepository.updateAction(id)
    }

    suspend fun fetchEpisode(id: Long): Episode? {
        return episodeRepository.getEpisodeById(id)
    }

    suspend fun fetchRadio(id: Long): Radio? {
        return radioRepository.getRadioById(id)
    }

    suspend fun getDefaultRadio(): Radio? {
        return radioRepository.getFirstRadio()
    }
}
