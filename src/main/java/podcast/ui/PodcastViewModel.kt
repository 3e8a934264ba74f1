package podcast.ui

import androidx.lifecycle.ViewModel
import app.db.entity.PodcastEntity
import app.media.data.PodcastRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class PodcastViewModel(private val podcastRepository: PodcastRepository) : ViewModel() {
    /**
     * Returns the repository flow less its nulls (no such podcast); the fragment collects it for
     * as long as its view is STARTED.
     */
    suspend fun loadPodcast(id:Long): Flow<PodcastEntity> {
        return podcastRepository.observePodcast(id).filterNotNull()
    }
}
