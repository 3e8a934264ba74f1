package com.calteto.core.ui.carmode

import android.content.Context
import app.episodes.EpisodeRepository
import app.repository.RadioRepository
import app.media.item.MediaSessionConnection
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Radio
import media.viewmodel.MediaSessionViewModel

/**
 * Car mode: the player's current item (playerState, playbackState from the base) and the lookups
 * that turn its id into a radio or an episode.
 */
class CarModeViewModel(
    context: Context,
    mediaSessionConnection: MediaSessionConnection,
    private val radioRepository: RadioRepository,
    private val episodeRepository: EpisodeRepository
) : MediaSessionViewModel(context, mediaSessionConnection) {

    /**
     * Both lookups return null when nothing has that id, so callers must handle a miss.
     */
    suspend fun getRadio(id: Long): Radio? = radioRepository.getRadioById(id)

    suspend fun getEpisode(id: Long): Episode? = episodeRepository.getEpisodeById(id)

    /**
     * The first radio by position, or null when there is none.
     */
    suspend fun getDefaultRadio(): Radio? = radioRepository.getFirstRadio()
}
