/*
 * Persists a per-podcast favorite flag in the podcast_action table, keyed on podcast_id, storing
 * the boolean as 1 or 0. Writes go through an INSERT OR IGNORE statement (lookupId, lookupIds) or
 * an UPDATE OR ABORT statement matched on podcast_id (insert, insertAll), each in its own
 * transaction; ensureInserted runs the inherited helper inside a transaction via
 * deletePodcastAction. getByPodcastId is a one-shot suspending lookup, while observeFavorite
 * returns a Flow that re-runs its query whenever Room reports that podcast_action changed.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.entity.PodcastActionEntity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class PodcastActionDaoImpl extends PodcastActionDao {
    private final RoomDatabase database;

    /**
     * Backs lookupId and lookupIds; a conflicting row makes the insert a no-op rather than an
     * error.
     */
    private final EntityInsertionAdapter insertAdapter;

    private final EntityDeletionOrUpdateAdapter deleteOrUpdateAdapter;

    public PodcastActionDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<PodcastActionEntity>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `podcast_action` (`is_favorite`,`podcast_id`) VALUES (?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final PodcastActionEntity entity) {
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers
                // below treat any nonzero value as true.
                _tmp = entity.isFavorite() ? 1 : 0;
                statement.bindLong(1, _tmp);
                statement.bindLong(2, entity.getPodcastId());
            }
        };
        this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<PodcastActionEntity>(database) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `podcast_action` SET `is_favorite` = ?,`podcast_id` = ? WHERE `podcast_id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final PodcastActionEntity entity) {
                final int _tmp;
                _tmp = entity.isFavorite() ? 1 : 0;
                statement.bindLong(1, _tmp);
                statement.bindLong(2, entity.getPodcastId());
                // podcast_id is bound both as the SET value and as the WHERE key, so the update
                // only rewrites is_favorite on this podcast's row.
                statement.bindLong(3, entity.getPodcastId());
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long lookupId(final PodcastActionEntity obj) {
        return insertPodcastAction((PodcastActionEntity)obj);
    }

    @Override
    public List lookupIds(final List list) {
        database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns one result per entity in input order, with -1 for ignored rows; all inserts
            // commit or roll back together.
            final List ret = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ret;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void ensureInserted(final PodcastActionEntity obj) {
        // Delegates to deletePodcastAction, which runs the inherited ensureInserted inside a
        // transaction.
        deletePodcastAction((app.db.entity.PodcastActionEntity)obj);
    }

    @Override
    public void insert(final PodcastActionEntity obj) {
        // Writes through the UPDATE statement, so a podcast that has no row is still left without
        // one.
        updatePodcastAction((app.db.entity.PodcastActionEntity)obj);
    }

    @Override
    public void insertAll(final List entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The batch shares one transaction; an aborted update throws and rolls back the
            // earlier ones.
            this.deleteOrUpdateAdapter.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object getByPodcastId(final long podcastId,
            final Continuation<? super PodcastActionEntity> continuation) {
        final String _sql = "SELECT * FROM podcast_action WHERE podcast_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, podcastId);
        // The signal is handed to CoroutinesRoom.execute, so the work can be cancelled together
        // with the calling coroutine.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // inTransaction is false, so the read is not wrapped in a transaction; the entity reaches
        // the caller through the continuation.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PodcastActionEntity>() {
            @Override
            public PodcastActionEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
                    final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_id");
                    final PodcastActionEntity _result;
                    // Only the first row is read; no row gives null rather than an exception.
                    if(_cursor.moveToFirst()) {
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                        _tmpIsFavorite = _tmp != 0;
                        final long _tmpPodcastId;
                        _tmpPodcastId = _cursor.getLong(_cursorIndexOfPodcastId);
                        _result = new PodcastActionEntity(_tmpIsFavorite,_tmpPodcastId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released after its single run, unlike the Flow query below, which must
                    // survive repeated runs.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Flow observeFavorite(final long podcastId) {
        final String _sql = "SELECT is_favorite FROM podcast_action WHERE podcast_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, podcastId);
        // Room re-runs the callable and emits a new value each time a write invalidates the
        // podcast_action table; false means no transaction wraps each read.
        return CoroutinesRoom.createFlow(database, false, new String[] {"podcast_action"}, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Boolean _result;
                    // The emitted value is null in two cases, no row for the podcast or a NULL
                    // is_favorite column, so collectors must handle null as well as true and
                    // false.
                    if(_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if(_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        if (_tmp == null) {
                            _result = null;
                        } else {
                            _result = _tmp != 0;
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is reused on every emission, so it is released only when the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    public long insertPodcastAction(final PodcastActionEntity entity) {
        long _result;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // This is the new rowid, or -1 when OR IGNORE skipped the row.
            _result = this.insertAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _result;
    }

    public void deletePodcastAction(final PodcastActionEntity action) {
        // Whatever the inherited ensureInserted writes commits only if it returns normally; an
        // exception skips setTransactionSuccessful and endTransaction rolls back.
        database.beginTransaction();
        try {
            super.ensureInserted(action);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void updatePodcastAction(final PodcastActionEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle's changed-row count is dropped; if no row has this podcast_id nothing
            // changes, and a constraint violation aborts and rolls back.
            this.deleteOrUpdateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

}
