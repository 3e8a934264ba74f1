/*
 * Writes and clears rows of the radio_city table, which links a radio to a city with a frequency
 * string and matches rows on the radio_id and city_id pair. lookupId and lookupIds insert with
 * INSERT OR IGNORE and return row ids. insert and insertAll update existing rows through the
 * UPDATE adapter, ensureAllInserted runs the superclass helper in one transaction, and deleteAll
 * empties the table through a reusable statement. Every write commits only when no exception
 * escapes its transaction.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.RadioCityEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RadioCityDaoImpl extends RadioCityDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<RadioCityEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<RadioCityEntity> deletionOrUpdateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public RadioCityDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<RadioCityEntity>(database) {
      @Override
      protected void bind(SupportSQLiteStatement statement, RadioCityEntity entity) {
        // bindString is used with no null branch, so a null frequency fails at bind time, before
        // the statement runs.
        statement.bindString(1, entity.getFrequency());
        statement.bindLong(2, entity.getRadioId());
        statement.bindLong(3, entity.getCityId());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `radio_city` (`frequency`,`radio_id`,`city_id`) VALUES (?,?,?)";
      }
    };
    this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<RadioCityEntity>(database) {
      @Override
      protected void bind(SupportSQLiteStatement statement, RadioCityEntity entity) {
        statement.bindString(1, entity.getFrequency());
        statement.bindLong(2, entity.getRadioId());
        statement.bindLong(3, entity.getCityId());
        statement.bindLong(4, entity.getRadioId());
        // Slots 4 and 5 repeat radio_id and city_id as the WHERE key, so the row is found by the
        // pair the entity already holds and only frequency can change.
        statement.bindLong(5, entity.getCityId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a conflict throw and roll back the surrounding transaction.
        return "UPDATE OR ABORT `radio_city` SET `frequency` = ?,`radio_id` = ?,`city_id` = ? WHERE `radio_id` = ? AND `city_id` = ?";
      }
    };
    // SharedSQLiteStatement compiles the DELETE once and hands that same statement to later
    // deleteAll calls while it is free.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM radio_city";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long lookupId(RadioCityEntity entity) {
    // Returns the new row id, or -1 when INSERT OR IGNORE skipped the row.
    return insertRadioCity((RadioCityEntity) entity);
  }

  @Override
  public List<Long> lookupIds(List entities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Ids come back in input order, and a failure on any row rolls the whole batch back.
      List<Long> _result = insertionAdapter.insertAndReturnIdsList(((List<RadioCityEntity>) entities));
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void ensureAllInserted(List radioCityEntities) {
    // Every statement the helper issues joins this transaction and commits together.
    database.beginTransaction();
    try {
      super.ensureAllInserted(radioCityEntities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(RadioCityEntity radioCityEntity) {
    // Runs UPDATE, so an entity whose pair has no row creates nothing.
    updateRadioCity((RadioCityEntity) radioCityEntity);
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
    // The statement is acquired before the transaction and released in the outer finally, so it
    // returns to the shared slot even when the delete throws.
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

  public long insertRadioCity(final RadioCityEntity radioCityEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = insertionAdapter.insertAndReturnId(radioCityEntity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  public void updateRadioCity(final RadioCityEntity radioCityEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionOrUpdateAdapter.handle(radioCityEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
