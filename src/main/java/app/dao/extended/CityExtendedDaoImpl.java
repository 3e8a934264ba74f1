/*
 * Loads cities together with their state and their radio_city links, each link paired with its
 * radio. Both public reads run the city query inside a transaction and pass the cursor to
 * convertCities, which walks it twice: first to gather state ids and city ids as map keys, then,
 * after fetchStates and fetchCityRadios fill the maps, to build each CityExtended. fetchCityRadios
 * repeats this two-pass pattern on the radio_city rows, handing the collected radio ids to the
 * RadioExtendedDaoImpl it owns. Relations are fetched per batch of keys, not per city.
 */
package app.dao.extended;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import app.db.entity.CityEntity;
import app.db.entity.RadioCityEntity;
import app.db.entity.StateEntity;
import app.extended.CityExtended;
import app.extended.CityRadioExtended;
import app.extended.RadioExtended;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class CityExtendedDaoImpl extends CityExtendedDao {
  private final RoomDatabase db;

  // Loads the states and the radios (with their own relations) of the cities.
  private final RadioExtendedDaoImpl radioDao;

  /**
   * The radio DAO shares this database, so its relation queries run inside the transactions opened
   * here on the same thread.
   */
  public CityExtendedDaoImpl(final RoomDatabase __db) {
    this.db = __db;
    this.radioDao = new RadioExtendedDaoImpl(__db);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills each city's list with its radio_city rows, each paired with its radio. Callers put an
   * empty list under each city id beforehand.
   */
  private void fetchCityRadios(final LongSparseArray<ArrayList<CityRadioExtended>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite's default limit on bound parameters is 999, so a larger map is split: 2,500 city ids
    // become batches of 999, 999 and 502, each passed back into this method.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        fetchCityRadios(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `frequency`,`radio_id`,`city_id` FROM `radio_city` WHERE `city_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Binds each city id, in the ascending order LongSparseArray keeps its keys, to positions 1
    // upward.
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
      // Without a city_id column no row can be matched, so every list stays empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfFrequency = 0;
      final int _cursorIndexOfRadioId = 1;
      final int _cursorIndexOfCityId = 2;
      final LongSparseArray<RadioExtended> _collectionRadio = new LongSparseArray<RadioExtended>();
      while (_cursor.moveToNext()) {
        // First pass: each distinct radio id becomes a key with a null value, so a radio linked to
        // several cities is fetched once.
        _collectionRadio.put(_cursor.getLong(_cursorIndexOfRadioId), null);
      }
      // Rewinds so the second pass starts at the first row again.
      _cursor.moveToPosition(-1);
      radioDao.fetchRadios(_collectionRadio);
      while (_cursor.moveToNext()) {
        final ArrayList<CityRadioExtended> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final RadioCityEntity _tmpLink = new RadioCityEntity(_cursor.getString(_cursorIndexOfFrequency), _cursor.getLong(_cursorIndexOfRadioId), _cursor.getLong(_cursorIndexOfCityId));
          final RadioExtended _tmpRadio = _collectionRadio.get(_cursor.getLong(_cursorIndexOfRadioId));
          // A link whose radio_id has no radio in the map aborts the whole read, and the enclosing
          // transaction ends without success.
          if (_tmpRadio == null) {
            throw new IllegalStateException("Relationship item 'radio' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'radio_id' and entityColumn named 'id'.");
          }
          _tmpRelation.add(new CityRadioExtended(_tmpLink, _tmpRadio));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Builds one CityExtended per city row, with its state and radios.
   */
  private List<CityExtended> convertCities(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
    final LongSparseArray<StateEntity> _collectionState = new LongSparseArray<StateEntity>();
    final LongSparseArray<ArrayList<CityRadioExtended>> _collectionRadios = new LongSparseArray<ArrayList<CityRadioExtended>>();
    while (_cursor.moveToNext()) {
      // Duplicate state ids collapse into one key; the containsKey check gives each city exactly
      // one list, created empty so a city without radios keeps an empty list rather than null.
      _collectionState.put(_cursor.getLong(_cursorIndexOfStateId), null);
      final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
      if (!_collectionRadios.containsKey(_tmpKey)) {
        _collectionRadios.put(_tmpKey, new ArrayList<CityRadioExtended>());
      }
    }
    _cursor.moveToPosition(-1);
    radioDao.fetchStates(_collectionState);
    fetchCityRadios(_collectionRadios);
    final List<CityExtended> _result = new ArrayList<CityExtended>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final CityEntity _tmpCity = new CityEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName), _cursor.getLong(_cursorIndexOfStateId));
      // A state id left unfilled by fetchStates yields null here, and that null goes into the
      // CityExtended as it is.
      final StateEntity _tmpState = _collectionState.get(_cursor.getLong(_cursorIndexOfStateId));
      _result.add(new CityExtended(_tmpCity, _tmpState, _collectionRadios.get(_cursor.getLong(_cursorIndexOfId))));
    }
    return _result;
  }

  @Override
  public CityExtended getCityDetail(final long id) {
    final String _sql = "SELECT * FROM city WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    db.assertNotSuspendingTransaction();
    // One transaction, so the city and its relations are read from one snapshot.
    db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
      try {
        final List<CityExtended> _rows = convertCities(_cursor);
        final CityExtended _result = _rows.isEmpty() ? null : _rows.get(0);
        db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<CityExtended> getAllCityDetails() {
    final String _sql = "SELECT * FROM city ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
      try {
        // The rows keep the name order of the query because convertCities appends in cursor order
        // and only looks relations up by key.
        final List<CityExtended> _result = convertCities(_cursor);
        db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      db.endTransaction();
    }
  }
}
