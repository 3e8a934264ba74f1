/*
 * Loads radios together with their city links (each with its city and that city's state), their
 * streams and their play/favourite record, for one-shot suspend calls, observable flows and paged
 * lists. Each public query has the same shape. It runs the radio query and walks the cursor once
 * to put every radio id into three LongSparseArrays. It then rewinds, lets the private fetch
 * methods fill those arrays with one IN query per relation table, and walks the cursor again to
 * build one RadioExtended per row. fetchRadioCities nests the same pattern, resolving cities and
 * then states from the links it reads. Every fetch method splits more than 999 keys into chunks
 * through RelationUtil.
 */
package app.dao.extended;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import app.db.entity.CityEntity;
import app.db.entity.RadioAction;
import app.db.entity.RadioCityEntity;
import app.db.entity.RadioEntity;
import app.db.entity.RadioStreamEntity;
import app.db.entity.StateEntity;

import app.extended.RadioCityExtended;
import app.extended.RadioExtended;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the abstract queries of RadioExtendedDao against one Room database. The only state
 * kept between calls is that database handle.
 */
public final class RadioExtendedDaoImpl extends RadioExtendedDao {
  /**
   * Read by every query and relation fetch, including the anonymous callables and paging sources,
   * which reach it through this instance.
   */
  private final RoomDatabase db;

  /**
   * Only stores the handle; no query runs until a DAO method is called.
   */
  public RadioExtendedDaoImpl(final RoomDatabase __db) {
    this.db = __db;
  }

  /**
   * Fills a map keyed by city id, in place. For each key that has a row in `city`, the value
   * becomes a new CityEntity. Keys with no row keep the value they had, which the caller in this
   * class sets to null. Nothing is returned.
   */
  private void fetchCities(final LongSparseArray<CityEntity> _map) {
    // With no keys there is nothing to look up, so no statement is built or run.
    if (_map.isEmpty()) {
      return;
    }
    // 999 is the bound-parameter limit that older SQLite builds use by default, so larger maps are
    // split. RelationUtil calls fetchCitiesChunk on slices of up to 999 keys and copies the found
    // values back; false marks each value as a single object. With 2500 keys this gives three
    // queries, of 999, 999 and 502 ids.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
        return RadioExtendedDaoImpl.this.fetchCitiesChunk(_tmpMap);
      });
      return;
    }
    // The statement text gets one ? per key, so three keys give `... WHERE `id` IN (?,?,?)`.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`state_id` FROM `city` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key and no other parameters, hence the zero.
    final int _argCount = 0 + _inputSize;
    // The statement object comes from Room's shared pool, sized for _argCount arguments.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite binding positions start at 1, not 0, so the first key goes to position 1.
    int _argIndex = 1;
    // Keys are bound in the map's ascending key order; the order does not change which rows IN
    // selects.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false: this cursor is read once, front to back, and no other query runs while it is open, so
    // no in-memory copy is asked for.
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // Only the key column is found by name. If it is missing, the method returns and leaves the
      // map untouched.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The value columns are read by their fixed place in the SELECT list: id, name, state_id.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfStateId = 2;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only requested keys get a value. If an id appeared on two rows, the later row would
        // overwrite the earlier one.
        if (_map.containsKey(_tmpKey)) {
          final long _item_1;
          _item_1 = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final long _tmpStateId;
          _tmpStateId = _cursor.getLong(_cursorIndexOfStateId);
          // Arguments follow the SELECT order: id, name, state id.
          final CityEntity _value = new CityEntity(_item_1, _tmpName, _tmpStateId);
          _map.put(_tmpKey, _value);
        }
      }
    } finally {
      // Closing in finally releases the cursor even when a column read throws.
      _cursor.close();
    }
  }

  /**
   * Fills a map keyed by radio id with that radio's `radio_action` row. A radio without such a row
   * keeps its null value, and that null becomes the action of its RadioExtended.
   */
  private void fetchActions(final LongSparseArray<RadioAction> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Beyond 999 radio ids, fetchActionsChunk runs once per slice. false marks each value as one
    // RadioAction, which RelationUtil copies back into this map.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
        return RadioExtendedDaoImpl.this.fetchActionsChunk(_tmpMap);
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The rows are matched on radio_id rather than on an id of their own, because the map is keyed
    // by radio.
    _stringBuilder.append("SELECT `is_favorite`,`amount_times_played`,`last_time_played`,`radio_id` FROM `radio_action` WHERE `radio_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // radio_id is found by name even though it sits fourth in the SELECT list. If it is missing,
      // all values stay null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "radio_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfIsFavorite = 0;
      final int _cursorIndexOfAmountTimesPlayed = 1;
      final int _cursorIndexOfLastTimePlayed = 2;
      final int _cursorIndexOfRadioId = 3;
      // Rows are read in cursor order, and each requested radio gets a fresh RadioAction.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final boolean _tmpIsFavorite;
          final int _tmp;
          // SQLite has no boolean type, so is_favorite is read as an integer and mapped on the
          // next line: 0 gives false, and any other value, such as 1, gives true.
          _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
          _tmpIsFavorite = _tmp != 0;
          final int _tmpAmountTimesPlayed;
          _tmpAmountTimesPlayed = _cursor.getInt(_cursorIndexOfAmountTimesPlayed);
          final long _tmpLastTimePlayed;
          // A value of 0 here marks the radios that the recent-radio queries in this class filter
          // out.
          _tmpLastTimePlayed = _cursor.getLong(_cursorIndexOfLastTimePlayed);
          final long _tmpRadioId;
          _tmpRadioId = _cursor.getLong(_cursorIndexOfRadioId);
          final RadioAction _value = new RadioAction(_tmpIsFavorite, _tmpAmountTimesPlayed, _tmpLastTimePlayed, _tmpRadioId);
          _map.put(_tmpKey, _value);
        }
      }
    } finally {
      // Closed in finally whether or not the loop completes.
      _cursor.close();
    }
  }

  /**
   * Fills a map from radio id to a list, with one RadioCityExtended for each `radio_city` row of
   * that radio. Each item carries the link, its CityEntity and that city's StateEntity. The lists
   * must already be in the map, because rows are appended to them; a radio with no links keeps the
   * empty list the caller gave it.
   */
  private void fetchRadioCities(final LongSparseArray<ArrayList<RadioCityExtended>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // true marks the values as lists. Each chunk is handed the caller's own list objects, so rows
    // appended during fetchRadioCitiesChunk land directly in the caller's lists.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        return RadioExtendedDaoImpl.this.fetchRadioCitiesChunk(_tmpMap);
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Reads the link's frequency as text, then the radio and city ids that the link joins.
    _stringBuilder.append("SELECT `frequency`,`radio_id`,`city_id` FROM `radio_city` WHERE `radio_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // true lets DBUtil copy the rows into memory when the cursor's window does not hold them all.
    // This cursor is read twice, and the city and state queries run between the two passes.
    final Cursor _cursor = DBUtil.query(db, _stmt, true, null);
    try {
      // Without a radio_id column the method returns, and every list stays as the caller passed
      // it.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "radio_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfFrequency = 0;
      final int _cursorIndexOfRadioId = 1;
      final int _cursorIndexOfCityId = 2;
      // First pass: gathers the distinct city ids. Putting a key that is already there still
      // leaves a single entry, so ten links to city 4 lead to one lookup of city 4.
      final LongSparseArray<CityEntity> _collectionCity = new LongSparseArray<CityEntity>();
      while (_cursor.moveToNext()) {
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfCityId);
        _collectionCity.put(_tmpKey_1, null);
      }
      // Rewinds to before the first row, so the second loop's moveToNext starts at row 0. Without
      // it, the second loop would find the cursor already past the end and add nothing.
      _cursor.moveToPosition(-1);
      // Must finish before the state ids are gathered, because those ids are read from the cities
      // this call returns.
      fetchCities(_collectionCity);
      // Each link also carries its city's state, fetched once per distinct state id.
      final LongSparseArray<StateEntity> _collectionState = new LongSparseArray<StateEntity>();
      // A city id with no `city` row is still null here and contributes no state id.
      for (int i = 0; i < _collectionCity.size(); i++) {
        final CityEntity _city = _collectionCity.valueAt(i);
        if (_city != null) {
          _collectionState.put(_city.getStateId(), null);
        }
      }
      // Afterwards each state key holds its StateEntity, or null when `state` has no row with that
      // id.
      fetchStates(_collectionState);
      // Second pass, over the same rows as the first, now with cities and states resolved.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A null list means this radio id was not requested, so the row is skipped.
        final ArrayList<RadioCityExtended> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final RadioCityEntity _tmpFirst;
          final String _tmpFrequency;
          _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
          final long _tmpRadioId;
          _tmpRadioId = _cursor.getLong(_cursorIndexOfRadioId);
          final long _tmpCityId;
          _tmpCityId = _cursor.getLong(_cursorIndexOfCityId);
          _tmpFirst = new RadioCityEntity(_tmpFrequency, _tmpRadioId, _tmpCityId);
          final CityEntity _tmpSecond;
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfCityId);
          _tmpSecond = _collectionCity.get(_tmpKey_1);
          // With no city there is no state id to look up, so city and state are both null. For
          // example, a link to city 9 in state 2 yields (link, city 9, state 2), while a link to a
          // missing city 12 yields (link, null, null).
          final StateEntity _tmpThird = _tmpSecond == null ? null : _collectionState.get(_tmpSecond.getStateId());
          final RadioCityExtended _item_1 = new RadioCityExtended(_tmpFirst, _tmpSecond, _tmpThird);
          // Items are appended in cursor order. The query has no ORDER BY, so the order within a
          // radio's list is whatever SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed last, after both passes and the nested city and state fetches.
      _cursor.close();
    }
  }

  /**
   * Resolves every state id held as a key in the map and stores the matching StateEntity as that
   * key's value. An id with no row in `state` keeps its null.
   */
  void fetchStates(final LongSparseArray<StateEntity> _map) {
    // No state ids, so no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // More than 999 state ids are split into slices for fetchStatesChunk. false marks each value
    // as a single StateEntity.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
        return RadioExtendedDaoImpl.this.fetchStatesChunk(_tmpMap);
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Reads only id and name, at positions 0 and 1 below.
    _stringBuilder.append("SELECT `id`,`name` FROM `state` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false: a single forward pass with no query nested inside it.
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // Without an id column the method returns, and every state stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose id was not requested are ignored; a repeated id would keep the last row read.
        if (_map.containsKey(_tmpKey)) {
          final StateEntity _value = new StateEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName));
          _map.put(_tmpKey, _value);
        }
      }
    } finally {
      // Closed in finally even if building a StateEntity throws.
      _cursor.close();
    }
  }

  /**
   * Loads the radio of every id held as a key in the map, with its cities, streams and action, as
   * that key's value. An id with no row in `radio` keeps its null.
   */
  void fetchRadios(final LongSparseArray<RadioExtended> _map) {
    // No ids to load means no query; the map stays empty.
    if (_map.isEmpty()) {
      return;
    }
    // Slices of up to 999 radio ids go to fetchRadiosChunk. false marks each value as one
    // RadioExtended, copied back into this map.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
        return RadioExtendedDaoImpl.this.fetchRadiosChunk(_tmpMap);
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // These five columns are passed, in this order, to the RadioEntity constructor below.
    _stringBuilder.append("SELECT `id`,`name`,`image`,`position`,`search_terms` FROM `radio` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The radios' own relations are queried while this cursor is open.
    final Cursor _cursor = DBUtil.query(db, _stmt, true, null);
    try {
      // A missing id column leaves every requested radio with its null value.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The value columns are read by their fixed place in the SELECT list, matching the order in
      // the statement text.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfImage = 2;
      final int _cursorIndexOfPosition = 3;
      final int _cursorIndexOfSearchTerms = 4;
      final LongSparseArray<ArrayList<RadioCityExtended>> _collectionRadioCities = new LongSparseArray<ArrayList<RadioCityExtended>>();
      final LongSparseArray<ArrayList<RadioStreamEntity>> _collectionStreams = new LongSparseArray<ArrayList<RadioStreamEntity>>();
      final LongSparseArray<RadioAction> _collectionActions = new LongSparseArray<RadioAction>();
      // First pass: every radio id goes into the three relation maps, with a fresh empty list for
      // cities and for streams and a null action. Because of this, a radio with no related rows
      // ends with empty lists and a null action instead of having no entry.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        // The containsKey test keeps the first list if an id is read twice, so a list is never
        // replaced by a new empty one.
        if (!_collectionRadioCities.containsKey(_tmpKey)) {
          _collectionRadioCities.put(_tmpKey, new ArrayList<RadioCityExtended>());
        }
        if (!_collectionStreams.containsKey(_tmpKey)) {
          _collectionStreams.put(_tmpKey, new ArrayList<RadioStreamEntity>());
        }
        // A null here only marks the radio for fetchActions; writing it again for a repeated id
        // changes nothing.
        _collectionActions.put(_tmpKey, null);
      }
      // Rewinds so the second pass below starts again at the first row.
      _cursor.moveToPosition(-1);
      // The three relation fetches do not depend on each other, but all of them must finish before
      // the second pass reads their maps.
      fetchRadioCities(_collectionRadioCities);
      fetchStreams(_collectionStreams);
      fetchActions(_collectionActions);
      // Second pass: each row whose id is a requested key becomes that key's RadioExtended.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final RadioEntity _tmpRadio = new RadioEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfImage), _cursor.getLong(_cursorIndexOfPosition), _cursor.getString(_cursorIndexOfSearchTerms));
          // RadioExtended receives the same list objects that the fetches filled, not copies.
          final RadioExtended _value = new RadioExtended(_tmpRadio, _collectionRadioCities.get(_tmpKey), _collectionStreams.get(_tmpKey), _collectionActions.get(_tmpKey));
          _map.put(_tmpKey, _value);
        }
      }
    } finally {
      // Closed after the relation queries and the second pass have both finished.
      _cursor.close();
    }
  }

  /**
   * Appends each `radio_stream` row to the list stored under its radio_id. Like fetchRadioCities,
   * it needs those lists to exist beforehand; a radio with no streams keeps its empty list.
   */
  private void fetchStreams(final LongSparseArray<ArrayList<RadioStreamEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // true because the values are the caller's lists, filled in place by fetchStreamsChunk for
    // each slice of up to 999 radio ids.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        return RadioExtendedDaoImpl.this.fetchStreamsChunk(_tmpMap);
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Reads each stream's own id, url and quality, plus the radio_id used to find its list.
    _stringBuilder.append("SELECT `id`,`url`,`quality`,`radio_id` FROM `radio_stream` WHERE `radio_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false: one forward pass, with no other query started while this cursor is open.
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // Without a radio_id column nothing is appended, and every list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "radio_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfUrl = 1;
      final int _cursorIndexOfQuality = 2;
      final int _cursorIndexOfRadioId = 3;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A null list means the radio_id was not requested, so the row is dropped.
        final ArrayList<RadioStreamEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final RadioStreamEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          final int _tmpQuality;
          // quality is read as an int and passed on unchanged.
          _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
          final long _tmpRadioId;
          _tmpRadioId = _cursor.getLong(_cursorIndexOfRadioId);
          _item_1 = new RadioStreamEntity(_tmpId, _tmpUrl, _tmpQuality, _tmpRadioId);
          // Streams keep cursor order, since the query sets no ORDER BY.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in finally even if reading a row throws.
      _cursor.close();
    }
  }

  /**
   * Reports that none of these queries rely on a type converter. The list returned is empty and
   * cannot be modified.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fetches one chunk of cities for {@link RelationUtil#recursiveFetchLongSparseArray}.
   */
  private Unit fetchCitiesChunk(final LongSparseArray<CityEntity> _tmpMap) {
    // Delegates straight to fetchCities, which may split again if this slice is still larger than
    // 999 keys.
    fetchCities(_tmpMap);
    // The fetch block RelationUtil takes must return Kotlin's Unit, so the Unit singleton is
    // returned. The real output is written into _tmpMap.
    return Unit.INSTANCE;
  }

  /**
   * Fetches one chunk of radio actions for {@link RelationUtil#recursiveFetchLongSparseArray}.
   */
  private Unit fetchActionsChunk(final LongSparseArray<RadioAction> _tmpMap) {
    // Fills the slice with RadioAction values, which RelationUtil then copies into the full map.
    fetchActions(_tmpMap);
    // Unit only satisfies the callback's return type; the results are in _tmpMap.
    return Unit.INSTANCE;
  }

  /**
   * Fetches one chunk of radio-city links for {@link RelationUtil#recursiveFetchLongSparseArray}.
   */
  private Unit fetchRadioCitiesChunk(final LongSparseArray<ArrayList<RadioCityExtended>> _tmpMap) {
    // The slice shares the caller's lists, so appending here fills the full map directly.
    fetchRadioCities(_tmpMap);
    // Unit is what the Kotlin callback type requires; the links live in the shared lists.
    return Unit.INSTANCE;
  }

  /**
   * Fetches one chunk of states for {@link RelationUtil#recursiveFetchLongSparseArray}.
   */
  private Unit fetchStatesChunk(final LongSparseArray<StateEntity> _tmpMap) {
    // Resolves this slice's states into _tmpMap for RelationUtil to merge back.
    fetchStates(_tmpMap);
    // The returned Unit carries no data; the states are in _tmpMap.
    return Unit.INSTANCE;
  }

  /**
   * Fetches one chunk of radios for {@link RelationUtil#recursiveFetchLongSparseArray}.
   */
  private Unit fetchRadiosChunk(final LongSparseArray<RadioExtended> _tmpMap) {
    // Each radio in the slice is loaded along with its own relations, so one slice can start
    // several further queries.
    fetchRadios(_tmpMap);
    // Unit satisfies the callback; the built radios are in _tmpMap.
    return Unit.INSTANCE;
  }

  /**
   * Fetches one chunk of radio streams for {@link RelationUtil#recursiveFetchLongSparseArray}.
   */
  private Unit fetchStreamsChunk(final LongSparseArray<ArrayList<RadioStreamEntity>> _tmpMap) {
    // Appends to lists shared with the caller's map, so no copy-back is needed.
    fetchStreams(_tmpMap);
    // The Unit return is only for the callback's type; the streams are already in the caller's
    // lists.
    return Unit.INSTANCE;
  }

  /**
   * Emits every radio in ascending position order, with its relations, and emits a new list after
   * writes to any of the five listed tables.
   */
  @Override
  public Flow<List<RadioExtended>> observeAllRadios() {
    // SELECT * works because the columns are then looked up by name on the cursor.
    final String _sql = "SELECT * FROM radio ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // true has Room run call() as a transaction. Each emission runs call() again from scratch, so
    // every list is a fresh snapshot.
    return CoroutinesRoom.createFlow(db, true, new String[] {"city","radio_city","radio_stream","radio_action","radio"}, new Callable<List<RadioExtended>>() {
      @Override
      protected void finalize() {
        // call() reuses this statement on every emission, so it goes back to the pool only when
        // the garbage collector finalizes the callable, not after each query.
        _statement.release();
      }

      @Override
      public List<RadioExtended> call() {
        // The radio query and the relation queries all run inside this transaction, so they read
        // the same data even if writes are waiting.
        db.beginTransaction();
        try {
          // true: this cursor is rewound and read twice, with other queries in between, so Room
          // may copy its rows into memory.
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            // The OrThrow lookups throw when a column is missing, so the emission fails instead of
            // reading from position -1.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "search_terms");
            final LongSparseArray<ArrayList<RadioCityExtended>> _collectionRadioCities = new LongSparseArray<ArrayList<RadioCityExtended>>();
            final LongSparseArray<ArrayList<RadioStreamEntity>> _collectionStreams = new LongSparseArray<ArrayList<RadioStreamEntity>>();
            final LongSparseArray<RadioAction> _collectionActions = new LongSparseArray<RadioAction>();
            // Seeds the relation maps with each radio id: empty lists for cities and streams, and
            // null for the action.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionRadioCities.containsKey(_tmpKey)) {
                _collectionRadioCities.put(_tmpKey, new ArrayList<RadioCityExtended>());
              }
              // The id is read again for each map; the three reads on the same row return the same
              // value.
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionStreams.containsKey(_tmpKey_1)) {
                _collectionStreams.put(_tmpKey_1, new ArrayList<RadioStreamEntity>());
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _collectionActions.put(_tmpKey_2, null);
            }
            // Rewinds the cursor so the loop that builds the list starts at the first row.
            _cursor.moveToPosition(-1);
            // Relations are loaded once for all radios here, three queries in total when there are
            // no more than 999 radios.
            fetchRadioCities(_collectionRadioCities);
            fetchStreams(_collectionStreams);
            fetchActions(_collectionActions);
            // Sized to the row count, because each row yields exactly one item, in the query's
            // position order.
            final List<RadioExtended> _result = new ArrayList<RadioExtended>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final RadioExtended _item;
              final RadioEntity _tmpRadio;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              final long _tmpPosition;
              _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
              final String _tmpSearchTerms;
              _tmpSearchTerms = _cursor.getString(_cursorIndexOfSearchTerms);
              _tmpRadio = new RadioEntity(_tmpId, _tmpName, _tmpImage, _tmpPosition, _tmpSearchTerms);
              // These lookups always find a list, because the first pass put every id in the maps.
              // The action lookup returns null when the radio has no radio_action row.
              final ArrayList<RadioCityExtended> _tmpRadioCitiesCollection = _collectionRadioCities.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<RadioStreamEntity> _tmpStreamsCollection = _collectionStreams.get(_cursor.getLong(_cursorIndexOfId));
              final RadioAction _tmpActionsCollection = _collectionActions.get(_cursor.getLong(_cursorIndexOfId));
              _item = new RadioExtended(_tmpRadio,_tmpRadioCitiesCollection,_tmpStreamsCollection,_tmpActionsCollection);
              _result.add(_item);
            }
            // Marking success before returning lets endTransaction commit. If anything above
            // throws, this line is skipped and the transaction is rolled back.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, because this finally block sits
            // inside the outer try.
            _cursor.close();
          }
        } finally {
          // Always runs, so the transaction is ended whether call() returns or throws.
          db.endTransaction();
        }
      }
    });
  }

  /**
   * Emits the radios marked favourite (is_favorite = 1), most played first, and emits again after
   * writes to the listed tables. For example, favourites played 12, 30 and 5 times come out in the
   * order 30, 12, 5.
   */
  @Override
  public Flow<List<RadioExtended>> observeFavoriteRadios() {
    // The JOIN keeps only radios that have a radio_action row. radio.* returns just the radio's
    // own columns, so the name lookups below match those of the other radio queries.
    final String _sql = "SELECT radio.* FROM radio JOIN radio_action ON radio.id=radio_action.radio_id WHERE radio_action.is_favorite=1 ORDER BY radio_action.amount_times_played DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Changes to any of these five tables re-run call() and produce a new list.
    return CoroutinesRoom.createFlow(db, true, new String[] {"city","radio_city","radio_stream","radio_action","radio"}, new Callable<List<RadioExtended>>() {
      @Override
      protected void finalize() {
        // Finalization is the only place this shared statement is released, because every re-run
        // of call() needs it.
        _statement.release();
      }

      @Override
      public List<RadioExtended> call() {
        // The join query and the relation queries read one consistent view inside this
        // transaction.
        db.beginTransaction();
        try {
          // true: read twice, with relation queries in between, so Room may copy the rows.
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "search_terms");
            final LongSparseArray<ArrayList<RadioCityExtended>> _collectionRadioCities = new LongSparseArray<ArrayList<RadioCityExtended>>();
            final LongSparseArray<ArrayList<RadioStreamEntity>> _collectionStreams = new LongSparseArray<ArrayList<RadioStreamEntity>>();
            final LongSparseArray<RadioAction> _collectionActions = new LongSparseArray<RadioAction>();
            // The id read here belongs to radio, so the relation maps are keyed by radio id, as in
            // the other queries.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionRadioCities.containsKey(_tmpKey)) {
                _collectionRadioCities.put(_tmpKey, new ArrayList<RadioCityExtended>());
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionStreams.containsKey(_tmpKey_1)) {
                _collectionStreams.put(_tmpKey_1, new ArrayList<RadioStreamEntity>());
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _collectionActions.put(_tmpKey_2, null);
            }
            // Rewinds so the items are built from the first row onward.
            _cursor.moveToPosition(-1);
            // The action fetch queries radio_action again rather than reusing the joined row,
            // because radio.* carries no action columns.
            fetchRadioCities(_collectionRadioCities);
            fetchStreams(_collectionStreams);
            fetchActions(_collectionActions);
            // One item per joined row, kept in the order of descending play count.
            final List<RadioExtended> _result = new ArrayList<RadioExtended>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final RadioExtended _item;
              final RadioEntity _tmpRadio;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              final long _tmpPosition;
              _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
              final String _tmpSearchTerms;
              _tmpSearchTerms = _cursor.getString(_cursorIndexOfSearchTerms);
              _tmpRadio = new RadioEntity(_tmpId, _tmpName, _tmpImage, _tmpPosition, _tmpSearchTerms);
              final ArrayList<RadioCityExtended> _tmpRadioCitiesCollection = _collectionRadioCities.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<RadioStreamEntity> _tmpStreamsCollection = _collectionStreams.get(_cursor.getLong(_cursorIndexOfId));
              // Every radio here was selected through a radio_action row, so within this
              // transaction the action lookup finds that row.
              final RadioAction _tmpActionsCollection = _collectionActions.get(_cursor.getLong(_cursorIndexOfId));
              _item = new RadioExtended(_tmpRadio,_tmpRadioCitiesCollection,_tmpStreamsCollection,_tmpActionsCollection);
              _result.add(_item);
            }
            // Reached only when every row has been built, so the transaction is committed only in
            // that case.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor even when building an item throws.
            _cursor.close();
          }
        } finally {
          // Ends the transaction, with a rollback when success was not marked.
          db.endTransaction();
        }
      }
    });
  }

  /**
   * Emits up to 50 radios that have been played (last_time_played is not 0), most recently played
   * first, and emits again after writes to the listed tables. With 51 played radios, the one
   * played longest ago is left out.
   */
  @Override
  public Flow<List<RadioExtended>> observeRecentRadios() {
    // LIMIT 50 is applied after the ordering, so it keeps the 50 newest plays.
    final String _sql = "SELECT radio.* FROM radio JOIN radio_action ON radio.id=radio_action.radio_id WHERE radio_action.last_time_played != 0 ORDER BY radio_action.last_time_played DESC LIMIT 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same five tables trigger new emissions as in the other flows.
    return CoroutinesRoom.createFlow(db, true, new String[] {"city","radio_city","radio_stream","radio_action","radio"}, new Callable<List<RadioExtended>>() {
      @Override
      protected void finalize() {
        // Released only at finalization, because each emission re-runs the same statement.
        _statement.release();
      }

      @Override
      public List<RadioExtended> call() {
        // Keeps the limited radio list and its relations in one consistent view.
        db.beginTransaction();
        try {
          // true: this cursor is rewound for a second pass, so Room may copy its rows into memory.
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "search_terms");
            final LongSparseArray<ArrayList<RadioCityExtended>> _collectionRadioCities = new LongSparseArray<ArrayList<RadioCityExtended>>();
            final LongSparseArray<ArrayList<RadioStreamEntity>> _collectionStreams = new LongSparseArray<ArrayList<RadioStreamEntity>>();
            final LongSparseArray<RadioAction> _collectionActions = new LongSparseArray<RadioAction>();
            // At most 50 ids are collected, so each relation fetch stays well below the 999 split.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionRadioCities.containsKey(_tmpKey)) {
                _collectionRadioCities.put(_tmpKey, new ArrayList<RadioCityExtended>());
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionStreams.containsKey(_tmpKey_1)) {
                _collectionStreams.put(_tmpKey_1, new ArrayList<RadioStreamEntity>());
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _collectionActions.put(_tmpKey_2, null);
            }
            // Rewinds before the second pass builds the items.
            _cursor.moveToPosition(-1);
            // Only the radios that passed the limit get relations loaded.
            fetchRadioCities(_collectionRadioCities);
            fetchStreams(_collectionStreams);
            fetchActions(_collectionActions);
            // Sized to the row count, because each row yields exactly one item.
            final List<RadioExtended> _result = new ArrayList<RadioExtended>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final RadioExtended _item;
              final RadioEntity _tmpRadio;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              final long _tmpPosition;
              _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
              final String _tmpSearchTerms;
              _tmpSearchTerms = _cursor.getString(_cursorIndexOfSearchTerms);
              _tmpRadio = new RadioEntity(_tmpId, _tmpName, _tmpImage, _tmpPosition, _tmpSearchTerms);
              // Looked up by the same id the first pass stored, so every lookup finds the entry
              // made for that radio.
              final ArrayList<RadioCityExtended> _tmpRadioCitiesCollection = _collectionRadioCities.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<RadioStreamEntity> _tmpStreamsCollection = _collectionStreams.get(_cursor.getLong(_cursorIndexOfId));
              final RadioAction _tmpActionsCollection = _collectionActions.get(_cursor.getLong(_cursorIndexOfId));
              _item = new RadioExtended(_tmpRadio,_tmpRadioCitiesCollection,_tmpStreamsCollection,_tmpActionsCollection);
              _result.add(_item);
            }
            // Marked successful only after all the items are built.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closed whether or not the loop finishes.
            _cursor.close();
          }
        } finally {
          // Ends the transaction in every case, rolling it back when success was not marked.
          db.endTransaction();
        }
      }
    });
  }

  /**
   * Suspends until the radio with the given id has been read with its relations, and returns null
   * when no radio has that id.
   */
  @Override
  public Object getRadioById(final long id, final Continuation<? super RadioExtended> $completion) {
    final String _sql = "SELECT * FROM radio WHERE id=?";
    // Pooled statement with room for the single id argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Position 1 is the only ? in the statement text.
    _statement.bindLong(_argIndex, id);
    // Given to CoroutinesRoom.execute, which cancels it when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // true runs the callable in a transaction on Room's executor, and the result is delivered
    // through $completion.
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<RadioExtended>() {
      @Override
      public RadioExtended call() {
        // The radio row and its relation rows are read in one transaction.
        db.beginTransaction();
        try {
          // true: this cursor is read twice, with the relation queries in between, so Room may
          // copy its rows.
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "search_terms");
            final LongSparseArray<ArrayList<RadioCityExtended>> _collectionRadioCities = new LongSparseArray<ArrayList<RadioCityExtended>>();
            final LongSparseArray<ArrayList<RadioStreamEntity>> _collectionStreams = new LongSparseArray<ArrayList<RadioStreamEntity>>();
            final LongSparseArray<RadioAction> _collectionActions = new LongSparseArray<RadioAction>();
            // For an id with no radio, this loop adds nothing, the fetches below return at once on
            // their empty maps, and the result is null.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionRadioCities.containsKey(_tmpKey)) {
                _collectionRadioCities.put(_tmpKey, new ArrayList<RadioCityExtended>());
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionStreams.containsKey(_tmpKey_1)) {
                _collectionStreams.put(_tmpKey_1, new ArrayList<RadioStreamEntity>());
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _collectionActions.put(_tmpKey_2, null);
            }
            // Rewinds to before the first row; the moveToFirst below then positions on it.
            _cursor.moveToPosition(-1);
            // With one matching radio, each relation fetch binds a single id.
            fetchRadioCities(_collectionRadioCities);
            fetchStreams(_collectionStreams);
            fetchActions(_collectionActions);
            final RadioExtended _result;
            // moveToFirst returns false on an empty cursor, which selects the null result. Only
            // the first row is turned into the result.
            if (_cursor.moveToFirst()) {
              final RadioEntity _tmpRadio;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              final long _tmpPosition;
              _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
              final String _tmpSearchTerms;
              _tmpSearchTerms = _cursor.getString(_cursorIndexOfSearchTerms);
              _tmpRadio = new RadioEntity(_tmpId, _tmpName, _tmpImage, _tmpPosition, _tmpSearchTerms);
              // These lookups use the id of the row just read, which the first pass put in every
              // map.
              final ArrayList<RadioCityExtended> _tmpRadioCitiesCollection = _collectionRadioCities.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<RadioStreamEntity> _tmpStreamsCollection = _collectionStreams.get(_cursor.getLong(_cursorIndexOfId));
              final RadioAction _tmpActionsCollection = _collectionActions.get(_cursor.getLong(_cursorIndexOfId));
              _result = new RadioExtended(_tmpRadio,_tmpRadioCitiesCollection,_tmpStreamsCollection,_tmpActionsCollection);
            } else {
              _result = null;
            }
            // Committed whether a radio was found or null is returned.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closed before the statement is released.
            _cursor.close();
            // This statement serves one query only, so it goes back to the pool as soon as its
            // cursor is closed, unlike the flows, which keep theirs.
            _statement.release();
          }
        } finally {
          // Ends the transaction after the cursor and statement are released.
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * One-shot form of observeRecentRadios: suspends, then returns up to 50 played radios, most
   * recent first, with their relations.
   */
  @Override
  public Object getRecentRadios(final Continuation<? super List<RadioExtended>> $completion) {
    // Same SQL as observeRecentRadios: played radios only, newest first, at most 50.
    final String _sql = "SELECT radio.* FROM radio JOIN radio_action ON radio.id=radio_action.radio_id WHERE radio_action.last_time_played != 0 ORDER BY radio_action.last_time_played DESC LIMIT 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelled by CoroutinesRoom.execute when the caller's coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<RadioExtended>>() {
      @Override
      public List<RadioExtended> call() {
        // The radios and their relations are read in a single transaction.
        db.beginTransaction();
        try {
          // true: this cursor is rewound after the relation maps are seeded, so Room may copy it.
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "search_terms");
            final LongSparseArray<ArrayList<RadioCityExtended>> _collectionRadioCities = new LongSparseArray<ArrayList<RadioCityExtended>>();
            final LongSparseArray<ArrayList<RadioStreamEntity>> _collectionStreams = new LongSparseArray<ArrayList<RadioStreamEntity>>();
            final LongSparseArray<RadioAction> _collectionActions = new LongSparseArray<RadioAction>();
            // Seeds the relation maps; with LIMIT 50 there are never more than 50 ids to fetch.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionRadioCities.containsKey(_tmpKey)) {
                _collectionRadioCities.put(_tmpKey, new ArrayList<RadioCityExtended>());
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionStreams.containsKey(_tmpKey_1)) {
                _collectionStreams.put(_tmpKey_1, new ArrayList<RadioStreamEntity>());
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _collectionActions.put(_tmpKey_2, null);
            }
            // Rewinds so the items are built from the first row onward.
            _cursor.moveToPosition(-1);
            // Relation queries run after the radio query, inside the same transaction.
            fetchRadioCities(_collectionRadioCities);
            fetchStreams(_collectionStreams);
            fetchActions(_collectionActions);
            // One item per row, kept in last-played order.
            final List<RadioExtended> _result = new ArrayList<RadioExtended>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final RadioExtended _item;
              final RadioEntity _tmpRadio;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              final long _tmpPosition;
              _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
              final String _tmpSearchTerms;
              _tmpSearchTerms = _cursor.getString(_cursorIndexOfSearchTerms);
              _tmpRadio = new RadioEntity(_tmpId, _tmpName, _tmpImage, _tmpPosition, _tmpSearchTerms);
              // Every id was seeded in the first pass, so these lookups find its entries; the
              // action can still be null.
              final ArrayList<RadioCityExtended> _tmpRadioCitiesCollection = _collectionRadioCities.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<RadioStreamEntity> _tmpStreamsCollection = _collectionStreams.get(_cursor.getLong(_cursorIndexOfId));
              final RadioAction _tmpActionsCollection = _collectionActions.get(_cursor.getLong(_cursorIndexOfId));
              _item = new RadioExtended(_tmpRadio,_tmpRadioCitiesCollection,_tmpStreamsCollection,_tmpActionsCollection);
              _result.add(_item);
            }
            // Commits only when every row has been built.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closed before the statement is released.
            _cursor.close();
            // Released here because the statement is used for this one query only.
            _statement.release();
          }
        } finally {
          // Runs even when an exception skipped the success mark, which leads to a rollback.
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Suspends and returns the radio with the lowest position, with its relations, or null when the
   * radio table is empty.
   */
  @Override
  public Object getFirstRadio(final Continuation<? super RadioExtended> $completion) {
    // POSITION names the same column as position, since SQLite identifiers ignore case. If several
    // radios share the lowest position, which one LIMIT 1 keeps is not fixed by the query.
    final String _sql = "SELECT * FROM radio ORDER BY POSITION ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelled by CoroutinesRoom.execute when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<RadioExtended>() {
      @Override
      public RadioExtended call() {
        db.beginTransaction();
        try {
          // true: the cursor is read again after the relation fetches, so Room may copy it.
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "search_terms");
            final LongSparseArray<ArrayList<RadioCityExtended>> _collectionRadioCities = new LongSparseArray<ArrayList<RadioCityExtended>>();
            final LongSparseArray<ArrayList<RadioStreamEntity>> _collectionStreams = new LongSparseArray<ArrayList<RadioStreamEntity>>();
            final LongSparseArray<RadioAction> _collectionActions = new LongSparseArray<RadioAction>();
            // LIMIT 1 means at most one id reaches the relation maps.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionRadioCities.containsKey(_tmpKey)) {
                _collectionRadioCities.put(_tmpKey, new ArrayList<RadioCityExtended>());
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionStreams.containsKey(_tmpKey_1)) {
                _collectionStreams.put(_tmpKey_1, new ArrayList<RadioStreamEntity>());
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _collectionActions.put(_tmpKey_2, null);
            }
            // Rewinds before the moveToFirst below.
            _cursor.moveToPosition(-1);
            // On an empty table the three maps are empty, so each fetch returns without querying.
            fetchRadioCities(_collectionRadioCities);
            fetchStreams(_collectionStreams);
            fetchActions(_collectionActions);
            final RadioExtended _result;
            // False on an empty table, which leaves the result null.
            if (_cursor.moveToFirst()) {
              final RadioEntity _tmpRadio;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpImage;
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
              final long _tmpPosition;
              _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
              final String _tmpSearchTerms;
              _tmpSearchTerms = _cursor.getString(_cursorIndexOfSearchTerms);
              _tmpRadio = new RadioEntity(_tmpId, _tmpName, _tmpImage, _tmpPosition, _tmpSearchTerms);
              // The single row's id was seeded in the first pass, so its lists are found here.
              final ArrayList<RadioCityExtended> _tmpRadioCitiesCollection = _collectionRadioCities.get(_cursor.getLong(_cursorIndexOfId));
              final ArrayList<RadioStreamEntity> _tmpStreamsCollection = _collectionStreams.get(_cursor.getLong(_cursorIndexOfId));
              final RadioAction _tmpActionsCollection = _collectionActions.get(_cursor.getLong(_cursorIndexOfId));
              _result = new RadioExtended(_tmpRadio,_tmpRadioCitiesCollection,_tmpStreamsCollection,_tmpActionsCollection);
            } else {
              _result = null;
            }
            // Committed for a found radio and for a null result alike.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Returned to the pool once the single query is done.
            _statement.release();
          }
        } finally {
          // Ends the transaction after cleanup, committing or rolling back.
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Pages through the favourite radios, most played first. LimitOffsetPagingSource runs the
   * statement with a LIMIT and OFFSET for each page and invalidates itself when a listed table
   * changes. convertRows turns each page's rows into RadioExtended items.
   */
  @Override
  public PagingSource pageFavoriteRadios() {
    // Same join and order as observeFavoriteRadios, so paged and observed favourites come out in
    // the same order.
    final String _sql = "SELECT radio.* FROM radio JOIN radio_action ON radio.id=radio_action.radio_id WHERE radio_action.is_favorite=1 ORDER BY radio_action.amount_times_played DESC";
    // Acquired once and kept by the paging source for all its page loads.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Writes to any of these five tables invalidate the source, so the pager reloads.
    return new LimitOffsetPagingSource<RadioExtended>(_statement, db, "city","radio_city","radio_stream","radio_action","radio") {
      @Override
      protected List<RadioExtended> convertRows(Cursor _pageCursor) {
        // Paging hands over a cursor that only moves forward; the relations below need a second
        // pass, so the page is copied into memory first.
        final Cursor cursor = CursorUtil.copyAndClose(_pageCursor);
        // Columns are looked up on the in-memory copy; a missing column throws.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
        final int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndexOrThrow(cursor, "search_terms");
        final LongSparseArray<ArrayList<RadioCityExtended>> _collectionRadioCities = new LongSparseArray<ArrayList<RadioCityExtended>>();
        final LongSparseArray<ArrayList<RadioStreamEntity>> _collectionStreams = new LongSparseArray<ArrayList<RadioStreamEntity>>();
        final LongSparseArray<RadioAction> _collectionActions = new LongSparseArray<RadioAction>();
        // Only the radios on this page are gathered, so the relation queries for each page cover
        // just that page's ids.
        while (cursor.moveToNext()) {
          final long _tmpKey = cursor.getLong(_cursorIndexOfId);
          if (!_collectionRadioCities.containsKey(_tmpKey)) {
            _collectionRadioCities.put(_tmpKey, new ArrayList<RadioCityExtended>());
          }
          final long _tmpKey_1 = cursor.getLong(_cursorIndexOfId);
          if (!_collectionStreams.containsKey(_tmpKey_1)) {
            _collectionStreams.put(_tmpKey_1, new ArrayList<RadioStreamEntity>());
          }
          final long _tmpKey_2 = cursor.getLong(_cursorIndexOfId);
          _collectionActions.put(_tmpKey_2, null);
        }
        // The in-memory copy supports rewinding, so the second pass starts again at the first row.
        cursor.moveToPosition(-1);
        // Relations are loaded separately for each page, after the page's rows are known.
        fetchRadioCities(_collectionRadioCities);
        fetchStreams(_collectionStreams);
        fetchActions(_collectionActions);
        // One item per row on the page, kept in play-count order.
        final List<RadioExtended> _res = new ArrayList<RadioExtended>(cursor.getCount());
        while(cursor.moveToNext()) {
          final RadioExtended _item;
          final RadioEntity _tmpRadio;
          final long _tmpId;
          _tmpId = cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          _tmpName = cursor.getString(_cursorIndexOfName);
          final String _tmpImage;
          _tmpImage = cursor.getString(_cursorIndexOfImage);
          final long _tmpPosition;
          _tmpPosition = cursor.getLong(_cursorIndexOfPosition);
          final String _tmpSearchTerms;
          _tmpSearchTerms = cursor.getString(_cursorIndexOfSearchTerms);
          _tmpRadio = new RadioEntity(_tmpId, _tmpName, _tmpImage, _tmpPosition, _tmpSearchTerms);
          // Each id on the page was seeded in the first pass, so its lists are present; the action
          // can be null.
          final ArrayList<RadioCityExtended> _tmpRadioCitiesCollection = _collectionRadioCities.get(cursor.getLong(_cursorIndexOfId));
          final ArrayList<RadioStreamEntity> _tmpStreamsCollection = _collectionStreams.get(cursor.getLong(_cursorIndexOfId));
          final RadioAction _tmpActionsCollection = _collectionActions.get(cursor.getLong(_cursorIndexOfId));
          _item = new RadioExtended(_tmpRadio,_tmpRadioCitiesCollection,_tmpStreamsCollection,_tmpActionsCollection);
          _res.add(_item);
        }
        // The page keeps the cursor's row order.
        return _res;
      }
    };
  }

  /**
   * Pages through all radios in ascending position order, each item with its relations; the source
   * invalidates after writes to the listed tables.
   */
  @Override
  public PagingSource pageRadios() {
    // Same query as observeAllRadios; LimitOffsetPagingSource adds the LIMIT and OFFSET for each
    // page.
    final String _sql = "SELECT * FROM radio ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Invalidation follows writes to these five tables.
    return new LimitOffsetPagingSource<RadioExtended>(_statement, db, "city","radio_city","radio_stream","radio_action","radio") {
      @Override
      protected List<RadioExtended> convertRows(Cursor _pageCursor) {
        // Paging hands over a cursor that only moves forward; the relations below need a second
        // pass, so the page is copied into memory first.
        final Cursor cursor = CursorUtil.copyAndClose(_pageCursor);
        // The columns are looked up by name once per page, on the copied cursor.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
        final int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndexOrThrow(cursor, "search_terms");
        final LongSparseArray<ArrayList<RadioCityExtended>> _collectionRadioCities = new LongSparseArray<ArrayList<RadioCityExtended>>();
        final LongSparseArray<ArrayList<RadioStreamEntity>> _collectionStreams = new LongSparseArray<ArrayList<RadioStreamEntity>>();
        final LongSparseArray<RadioAction> _collectionActions = new LongSparseArray<RadioAction>();
        // Seeds each relation map with the ids on this page only.
        while (cursor.moveToNext()) {
          final long _tmpKey = cursor.getLong(_cursorIndexOfId);
          if (!_collectionRadioCities.containsKey(_tmpKey)) {
            _collectionRadioCities.put(_tmpKey, new ArrayList<RadioCityExtended>());
          }
          final long _tmpKey_1 = cursor.getLong(_cursorIndexOfId);
          if (!_collectionStreams.containsKey(_tmpKey_1)) {
            _collectionStreams.put(_tmpKey_1, new ArrayList<RadioStreamEntity>());
          }
          final long _tmpKey_2 = cursor.getLong(_cursorIndexOfId);
          _collectionActions.put(_tmpKey_2, null);
        }
        // Rewinds the copy so the item loop starts at the first row.
        cursor.moveToPosition(-1);
        // One set of relation queries per page load.
        fetchRadioCities(_collectionRadioCities);
        fetchStreams(_collectionStreams);
        fetchActions(_collectionActions);
        // Sized to the number of rows on this page.
        final List<RadioExtended> _res = new ArrayList<RadioExtended>(cursor.getCount());
        while(cursor.moveToNext()) {
          final RadioExtended _item;
          final RadioEntity _tmpRadio;
          final long _tmpId;
          _tmpId = cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          _tmpName = cursor.getString(_cursorIndexOfName);
          final String _tmpImage;
          _tmpImage = cursor.getString(_cursorIndexOfImage);
          final long _tmpPosition;
          _tmpPosition = cursor.getLong(_cursorIndexOfPosition);
          final String _tmpSearchTerms;
          _tmpSearchTerms = cursor.getString(_cursorIndexOfSearchTerms);
          _tmpRadio = new RadioEntity(_tmpId, _tmpName, _tmpImage, _tmpPosition, _tmpSearchTerms);
          // The lookups use the ids seeded above, so the lists are present.
          final ArrayList<RadioCityExtended> _tmpRadioCitiesCollection = _collectionRadioCities.get(cursor.getLong(_cursorIndexOfId));
          final ArrayList<RadioStreamEntity> _tmpStreamsCollection = _collectionStreams.get(cursor.getLong(_cursorIndexOfId));
          final RadioAction _tmpActionsCollection = _collectionActions.get(cursor.getLong(_cursorIndexOfId));
          _item = new RadioExtended(_tmpRadio,_tmpRadioCitiesCollection,_tmpStreamsCollection,_tmpActionsCollection);
          _res.add(_item);
        }
        // Returned in position order, as the page's rows were read.
        return _res;
      }
    };
  }

  /**
   * Pages through the radios whose search_terms contain query anywhere, in position order. For
   * example, "jazz" matches "smooth jazz fm", and SQLite's default LIKE also lets "JAZZ" match,
   * because it ignores case for ASCII letters. A % or _ inside query still acts as a wildcard, and
   * an empty query matches every row whose search_terms is not null.
   */
  @Override
  public PagingSource searchRadios(final String query) {
    // The || operator builds the pattern '%query%' inside SQL, so query stays a bound parameter
    // and is not pasted into the statement text.
    final String _sql = "SELECT * FROM radio WHERE search_terms LIKE '%' || ? || '%' ORDER BY position ASC";
    // The statement has room for one argument, the search text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here; every page load and every reload after invalidation reuses this binding.
    _statement.bindString(_argIndex, query);
    // Search results are invalidated by writes to the same five tables as the other queries.
    return new LimitOffsetPagingSource<RadioExtended>(_statement, db, "city","radio_city","radio_stream","radio_action","radio") {
      @Override
      protected List<RadioExtended> convertRows(Cursor _pageCursor) {
        // Paging hands over a cursor that only moves forward; the relations below need a second
        // pass, so the page is copied into memory first.
        final Cursor cursor = CursorUtil.copyAndClose(_pageCursor);
        // The column lookups happen on the copy, and a missing column throws.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
        final int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndexOrThrow(cursor, "search_terms");
        final LongSparseArray<ArrayList<RadioCityExtended>> _collectionRadioCities = new LongSparseArray<ArrayList<RadioCityExtended>>();
        final LongSparseArray<ArrayList<RadioStreamEntity>> _collectionStreams = new LongSparseArray<ArrayList<RadioStreamEntity>>();
        final LongSparseArray<RadioAction> _collectionActions = new LongSparseArray<RadioAction>();
        // Only this page's matches are gathered for the relation queries.
        while (cursor.moveToNext()) {
          final long _tmpKey = cursor.getLong(_cursorIndexOfId);
          if (!_collectionRadioCities.containsKey(_tmpKey)) {
            _collectionRadioCities.put(_tmpKey, new ArrayList<RadioCityExtended>());
          }
          final long _tmpKey_1 = cursor.getLong(_cursorIndexOfId);
          if (!_collectionStreams.containsKey(_tmpKey_1)) {
            _collectionStreams.put(_tmpKey_1, new ArrayList<RadioStreamEntity>());
          }
          final long _tmpKey_2 = cursor.getLong(_cursorIndexOfId);
          _collectionActions.put(_tmpKey_2, null);
        }
        // Rewinds the copy for the item-building pass.
        cursor.moveToPosition(-1);
        // Relation queries run for each page of matches, after the page's rows are known.
        fetchRadioCities(_collectionRadioCities);
        fetchStreams(_collectionStreams);
        fetchActions(_collectionActions);
        // One item per match on this page.
        final List<RadioExtended> _res = new ArrayList<RadioExtended>(cursor.getCount());
        while(cursor.moveToNext()) {
          final RadioExtended _item;
          final RadioEntity _tmpRadio;
          final long _tmpId;
          _tmpId = cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          _tmpName = cursor.getString(_cursorIndexOfName);
          final String _tmpImage;
          _tmpImage = cursor.getString(_cursorIndexOfImage);
          final long _tmpPosition;
          _tmpPosition = cursor.getLong(_cursorIndexOfPosition);
          final String _tmpSearchTerms;
          _tmpSearchTerms = cursor.getString(_cursorIndexOfSearchTerms);
          _tmpRadio = new RadioEntity(_tmpId, _tmpName, _tmpImage, _tmpPosition, _tmpSearchTerms);
          // These lookups find the entries that the first pass made for this page's ids.
          final ArrayList<RadioCityExtended> _tmpRadioCitiesCollection = _collectionRadioCities.get(cursor.getLong(_cursorIndexOfId));
          final ArrayList<RadioStreamEntity> _tmpStreamsCollection = _collectionStreams.get(cursor.getLong(_cursorIndexOfId));
          final RadioAction _tmpActionsCollection = _collectionActions.get(cursor.getLong(_cursorIndexOfId));
          _item = new RadioExtended(_tmpRadio,_tmpRadioCitiesCollection,_tmpStreamsCollection,_tmpActionsCollection);
          _res.add(_item);
        }
        // The page's items come out in ascending position order, as the query sorted them.
        return _res;
      }
    };
  }
}
