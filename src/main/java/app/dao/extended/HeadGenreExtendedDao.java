package app.dao.extended;

import java.util.List;

import app.extended.HeadGenreExtended;

/**
 * Head genres with their genres, and each genre with its radios.
 */
public abstract class HeadGenreExtendedDao {

    /**
     * The head genre with this id, or null.
     */
    public abstract HeadGenreExtended getHeadGenreById(long id);

    /**
     * Every head genre, by name.
     */
    public abstract List<HeadGenreExtended> getAllHeadGenres();
}
