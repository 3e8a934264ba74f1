/*
 * Reads, writes and deletes rows of the radio table keyed by id, which store a name, image,
 * position and search terms. Inserts go through an INSERT OR IGNORE adapter that returns row ids,
 * while insert and insertAll rewrite existing rows through an UPDATE adapter matched on id. Each
 * of these writes runs in its own transaction. getAllIds and getLimited return bare ids from
 * blocking queries, deleteByIds builds an IN list sized to its argument, and ensureAllInserted
 * wraps the superclass helper in one transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.RadioEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RadioDaoImpl extends RadioDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<RadioEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<RadioEntity> deletionOrUpdateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public RadioDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<RadioEntity>(database) {
      @Override
      protected void bind(SupportSQLiteStatement statement, RadioEntity entity) {
        statement.bindLong(1, entity.getId());
        // name, image and searchTerms are bound through bindString with no null branch, so none of
        // them may be null.
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getImage());
        statement.bindLong(4, entity.getPosition());
        statement.bindString(5, entity.getSearchTerms());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `radio` (`id`,`name`,`image`,`position`,`search_terms`) VALUES (?,?,?,?,?)";
      }
    };
    this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<RadioEntity>(database) {
      @Override
      protected void bind(SupportSQLiteStatement statement, RadioEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getImage());
        statement.bindLong(4, entity.getPosition());
        statement.bindString(5, entity.getSearchTerms());
        // id is bound to both SET and WHERE, so the row is found by its id and keeps it.
        statement.bindLong(6, entity.getId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw, and the caller's finally then ends the
        // transaction without marking it successful.
        return "UPDATE OR ABORT `radio` SET `id` = ?,`name` = ?,`image` = ?,`position` = ?,`search_terms` = ? WHERE `id` = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM radio";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long lookupId(RadioEntity entity) {
    // Returns the new row id, or -1 when INSERT OR IGNORE skipped the row.
    return insertRadio((RadioEntity) entity);
  }

  @Override
  public List<Long> lookupIds(List entities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // One transaction covers the batch; the returned ids follow input order, with -1 for skipped
      // rows.
      List<Long> _result = insertionAdapter.insertAndReturnIdsList(((List<RadioEntity>) entities));
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void ensureAllInserted(List radioEntities) {
    database.beginTransaction();
    try {
      // Every statement the helper issues commits or rolls back as a unit.
      super.ensureAllInserted(radioEntities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(RadioEntity radioEntity) {
    // Runs UPDATE, so a RadioEntity whose id has no row creates nothing.
    updateRadio((RadioEntity) radioEntity);
  }

  @Override
  public void insertAll(List entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The changed-row count from handleMultiple is dropped.
      deletionOrUpdateAdapter.handleMultiple(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByIds(final List<Long> ids) {
    database.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM radio WHERE id IN (");
    final int _inputSize = ids.size();
    // For ids [4, 7, 9] this builds DELETE FROM radio WHERE id IN (?,?,?). Because there is one
    // placeholder per id, the list size is bounded by SQLite's host-parameter limit.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled on each call, because its text depends on the list size, and all
    // ids are bound before the transaction begins.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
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
  public List<Long> getAllIds() {
    final String _sql = "SELECT id FROM radio";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Presized from the row count. Without ORDER BY, ids come in whatever order SQLite returns
      // them.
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

  @Override
  public List<Long> getLimited(final long limit) {
    final String _sql = "SELECT id FROM radio LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // LIMIT is bound as a parameter: 0 gives an empty list, and in SQLite a negative value means
    // no limit. With no ORDER BY, which ids come back is not fixed.
    _statement.bindLong(_argIndex, limit);
    database.assertNotSuspendingTransaction();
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

  /**
   * Backs lookupId with a single insert in its own transaction.
   */
  public long insertRadio(final RadioEntity radioEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = insertionAdapter.insertAndReturnId(radioEntity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Backs insert with a single update in its own transaction.
   */
  public void updateRadio(final RadioEntity radioEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionOrUpdateAdapter.handle(radioEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
