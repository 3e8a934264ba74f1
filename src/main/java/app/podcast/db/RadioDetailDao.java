package app.podcast.db;

import java.util.List;

import app.extended.EpisodeExtended;

/**
 * Episodes with their podcast.
 */
public abstract class RadioDetailDao {

    /**
     * The episode with this id, or null.
     */
    public abstract EpisodeExtended getRadiosForCity(long episodeId);

    /**
     * The episodes of one podcast, newest first.
     */
    public abstract List<EpisodeExtended> getRadioDetail(long podcastId);
}
