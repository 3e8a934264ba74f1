/*
 * Runs the blocking SQL for radio_stream through Room's prepared adapters and raw queries. Every
 * write opens its own transaction, marks it successful only after the statement finishes and ends
 * it in a finally block, so an exception rolls that write back. Id lookups go through the INSERT
 * OR IGNORE adapter via insertRadioStream, while updateRadioStream and insertAll go through the
 * update adapter, which matches rows by id. Reads and bulk deletes build their SQL on each call.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.db.entity.RadioStreamEntity;

/**
 * Room DAO for radio_stream; mirrors HeadGenreDaoImpl with the stream columns.
 */
public final class RadioStreamDaoImpl extends RadioStreamDao {
    private final RoomDatabase database;

    /**
     * Compiled once per DAO; binds the four columns in the order the INSERT lists them.
     */
    private final EntityInsertionAdapter insertAdapter;

    private final EntityDeletionOrUpdateAdapter deleteOrUpdateAdapter;

    public RadioStreamDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<RadioStreamEntity>(database) {
            @Override
            protected String createQuery() {
                // An existing id leaves the stored stream untouched and yields -1.
                return "INSERT OR IGNORE INTO `radio_stream` (`id`,`url`,`quality`,`radio_id`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final RadioStreamEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getUrl());
                statement.bindLong(3, entity.getQuality());
                statement.bindLong(4, entity.getRadioId());
            }
        };
        // Binds the same columns plus the id again for the WHERE clause; the changed-row counts
        // its handle methods return are discarded by this class.
        this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<RadioStreamEntity>(database) {
            @Override
            protected String createQuery() {
                // Sets and matches the same id, so only url, quality and radio_id can actually change.
                return "UPDATE OR ABORT `radio_stream` SET `id` = ?,`url` = ?,`quality` = ?,`radio_id` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final RadioStreamEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getUrl());
                statement.bindLong(3, entity.getQuality());
                statement.bindLong(4, entity.getRadioId());
                // Position 5 fills the WHERE placeholder; an entity whose id has no stored row
                // matches nothing and changes zero rows instead of failing.
                statement.bindLong(5, entity.getId());
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long lookupId(final RadioStreamEntity obj) {
        return insertRadioStream(obj);
    }

    @Override
    public List lookupIds(final List list) {
        // Room's check that this blocking call is not running inside a suspending transaction. All
        // entities go in under one transaction and the ids come back in input order, so a new
        // stream followed by an already stored one gives [new row id, -1].
        database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final List ret = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ret;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void ensureAllInserted(final List list) {
        // The inherited ensureAllInserted runs inside this transaction, so its writes commit
        // together or, on an exception, not at all.
        database.beginTransaction();
        try {
            super.ensureAllInserted(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(final RadioStreamEntity obj) {
        updateRadioStream(obj);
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
        // For ids [4, 9, 12] this builds DELETE FROM radio_stream WHERE id IN (?,?,?) and binds 4,
        // 9 and 12 to positions 1 to 3; a null element throws NullPointerException when unboxed
        // for bindLong.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM radio_stream WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : (List<Long>) ids) {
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
    public List getAllIds() {
        final String _sql = "SELECT id FROM radio_stream";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // The pooled query is released and the cursor closed in finally, even when reading fails;
        // the result list is sized to the row count up front.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _item;
                _item = _cursor.getLong(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public long insertRadioStream(final RadioStreamEntity entity) {
        long _result;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            _result = this.insertAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _result;
    }

    public void updateRadioStream(final RadioStreamEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // UPDATE OR ABORT undoes this statement on a constraint violation and throws; the
            // finally block then ends the transaction without it being marked successful.
            this.deleteOrUpdateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

}
