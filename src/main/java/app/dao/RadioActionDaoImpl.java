/*
 * Reads and writes rows of the radio_action table through Room, keyed by radio_id. Two prepared
 * adapters do the writing: one inserts with INSERT OR IGNORE and returns row ids, and the other
 * updates whole rows matched on radio_id. Each blocking write wraps its adapter call in its own
 * transaction, which commits only if no exception escapes. findById loads one row as a suspending
 * coroutine call. observeById exposes only the favorite flag as a Flow that re-queries whenever
 * the table changes, and ensureInserted hands off to the superclass helper inside a transaction.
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

import app.db.entity.RadioAction;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class RadioActionDaoImpl extends RadioActionDao {
  /**
   * Shared by both adapters and every query; every transaction in this class is opened on it.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<RadioAction> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<RadioAction> deletionOrUpdateAdapter;

  public RadioActionDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<RadioAction>(database) {
      @Override
      protected void bind(SupportSQLiteStatement statement, RadioAction entity) {
        // is_favorite is stored as 0 or 1, and findById and observeById read any nonzero value
        // back as true.
        statement.bindLong(1, entity.isFavorite() ? 1L : 0L);
        statement.bindLong(2, entity.getAmountTimesPlayed());
        statement.bindLong(3, entity.getLastTimePlayed());
        statement.bindLong(4, entity.getRadioId());
      }

      @Override
      protected String createQuery() {
        // OR IGNORE skips a row that hits a key conflict instead of throwing, and Room then
        // reports -1 for it in place of a row id.
        return "INSERT OR IGNORE INTO `radio_action` (`is_favorite`,`amount_times_played`,`last_time_played`,`radio_id`) VALUES (?,?,?,?)";
      }
    };
    this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<RadioAction>(database) {
      @Override
      protected void bind(SupportSQLiteStatement statement, RadioAction entity) {
        statement.bindLong(1, entity.isFavorite() ? 1L : 0L);
        statement.bindLong(2, entity.getAmountTimesPlayed());
        statement.bindLong(3, entity.getLastTimePlayed());
        statement.bindLong(4, entity.getRadioId());
        // radio_id is bound twice, once as the new value in SET and once as the WHERE key, so the
        // matched row keeps its key.
        statement.bindLong(5, entity.getRadioId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw, which skips setTransactionSuccessful in the
        // caller and rolls the write back.
        return "UPDATE OR ABORT `radio_action` SET `is_favorite` = ?,`amount_times_played` = ?,`last_time_played` = ?,`radio_id` = ? WHERE `radio_id` = ?";
      }
    };
  }

  /**
   * No type converters are needed, because every bound column is a number or a boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long lookupId(RadioAction entity) {
    // Inserts through the INSERT OR IGNORE adapter and returns the new row id, or -1 when the
    // insert was ignored.
    return insertRadioAction((RadioAction) entity);
  }

  @Override
  public List<Long> lookupIds(List entities) {
    // Blocking call: the assert rejects use from inside a suspending transaction. All entities are
    // inserted in one transaction, so a failure undoes the whole batch; the ids follow input
    // order, with -1 for ignored rows.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      List<Long> _result = insertionAdapter.insertAndReturnIdsList(((List<RadioAction>) entities));
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void ensureInserted(RadioAction radioAction) {
    // Runs the superclass ensureInserted inside one transaction, so every statement it issues
    // commits or rolls back together.
    deleteRadioActionTransaction((RadioAction) radioAction);
  }

  @Override
  public void insert(RadioAction radioAction) {
    // This runs the UPDATE adapter, not the INSERT one, so a RadioAction with no matching radio_id
    // changes nothing and creates no row.
    updateRadioAction((RadioAction) radioAction);
  }

  @Override
  public void insertAll(List entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each entity is updated by its own radio_id within one transaction, and the count of
      // changed rows that handleMultiple returns is dropped.
      deletionOrUpdateAdapter.handleMultiple(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Object findById(final long id, Continuation<? super RadioAction> $completion) {
    final String _sql = "SELECT * FROM radio_action WHERE radio_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The callable runs through Room's coroutine executor without opening a transaction (false).
    // The cancellation signal lets a cancelled coroutine abort the running query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<RadioAction>() {
      @Override
      public RadioAction call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws.
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfAmountTimesPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_times_played");
          final int _cursorIndexOfLastTimePlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time_played");
          final int _cursorIndexOfRadioId = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_id");
          final RadioAction _result;
          // Only the first row is read, and no match yields null.
          if (_cursor.moveToFirst()) {
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final int _tmpAmountTimesPlayed;
            _tmpAmountTimesPlayed = _cursor.getInt(_cursorIndexOfAmountTimesPlayed);
            final long _tmpLastTimePlayed;
            _tmpLastTimePlayed = _cursor.getLong(_cursorIndexOfLastTimePlayed);
            final long _tmpRadioId;
            _tmpRadioId = _cursor.getLong(_cursorIndexOfRadioId);
            _result = new RadioAction(_tmpIsFavorite,_tmpAmountTimesPlayed,_tmpLastTimePlayed,_tmpRadioId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor and the pooled query are both released on every path, because this
          // statement is used for a single read.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<Boolean> observeById(final long id) {
    final String _sql = "SELECT is_favorite FROM radio_action WHERE radio_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The Flow re-runs the callable each time radio_action is invalidated, so a write to any row
    // of that table triggers a fresh read of this id's flag.
    return CoroutinesRoom.createFlow(database, false, new String[] {"radio_action"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            // Only is_favorite is selected, so it sits at column 0. A missing row yields false
            // rather than null, which makes an absent row look the same as a non-favorite one.
            _result = _cursor.getInt(0) != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is reused for every emission, so it is released only when this callable is
        // finalized, not after each read.
        _statement.release();
      }
    });
  }

  /**
   * Backs lookupId with a single insert in its own transaction.
   */
  public long insertRadioAction(final RadioAction radioAction) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = insertionAdapter.insertAndReturnId(radioAction);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  public void deleteRadioActionTransaction(final RadioAction radioAction) {
    // Unlike the other writes, this path does not call assertNotSuspendingTransaction.
    database.beginTransaction();
    try {
      super.ensureInserted(radioAction);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public void updateRadioAction(final RadioAction radioAction) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Backs insert; a missing row is left missing.
      deletionOrUpdateAdapter.handle(radioAction);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
