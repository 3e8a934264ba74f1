/*
 * Reads and writes the genre table through Room. The constructor prepares an INSERT OR IGNORE
 * statement and an UPDATE OR ABORT statement matched on id; lookupId and lookupIds write through
 * the first, insert and insertAll through the second. Each write runs in its own transaction,
 * which commits only if setTransactionSuccessful is reached before endTransaction runs in the
 * finally block. Queries borrow a pooled RoomSQLiteQuery and always close the cursor and release
 * the query afterwards.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.db.entity.GenreEntity;

public final class GenreDaoImpl extends GenreDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertAdapter;

    /**
     * Compiles only the UPDATE query below, so rows are matched by id.
     */
    private final EntityDeletionOrUpdateAdapter deleteOrUpdateAdapter;

    public GenreDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<GenreEntity>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `genre` (`id`,`name`,`head_genre_id`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final GenreEntity entity) {
                // Placeholders are 1-based and follow the column list: id, name, head_genre_id.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getName());
                statement.bindLong(3, entity.getHeadGenreId());
            }
        };
        this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<GenreEntity>(database) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `genre` SET `id` = ?,`name` = ?,`head_genre_id` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final GenreEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getName());
                statement.bindLong(3, entity.getHeadGenreId());
                // id fills both the SET value and the WHERE key, so the entity rewrites the row
                // that already holds its id; with no such row nothing changes.
                statement.bindLong(4, entity.getId());
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long lookupId(final GenreEntity obj) {
        // Returns insertGenre's result, so an id that is already stored gives -1.
        return insertGenre((app.db.entity.GenreEntity)obj);
    }

    @Override
    public List lookupIds(final List list) {
        // Throws if called from a coroutine context that inherits a suspending Room transaction,
        // where this blocking call must not run.
        database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns one id per entity in input order, with -1 for each ignored duplicate; since
            // all inserts share the transaction, an exception part-way through undoes the earlier
            // ones.
            final List ret = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ret;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void ensureAllInserted(final List list) {
        // The inherited insert-if-missing step runs inside this transaction, so its writes commit
        // together.
        database.beginTransaction();
        try {
            super.ensureAllInserted(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(final GenreEntity obj) {
        // Goes through the UPDATE statement, so it changes only a row that already has this id.
        updateGenre((app.db.entity.GenreEntity)obj);
    }

    @Override
    public void insertAll(final List entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteOrUpdateAdapter.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByIds(final List ids) {
        database.assertNotSuspendingTransaction();
        // One placeholder per id: three ids give DELETE FROM genre WHERE id IN (?,?,?); the
        // statement is compiled per call because its text depends on the count.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM genre WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : (List<Long>) ids) {
            // Unboxing means a null element throws NullPointerException before anything is
            // deleted.
            _stmt.bindLong(_argIndex, _item);
            _argIndex += 1;
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List getAll() {
        final String _sql = "SELECT * FROM genre";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are located by name once, before the loop, since SELECT * fixes no order; a
            // missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfHeadGenreId = CursorUtil.getColumnIndexOrThrow(_cursor, "head_genre_id");
            final List<GenreEntity> _result = new ArrayList<GenreEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GenreEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final long _tmpHeadGenreId;
                _tmpHeadGenreId = _cursor.getLong(_cursorIndexOfHeadGenreId);
                _item = new GenreEntity(_tmpId,_tmpName,_tmpHeadGenreId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Done in finally so the pooled query goes back even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List getIdsByHeadGenre(final long headGenreId) {
        final String _sql = "SELECT id FROM genre WHERE head_genre_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, headGenreId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _item;
                // The query selects only id, so index 0 holds it.
                _item = _cursor.getLong(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public long insertGenre(final GenreEntity entity) {
        long _result;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // This is the new rowid, or -1 when OR IGNORE skipped an existing id.
            _result = this.insertAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _result;
    }

    public void updateGenre(final GenreEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The changed-row count from handle is discarded; a constraint violation aborts the
            // statement and throws, and the transaction rolls back.
            this.deleteOrUpdateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

}
