/*
 * Reads head genres together with their genres, and each genre with its head genre and radios,
 * from a Room database, inside one transaction per public query. Both queries pass their cursor to
 * convertHeadGenres, which collects the head genre ids, has fetchGenres fill a list for each id,
 * and then builds one result per row in cursor order. fetchGenres resolves its genres' head genres
 * through fetchHeadGenres and their radios through fetchGenreRadios, which hands the radio ids on
 * to RadioExtendedDaoImpl. Each fetch step takes a LongSparseArray keyed by id, looks up all keys
 * with one IN query, and fills the values of that same map.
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

import app.db.entity.GenreEntity;
import app.db.entity.HeadGenreEntity;
import app.extended.GenreExtended;
import app.extended.HeadGenreExtended;
import app.extended.RadioExtended;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class HeadGenreExtendedDaoImpl extends HeadGenreExtendedDao {
  private final RoomDatabase db;

  // Loads the radios (with their own relations) of the genres.
  private final RadioExtendedDaoImpl radioDao;

  public HeadGenreExtendedDaoImpl(final RoomDatabase __db) {
    this.db = __db;
    this.radioDao = new RadioExtendedDaoImpl(__db);
  }

  /**
   * Empty, because every column this class reads is taken straight from the cursor as a long or a
   * string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Resolves every head genre id held as a key in the map to its row; an id with no row keeps its
   * null.
   */
  private void fetchHeadGenres(final LongSparseArray<HeadGenreEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Above 999 keys the map is split: RelationUtil feeds this method chunks of at most 999 ids,
    // so the IN list stays within SQLite's bound parameter limit; 1500 ids become one call with
    // 999 and one with 501. The false flag says the values are single entities rather than lists,
    // so each chunk's entities are copied back into _map.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
        fetchHeadGenres(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name` FROM `head_genre` WHERE `id` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key; the loop below binds the keys from index 1 upward in the map's key
    // order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // Without an id column no row can be matched, so every key keeps its null.
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only ids that were asked for are written; columns 0 and 1 follow the SELECT order, id
        // then name.
        if (_map.containsKey(_tmpKey)) {
          _map.put(_tmpKey, new HeadGenreEntity(_cursor.getLong(0), _cursor.getString(1)));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each genre's list with the radios linked to it through radio_genre. Callers put an
   * empty list under each genre id beforehand.
   */
  private void fetchGenreRadios(final LongSparseArray<ArrayList<RadioExtended>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // The values here are the callers' own lists, so the true flag lets each chunk add into those
    // same lists with nothing to copy back.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        fetchGenreRadios(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `radio_id`,`genre_id` FROM `radio_genre` WHERE `genre_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "genre_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final LongSparseArray<RadioExtended> _collectionRadio = new LongSparseArray<RadioExtended>();
      // First pass: each linked radio id goes in once, however many genres share it, so radio 5
      // linked to genres 2 and 3 is fetched one time.
      while (_cursor.moveToNext()) {
        _collectionRadio.put(_cursor.getLong(0), null);
      }
      // Rewound so the second pass can pair each link row with the radios fetched in between.
      _cursor.moveToPosition(-1);
      radioDao.fetchRadios(_collectionRadio);
      while (_cursor.moveToNext()) {
        // Second pass: in the example, radio 5 is added to both genre 2's list and genre 3's list.
        final ArrayList<RadioExtended> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        final RadioExtended _tmpRadio = _collectionRadio.get(_cursor.getLong(0));
        // As with a join through radio_genre, a link whose radio is missing is left out.
        if (_tmpRelation != null && _tmpRadio != null) {
          _tmpRelation.add(_tmpRadio);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each head genre's list with its genres, each with its head genre and radios. Callers put
   * an empty list under each head genre id beforehand.
   */
  private void fetchGenres(final LongSparseArray<ArrayList<GenreExtended>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        fetchGenres(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`head_genre_id` FROM `genre` WHERE `head_genre_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "head_genre_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final LongSparseArray<HeadGenreEntity> _collectionHeadGenre = new LongSparseArray<HeadGenreEntity>();
      final LongSparseArray<ArrayList<RadioExtended>> _collectionRadios = new LongSparseArray<ArrayList<RadioExtended>>();
      // First pass: collects each genre's head genre id and gives every genre id an empty radio
      // list, so the radio fetch below has a key for every genre.
      while (_cursor.moveToNext()) {
        _collectionHeadGenre.put(_cursor.getLong(2), null);
        final long _tmpKey = _cursor.getLong(0);
        if (!_collectionRadios.containsKey(_tmpKey)) {
          _collectionRadios.put(_tmpKey, new ArrayList<RadioExtended>());
        }
      }
      _cursor.moveToPosition(-1);
      // Both lookups finish before the cursor is read again, because the second pass needs their
      // results.
      fetchHeadGenres(_collectionHeadGenre);
      fetchGenreRadios(_collectionRadios);
      while (_cursor.moveToNext()) {
        final ArrayList<GenreExtended> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final GenreEntity _tmpGenre = new GenreEntity(_cursor.getLong(0), _cursor.getString(1), _cursor.getLong(2));
          // The radio list cannot be null here, since the first pass put one under every genre id.
          _tmpRelation.add(new GenreExtended(_tmpGenre, _collectionHeadGenre.get(_cursor.getLong(2)), _collectionRadios.get(_cursor.getLong(0))));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Builds one HeadGenreExtended per head_genre row, with its genres.
   */
  private List<HeadGenreExtended> convertHeadGenres(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final LongSparseArray<ArrayList<GenreExtended>> _collectionGenres = new LongSparseArray<ArrayList<GenreExtended>>();
    while (_cursor.moveToNext()) {
      final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
      // A repeated id keeps its first list, so rows sharing an id share one list of genres.
      if (!_collectionGenres.containsKey(_tmpKey)) {
        _collectionGenres.put(_tmpKey, new ArrayList<GenreExtended>());
      }
    }
    _cursor.moveToPosition(-1);
    fetchGenres(_collectionGenres);
    // The second pass walks the same rows in the same order, so the result keeps the query's
    // order, by name for getAllHeadGenres.
    final List<HeadGenreExtended> _result = new ArrayList<HeadGenreExtended>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final HeadGenreEntity _tmpHeadGenre = new HeadGenreEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName));
      _result.add(new HeadGenreExtended(_tmpHeadGenre, _collectionGenres.get(_cursor.getLong(_cursorIndexOfId))));
    }
    return _result;
  }

  @Override
  public HeadGenreExtended getHeadGenreById(final long id) {
    final String _sql = "SELECT * FROM head_genre WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    db.assertNotSuspendingTransaction();
    // One transaction, so the head genre and its relations are read from one snapshot.
    db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
      try {
        final List<HeadGenreExtended> _rows = convertHeadGenres(_cursor);
        // No row gives null; otherwise the first row, with its genres already loaded.
        final HeadGenreExtended _result = _rows.isEmpty() ? null : _rows.get(0);
        // Marked successful only after every relation has been read; an exception skips this line,
        // and endTransaction then rolls back.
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
  public List<HeadGenreExtended> getAllHeadGenres() {
    final String _sql = "SELECT * FROM head_genre ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
      try {
        final List<HeadGenreExtended> _result = convertHeadGenres(_cursor);
        db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement released even when conversion throws, and the
        // transaction ends after them in the outer finally.
        _cursor.close();
        _statement.release();
      }
    } finally {
      db.endTransaction();
    }
  }
}
