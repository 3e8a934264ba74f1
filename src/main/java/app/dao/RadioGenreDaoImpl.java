/*
 * Manages the radio_genre table, a link table whose rows are just a radio_id and genre_id pair.
 * lookupId and lookupIds insert pairs with INSERT OR IGNORE and return row ids. insert and
 * insertAll push pairs through an UPDATE matched on that same pair, ensureAllInserted runs the
 * superclass helper in one transaction, and deleteAll empties the table with a shared statement.
 * Each write opens its own transaction and commits only if nothing throws.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.RadioGenreEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RadioGenreDaoImpl extends RadioGenreDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<RadioGenreEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<RadioGenreEntity> deletionOrUpdateAdapter;

  /**
   * Compiled once and reused across deleteAll calls while the statement is free.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public RadioGenreDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<RadioGenreEntity>(database) {
      @Override
      protected void bind(SupportSQLiteStatement statement, RadioGenreEntity entity) {
        statement.bindLong(1, entity.getRadioId());
        statement.bindLong(2, entity.getGenreId());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `radio_genre` (`radio_id`,`genre_id`) VALUES (?,?)";
      }
    };
    this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<RadioGenreEntity>(database) {
      @Override
      protected void bind(SupportSQLiteStatement statement, RadioGenreEntity entity) {
        statement.bindLong(1, entity.getRadioId());
        statement.bindLong(2, entity.getGenreId());
        statement.bindLong(3, entity.getRadioId());
        // The WHERE slots repeat the SET values, so a matched row is rewritten with the values it
        // already has, and a pair that is not present changes nothing.
        statement.bindLong(4, entity.getGenreId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw, which rolls back the caller's transaction.
        return "UPDATE OR ABORT `radio_genre` SET `radio_id` = ?,`genre_id` = ? WHERE `radio_id` = ? AND `genre_id` = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM radio_genre";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long lookupId(RadioGenreEntity entity) {
    // Returns the new row id, or -1 when the pair was skipped by INSERT OR IGNORE.
    return insertRadioGenre((RadioGenreEntity) entity);
  }

  @Override
  public List<Long> lookupIds(List entities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole batch shares one transaction; the ids follow input order, with -1 for skipped
      // pairs.
      List<Long> _result = insertionAdapter.insertAndReturnIdsList(((List<RadioGenreEntity>) entities));
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void ensureAllInserted(List radioGenreEntities) {
    database.beginTransaction();
    try {
      // Every statement the helper issues joins this transaction and commits together.
      super.ensureAllInserted(radioGenreEntities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(RadioGenreEntity radioGenreEntity) {
    // Runs UPDATE, so a pair with no existing row is not added.
    updateRadioGenre((RadioGenreEntity) radioGenreEntity);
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
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the outer finally, so it
    // goes back to the shared slot even when the delete fails.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAllStatement.release(_stmt);
    }
  }

  public long insertRadioGenre(final RadioGenreEntity radioGenreEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Backs lookupId and returns the row id, or -1 when the insert is ignored.
      long _result = insertionAdapter.insertAndReturnId(radioGenreEntity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  public void updateRadioGenre(final RadioGenreEntity radioGenreEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Backs insert with a single update in its own transaction.
      deletionOrUpdateAdapter.handle(radioGenreEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
