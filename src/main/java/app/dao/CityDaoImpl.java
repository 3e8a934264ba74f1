/*
 * Implements city storage over a Room database with two prepared statements. An INSERT OR IGNORE
 * serves lookupId and lookupIds. An UPDATE OR ABORT keyed on id serves insert, insertAll and
 * updateEntity, so insert changes an existing row and never adds one. Reads and deletes build
 * their own SQL on each call. Every write runs in its own transaction that commits only after
 * setTransactionSuccessful, so an exception before that makes endTransaction roll back.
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

import app.db.entity.CityEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CityDaoImpl extends CityDao {

    /**
     * Database that every statement is compiled against and whose transactions wrap each write.
     */
    private final RoomDatabase __db;

    /**
     * Binds id, name and state_id to the INSERT OR IGNORE, so a conflicting row, such as one with
     * an existing id, is skipped rather than raising.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCityEntity;

    /**
     * Holds an UPDATE OR ABORT matched on id; a constraint failure aborts the statement and
     * throws.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCityEntity;

    public CityDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCityEntity = new EntityInsertionAdapter<CityEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `city` (`id`,`name`,`state_id`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, CityEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getName());
                stmt.bindLong(3, value.getStateId());
            }
        };
        this.__deletionAdapterOfCityEntity = new EntityDeletionOrUpdateAdapter<CityEntity>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `city` SET `id` = ?,`name` = ?,`state_id` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, CityEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getName());
                stmt.bindLong(3, value.getStateId());
                // Index 4 feeds the WHERE clause with the same id bound at index 1, so the row is
                // found by its own id and keeps it.
                stmt.bindLong(4, value.getId());
            }
        };
    }

    // Updates the stored row of the entity.
    @Override
    public void insert(final CityEntity entity) {
        // Delegates to updateEntity, so a city whose id has no stored row is not added and nothing
        // is written.
        updateEntity(entity);
    }

    /**
     * Returns the new rowid, or -1 when the insert is ignored because of a conflict such as an
     * existing id.
     */
    @Override
    public long lookupId(CityEntity value) {
        return insertEntity(value);
    }

    /**
     * All inserts share one transaction; ids come back in input order with -1 for each skipped
     * city, and an exception rolls every one of them back.
     */
    @Override
    public List<Long> lookupIds(List<? extends CityEntity> values) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfCityEntity.insertAndReturnIdsList(values);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the inherited helper logic inside one transaction so its writes commit together or roll
     * back together on an exception.
     */
    @Override
    public void ensureAllInserted(List<? extends CityEntity> values) {
        __db.beginTransaction();
        try {
            super.ensureAllInserted(values);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the UPDATE for each entity in one transaction; rows are only changed, never added, and
     * an abort on any entity also undoes the earlier updates.
     */
    @Override
    public void insertAll(final List<? extends CityEntity> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfCityEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByIds(final List<Long> ids) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM city WHERE id IN (");
        final int _inputSize = ids.size();
        // Appends one placeholder per id; for example, three ids give DELETE FROM city WHERE id IN
        // (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binds ids from index 1 in list order; a null element throws NullPointerException when
        // unboxed to long.
        for (long _item : ids) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<CityEntity> getAll() {
        final String _sql = "SELECT * FROM city";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop, and a missing column
            // throws instead of reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
            final List<CityEntity> _result = new ArrayList<CityEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CityEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final long _tmpStateId;
                _tmpStateId = _cursor.getLong(_cursorIndexOfStateId);
                _item = new CityEntity(_tmpId, _tmpName, _tmpStateId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the acquired query happen even when reading a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> getIdsByState(final long stateId) {
        final String _sql = "SELECT id FROM city WHERE state_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, stateId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                // Only id is selected, so it is column 0; a state with no cities gives an empty
                // list.
                _item = _cursor.getLong(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed because every city column maps to long or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public void updateEntity(final CityEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An id that matches no row leaves the table unchanged without an error.
            __deletionAdapterOfCityEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public long insertEntity(final CityEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfCityEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
}
