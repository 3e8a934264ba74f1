/*
 * Implements episode storage over a Room database with the same split as the city store. lookupId
 * and lookupIds go through an INSERT OR IGNORE. insert, insertAll and updateEntity go through an
 * UPDATE OR ABORT keyed on id that never adds rows. Both statements bind the ten columns in the
 * same order and turn the publish date into a nullable timestamp through one shared DateConverter.
 * Each write runs in its own transaction, which rolls back if an exception escapes before
 * setTransactionSuccessful.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.converter.DateConverter;
import app.db.entity.EpisodeEntity;

import java.util.Collections;
import java.util.List;

public final class EpisodeDaoImpl extends EpisodeDao {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfEpisodeEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEpisodeEntity;

    /**
     * One converter instance shared by both adapters' bind methods to turn publish dates into
     * timestamps.
     */
    private final DateConverter __dateConverter = new DateConverter();

    public EpisodeDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEpisodeEntity = new EntityInsertionAdapter<EpisodeEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `episode` (`id`,`title`,`description`,`image`,`url`,`publish_date`,`duration`,`season_number`,`episode_number`,`podcast_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, EpisodeEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getTitle());
                stmt.bindString(3, value.getDescription());
                stmt.bindString(4, value.getImage());
                stmt.bindString(5, value.getUrl());
                final Long _tmp;
                // A null timestamp is stored as SQL NULL, since bindLong takes a primitive and
                // cannot carry it.
                _tmp = __dateConverter.toTimestamp(value.getPubDate());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
                stmt.bindString(7, value.getDuration());
                stmt.bindLong(8, value.getSeasonNumber());
                stmt.bindLong(9, value.getEpisodeNumber());
                stmt.bindLong(10, value.getPodcastId());
            }
        };
        this.__deletionAdapterOfEpisodeEntity = new EntityDeletionOrUpdateAdapter<EpisodeEntity>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `episode` SET `id` = ?,`title` = ?,`description` = ?,`image` = ?,`url` = ?,`publish_date` = ?,`duration` = ?,`season_number` = ?,`episode_number` = ?,`podcast_id` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, EpisodeEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getTitle());
                stmt.bindString(3, value.getDescription());
                stmt.bindString(4, value.getImage());
                stmt.bindString(5, value.getUrl());
                final Long _tmp;
                _tmp = __dateConverter.toTimestamp(value.getPubDate());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
                stmt.bindString(7, value.getDuration());
                stmt.bindLong(8, value.getSeasonNumber());
                stmt.bindLong(9, value.getEpisodeNumber());
                stmt.bindLong(10, value.getPodcastId());
                // Binds the id again for the WHERE clause so the update targets the row with the
                // episode's own id and leaves that id unchanged.
                stmt.bindLong(11, value.getId());
            }
        };
    }

    // Updates the stored row of the entity.
    @Override
    public void insert(final EpisodeEntity entity) {
        // Delegates to updateEntity, so an episode with no stored row is not added.
        updateEntity(entity);
    }

    /**
     * Returns the new rowid, or -1 when the insert is ignored because of a conflict such as an
     * existing id.
     */
    @Override
    public long lookupId(EpisodeEntity value) {
        return insertEntity(value);
    }

    /**
     * All inserts share one transaction; ids come back in input order with -1 for each skipped
     * episode.
     */
    @Override
    public List<Long> lookupIds(List<? extends EpisodeEntity> values) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfEpisodeEntity.insertAndReturnIdsList(values);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Wraps the inherited helper's work in a single transaction so it commits or rolls back as
     * one.
     */
    @Override
    public void ensureAllInserted(List<? extends EpisodeEntity> values) {
        __db.beginTransaction();
        try {
            super.ensureAllInserted(values);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<? extends EpisodeEntity> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Updates each episode in one transaction; an abort on any of them also undoes the
            // earlier updates.
            __deletionAdapterOfEpisodeEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public void updateEntity(final EpisodeEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An id that matches no row leaves the table unchanged without an error.
            __deletionAdapterOfEpisodeEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public long insertEntity(final EpisodeEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfEpisodeEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
}
