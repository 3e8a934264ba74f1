package app.dao.extended;

import java.util.List;

import app.extended.EpisodeExtended;

/**
 * Episodes with their podcast.
 */
public abstract class EpisodeExtendedDao {

    /**
     * The episode with this id, or null.
     */
    public abstract EpisodeExtended getEpisodeById(long episodeId);

    /**
     * The episodes of one podcast, newest first.
     */
    public abstract List<EpisodeExtended> getPodcastEpisodes(long podcastId);
}
