package com.calteto.core.ui.radioplayer

import android.content.Context
import app.media.data.RadioActionRepository
import app.media.item.MediaSessionConnection
import app.repository.extended.RadioRepository
import media.viewmodel.MediaSessionViewModel

/**
 * The radio player's session state, its play count and its favourite flag.
 */
class RadioPlayerViewModel(
    context: Context,
    mediaSessionConnection: MediaSessionConnection,
    radioRepository: RadioRepository,
    private val radioActionRepository: RadioActionRepository
) : MediaSessionViewModel(context, mediaSessionConnection) {

    /**
     * Records an action for this radio. What the action is depends on the repository; nothing is
     * returned.
     */
    suspend fun updateRadioAction(id: Long) {
        radioActionRepository.updateAction(id)
    }

    /**
     * Emits the favourite flag again whenever the radio's actions change.
     */
    suspend fun observeFavorite(id: Long) = radioActionRepository.observeRadio(id)

    /**
     * isFavorite is the state before the tap. True removes the favourite and false adds it.
     */
    suspend fun toggleFavorite(id: Long, isFavorite: Boolean) {
        if (isFavorite) {
            radioActionRepository.removeFavorite(id)
        } else {
            radioActionRepository.addFavorite(id)
        }
    }
}
