/*
 * Loads episodes with the podcast each belongs to. Both public reads query the episode table
 * inside a transaction and hand the cursor to convertEpisodes, which collects the distinct podcast
 * ids as map keys, rewinds, lets fetchPodcasts replace each null value with its podcast row, and
 * then builds one EpisodeExtended per episode row in cursor order. Every episode row must convert
 * to a non-null date and have an existing podcast, or the read throws IllegalStateException.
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

import app.db.converter.DateConverter;
import app.db.entity.EpisodeEntity;
import app.db.entity.PodcastEntity;
import app.extended.EpisodeExtended;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

public final class EpisodeExtendedDaoImpl extends EpisodeExtendedDao {
  private final RoomDatabase db;

  /**
   * Created with the DAO and used for every row in convertEpisodes to turn the publish_date value
   * into the Date that EpisodeEntity takes.
   */
  private final DateConverter dateConverter = new DateConverter();

  public EpisodeExtendedDaoImpl(final RoomDatabase __db) {
    this.db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Resolves every podcast id held as a key in the map to its row; an id with no row keeps its
   * null.
   */
  private void fetchPodcasts(final LongSparseArray<PodcastEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Over 999 keys, the map is fetched in batches of at most 999, SQLite's default
    // bound-parameter limit; 1,200 podcast ids give batches of 999 and 201.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
        fetchPodcasts(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`artist_name`,`collection_name`,`feed_url`,`artwork_url_100`,`artwork_url_600`,`search_terms`,`position`,`description`,`explicit` FROM `podcast` WHERE `id` IN (");
    final int _inputSize = _map.size();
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
      // Without an id column nothing can be matched, so every value stays null and convertEpisodes
      // then throws on its first row.
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // containsKey keeps to the requested ids; each hit overwrites the null placeholder.
        if (_map.containsKey(_tmpKey)) {
          // Columns are read by position, matching the SELECT list from 0 id through 9 explicit,
          // where any non-zero integer becomes true.
          final PodcastEntity _value = new PodcastEntity(_cursor.getLong(0), _cursor.getString(1), _cursor.getString(2), _cursor.getString(3), _cursor.getString(4), _cursor.getString(5), _cursor.getString(6), _cursor.getLong(7), _cursor.getString(8), _cursor.getInt(9) != 0);
          _map.put(_tmpKey, _value);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Builds one EpisodeExtended per episode row, with its podcast.
   */
  private List<EpisodeExtended> convertEpisodes(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
    final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
    final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
    final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
    final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_id");
    final LongSparseArray<PodcastEntity> _collectionPodcast = new LongSparseArray<PodcastEntity>();
    while (_cursor.moveToNext()) {
      // Repeated podcast ids collapse into one key, so a podcast shared by 30 episodes is loaded
      // once.
      _collectionPodcast.put(_cursor.getLong(_cursorIndexOfPodcastId), null);
    }
    // Rewinds so the building pass reads from the first row again.
    _cursor.moveToPosition(-1);
    fetchPodcasts(_collectionPodcast);
    final List<EpisodeExtended> _result = new ArrayList<EpisodeExtended>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // isNull is checked first so a NULL column reaches the converter as a null Long rather than
      // as a number.
      final Long _tmp = _cursor.isNull(_cursorIndexOfPubDate) ? null : _cursor.getLong(_cursorIndexOfPubDate);
      final Date _tmpPubDate = dateConverter.fromTimestamp(_tmp);
      // A null Date aborts the whole read; since setTransactionSuccessful is never reached, the
      // caller's transaction ends unsuccessful.
      if (_tmpPubDate == null) {
        throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
      }
      final EpisodeEntity _tmpEpisode = new EpisodeEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfDescription), _cursor.getString(_cursorIndexOfImage), _cursor.getString(_cursorIndexOfUrl), _tmpPubDate, _cursor.getString(_cursorIndexOfDuration), _cursor.getInt(_cursorIndexOfSeasonNumber), _cursor.getInt(_cursorIndexOfEpisodeNumber), _cursor.getLong(_cursorIndexOfPodcastId));
      final PodcastEntity _tmpPodcast = _collectionPodcast.get(_cursor.getLong(_cursorIndexOfPodcastId));
      // An episode whose podcast_id found no podcast row fails here rather than returning an
      // episode without its podcast.
      if (_tmpPodcast == null) {
        throw new IllegalStateException("Relationship item 'podcast' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'podcast_id' and entityColumn named 'id'.");
      }
      _result.add(new EpisodeExtended(_tmpEpisode, _tmpPodcast));
    }
    return _result;
  }

  @Override
  public EpisodeExtended getEpisodeById(final long episodeId) {
    final String _sql = "SELECT * FROM episode WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, episodeId);
    db.assertNotSuspendingTransaction();
    // One transaction, so the episode and its podcast are read from one snapshot.
    db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
      try {
        final List<EpisodeExtended> _rows = convertEpisodes(_cursor);
        // A missing id yields an empty list from convertEpisodes and so null here; with several
        // rows only the first is kept.
        final EpisodeExtended _result = _rows.isEmpty() ? null : _rows.get(0);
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
  public List<EpisodeExtended> getPodcastEpisodes(final long podcastId) {
    final String _sql = "SELECT * FROM episode WHERE podcast_id = ? ORDER BY publish_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, podcastId);
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
      try {
        // convertEpisodes appends in cursor order, so the newest-first order of the query carries
        // into the list; with no episodes the podcast query is skipped, as fetchPodcasts returns
        // at once on an empty map, and the list is empty.
        final List<EpisodeExtended> _result = convertEpisodes(_cursor);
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
