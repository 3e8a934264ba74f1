/*
 * Stores and reads podcast rows in a Room database through two statement adapters built once in
 * the constructor: an INSERT OR IGNORE adapter and an UPDATE OR ABORT adapter keyed on id. Every
 * write runs between beginTransaction and endTransaction, so a thrown error rolls it back. Reads
 * map each cursor row to a PodcastEntity by looking up the ten column indices by name. They run
 * once for the suspend call, again on each table change for the Flows, or once per page for the
 * LimitOffsetPagingSource readers sorted by position. Most blocking methods first assert that no
 * suspending transaction is active; ensureInserted and ensureAllInserted only wrap the superclass
 * logic in a transaction.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.PodcastEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class PodcastDaoImpl extends PodcastDao {
    /**
     * Shared by every method: it opens the transactions, runs the queries and is the invalidation
     * source that the Flows and paging sources listen to.
     */
    private final RoomDatabase database;

    /**
     * Holds the INSERT OR IGNORE statement; used only by lookupId and lookupIds.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Holds the UPDATE OR ABORT statement keyed on id; used only by insert and insertAll.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public PodcastDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // OR IGNORE means a row that hits a constraint, such as an id already present, is
                // skipped without an exception, and the stored row keeps its old values.
                return "INSERT OR IGNORE INTO `podcast` (`id`,`artist_name`,`collection_name`,`feed_url`,`artwork_url_100`,`artwork_url_600`,`search_terms`,`position`,`description`,`explicit`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Slot numbers are 1-based and must follow the column order in the INSERT text above;
            // moving a column in one place without the other writes values into the wrong columns.
            protected void bindEntity(SupportSQLiteStatement statement, PodcastEntity item) {
                statement.bindLong(1, item.getId());
                statement.bindString(2, item.getArtistName());
                statement.bindString(3, item.getCollectionName());
                statement.bindString(4, item.getFeedUrl());
                statement.bindString(5, item.getArtworkUrl100());
                statement.bindString(6, item.getArtworkUrl600());
                statement.bindString(7, item.getSearchTerms());
                statement.bindLong(8, item.getPosition());
                statement.bindString(9, item.getDescription());
                // The boolean is stored as the integer 1 or 0, and every reader below treats any
                // nonzero value as true.
                statement.bindLong(10, item.isExplicit() ? 1L : 0L);
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object item) {
                bindEntity(statement, (PodcastEntity) item);
            }
        };

        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Eleven placeholders: the ten SET values, then the id in the WHERE clause. OR
                // ABORT makes a constraint violation throw and undo this statement.
                return "UPDATE OR ABORT `podcast` SET `id` = ?,`artist_name` = ?,`collection_name` = ?,`feed_url` = ?,`artwork_url_100` = ?,`artwork_url_600` = ?,`search_terms` = ?,`position` = ?,`description` = ?,`explicit` = ? WHERE `id` = ?";
            }

            protected void bindEntity(SupportSQLiteStatement statement, PodcastEntity item) {
                statement.bindLong(1, item.getId());
                statement.bindString(2, item.getArtistName());
                statement.bindString(3, item.getCollectionName());
                statement.bindString(4, item.getFeedUrl());
                statement.bindString(5, item.getArtworkUrl100());
                statement.bindString(6, item.getArtworkUrl600());
                statement.bindString(7, item.getSearchTerms());
                statement.bindLong(8, item.getPosition());
                statement.bindString(9, item.getDescription());
                statement.bindLong(10, item.isExplicit() ? 1L : 0L);
                // Slot 11 binds the same id as slot 1, so the target row is found by the entity's
                // own id and its id column is rewritten with the value it already has.
                statement.bindLong(11, item.getId());
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object item) {
                bindEntity(statement, (PodcastEntity) item);
            }
        };
    }

    /**
     * Returns an empty list because every column maps directly to a long, int or String, so no
     * type converters are involved.
     */
    public static List getRequiredConverters() {
        return (List) Collections.emptyList();
    }

    @Override
    public long lookupId(PodcastEntity item) {
        long insertedId;
        // Guards this blocking write against being called from inside a suspending transaction on
        // this thread.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Returns the new rowid, or -1 when OR IGNORE skipped the row because of a conflict.
            insertedId = this.insertAdapter.insertAndReturnId(item);
            this.database.setTransactionSuccessful();
        } finally {
            // Runs even on an exception; if setTransactionSuccessful was not reached, the insert
            // is rolled back.
            this.database.endTransaction();
        }

        return insertedId;
    }

    @Override
    public List<Long> lookupIds(List items) {
        List ids;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Returns one id per item, in input order, with -1 for skipped rows. For example, a
            // new item followed by one whose id already exists gives [newRowId, -1].
            ids = this.insertAdapter.insertAndReturnIdsList(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return ids;
    }

    @Override
    public Object getByIdSuspend(long id, Continuation continuation) {
        // Takes a pooled query with one bind slot; it must be released after use, which the
        // finally block below does.
        RoomSQLiteQuery acquiredQuery = RoomSQLiteQuery.acquire("SELECT * FROM podcast WHERE id=?", 1);
        acquiredQuery.bindLong(1, id);
        // The signal lets a cancelled coroutine interrupt the query while it is running.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag runs the callable outside a transaction. The continuation resumes with
        // the entity, or with null when no row matches.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable() {
            @Override
            public PodcastEntity call() {
                PodcastEntity response = null;
                // The false flag reads the cursor directly instead of copying it first.
                Cursor cursor = DBUtil.query(PodcastDaoImpl.this.database, acquiredQuery, false, null);

                try {
                    // Looking the indices up by name makes the column order of SELECT *
                    // irrelevant. A missing column throws IllegalArgumentException.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
                    int collectionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collection_name");
                    int feedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feed_url");
                    int artworkUrl100Index = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url_100");
                    int artworkUrl600Index = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url_600");
                    int searchTermsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_terms");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                    // Only the first row is read; when nothing matches, response stays null and
                    // null is returned.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String artistName = cursor.getString(artistNameIndex);
                        String collectionName = cursor.getString(collectionNameIndex);
                        String feedUrl = cursor.getString(feedUrlIndex);
                        String artworkUrl100 = cursor.getString(artworkUrl100Index);
                        String artworkUrl600 = cursor.getString(artworkUrl600Index);
                        String searchTerms = cursor.getString(searchTermsIndex);
                        long position = cursor.getLong(positionIndex);
                        String description = cursor.getString(descriptionIndex);
                        // Reverses the 1/0 encoding used when binding.
                        boolean explicit = cursor.getInt(explicitIndex) != 0;
                        PodcastEntity entity = new PodcastEntity(id, artistName, collectionName, feedUrl, artworkUrl100, artworkUrl600, searchTerms, position, description, explicit);
                        response = entity;
                    }

                    PodcastEntity result = response;
                    return result;
                } finally {
                    cursor.close();
                    // The query is used once, so it goes back to the pool right after the cursor
                    // is closed.
                    acquiredQuery.release();
                }
            }
        }, continuation);
    }

    @Override
    public Flow observeById(long id) {
        // Unlike getByIdSuspend, this query is kept for the whole lifetime of the Flow, because
        // the callable may run many times.
        RoomSQLiteQuery acquiredQuery = RoomSQLiteQuery.acquire("SELECT * FROM podcast WHERE id=?", 1);
        acquiredQuery.bindLong(1, id);
        // createFlow runs the callable once on collection and again whenever the podcast table is
        // invalidated. Each emission is the current entity, or null if the row is gone.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"podcast"}, new Callable() {
            @Override
            public PodcastEntity call() {
                PodcastEntity response = null;
                Cursor cursor = DBUtil.query(PodcastDaoImpl.this.database, acquiredQuery, false, null);

                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
                    int collectionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collection_name");
                    int feedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feed_url");
                    int artworkUrl100Index = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url_100");
                    int artworkUrl600Index = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url_600");
                    int searchTermsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_terms");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String artistName = cursor.getString(artistNameIndex);
                        String collectionName = cursor.getString(collectionNameIndex);
                        String feedUrl = cursor.getString(feedUrlIndex);
                        String artworkUrl100 = cursor.getString(artworkUrl100Index);
                        String artworkUrl600 = cursor.getString(artworkUrl600Index);
                        String searchTerms = cursor.getString(searchTermsIndex);
                        long position = cursor.getLong(positionIndex);
                        String description = cursor.getString(descriptionIndex);
                        boolean explicit = cursor.getInt(explicitIndex) != 0;
                        PodcastEntity entity = new PodcastEntity(id, artistName, collectionName, feedUrl, artworkUrl100, artworkUrl600, searchTerms, position, description, explicit);
                        response = entity;
                    }

                    PodcastEntity result = response;
                    return result;
                } finally {
                    // Only the cursor is closed after each run; the bound query stays alive for
                    // the next emission.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Release waits until the callable itself is collected, since the Flow can run the
                // query any number of times before that.
                acquiredQuery.release();
            }
        });
    }


    @Override
    public Flow observeFavorites() {
        // The inner join keeps only podcasts that have a podcast_action row with is_favorite=1.
        // The query has no bind arguments, so zero slots are acquired.
        RoomSQLiteQuery acquiredQuery = RoomSQLiteQuery.acquire("SELECT podcast.* FROM podcast JOIN podcast_action ON podcast.id=podcast_action.podcast_id WHERE podcast_action.is_favorite=1 ORDER BY position ASC", 0);
        // Listening to both tables means that changing a favourite flag, not just podcast data,
        // makes the list emit again.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"podcast", "podcast_action"}, new Callable() {
            @Override
            public List call() {
                Cursor cursor = DBUtil.query(PodcastDaoImpl.this.database, acquiredQuery, false, null);

                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
                    int collectionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collection_name");
                    int feedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feed_url");
                    int artworkUrl100Index = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url_100");
                    int artworkUrl600Index = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url_600");
                    int searchTermsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_terms");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                    // getCount sizes the list to the row count, so adding rows never has to grow
                    // it.
                    ArrayList response = new ArrayList(cursor.getCount());

                    while (true) {
                        // The cursor starts before the first row, so moveToNext visits every row
                        // in order. An empty result gives an empty list, not null.
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            String artistName = cursor.getString(artistNameIndex);
                            String collectionName = cursor.getString(collectionNameIndex);
                            String feedUrl = cursor.getString(feedUrlIndex);
                            String artworkUrl100 = cursor.getString(artworkUrl100Index);
                            String artworkUrl600 = cursor.getString(artworkUrl600Index);
                            String searchTerms = cursor.getString(searchTermsIndex);
                            long position = cursor.getLong(positionIndex);
                            String description = cursor.getString(descriptionIndex);
                            boolean explicit = cursor.getInt(explicitIndex) != 0;
                            PodcastEntity entity = new PodcastEntity(id, artistName, collectionName, feedUrl, artworkUrl100, artworkUrl600, searchTerms, position, description, explicit);
                            response.add(entity);
                        }

                        ArrayList podcastEntities = response;
                        // The inner loop consumes the whole cursor, so the outer loop always
                        // returns on its first pass.
                        return podcastEntities;
                    }
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                acquiredQuery.release();
            }
        });
    }

    @Override
    public void insert(PodcastEntity item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Runs the UPDATE statement from updateAdapter, which writes every column of the row
            // whose id equals the item's id.
            this.updateAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void insertAll(List items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Runs the UPDATE once per item inside one transaction. If the third item aborts, for
            // example, the first two updates are rolled back as well.
            this.updateAdapter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void deleteByIds(List ids) {
        this.database.assertNotSuspendingTransaction();
        // The IN clause is built at run time because the number of placeholders depends on the
        // list size.
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("DELETE FROM podcast WHERE id IN (");
        // With ids [3, 7], the SQL becomes DELETE FROM podcast WHERE id IN (?,?); 3 is bound to
        // slot 1 and 7 to slot 2.
        StringUtil.appendPlaceholders(stringBuilder, ids.size());
        stringBuilder.append(")");
        String query = stringBuilder.toString();
        // The statement is compiled for each call, since its text changes with the list size.
        SupportSQLiteStatement stmt = this.database.compileStatement(query);
        int argIndex = 1;
        Iterator iterator = ids.iterator();

        while (iterator.hasNext()) {
            Long value = (Long) iterator.next();
            // The boxed Long is unboxed for bindLong, so a null element throws
            // NullPointerException before any transaction is opened.
            stmt.bindLong(argIndex, value);

            ++argIndex;
        }

        // The transaction covers only the execution; binding happened above and does not touch the
        // database.
        this.database.beginTransaction();

        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void ensureInserted(PodcastEntity item) {
        // There is no suspending-transaction assertion here. Any database work the superclass does
        // through this DAO commits together, or is rolled back if it throws.
        this.database.beginTransaction();

        try {
            super.ensureInserted(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void ensureAllInserted(List items) {
        // Same as ensureInserted, but the whole list is handled in one transaction, so a failure
        // part way leaves none of the items written.
        this.database.beginTransaction();

        try {
            super.ensureAllInserted(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public PagingSource getFavoritesPagingSource() {
        String sql = "SELECT podcast.* FROM podcast JOIN podcast_action ON podcast.id=podcast_action.podcast_id WHERE podcast_action.is_favorite=1 ORDER BY position ASC";
        // Acquired once per PagingSource instance. After invalidation, Paging needs a new source,
        // so this method is called again.
        RoomSQLiteQuery act = RoomSQLiteQuery.acquire(sql, 0);
        // Favourites-only paging over the same join as observeFavorites. The base class adds LIMIT/OFFSET
        // per page and invalidates on changes to either table.
        LimitOffsetPagingSource pagingSource = new LimitOffsetPagingSource(act, this.database, new String[]{"podcast", "podcast_action"}) {
            @Override
            protected List convertRows(Cursor cursor) {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
                int collectionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collection_name");
                int feedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feed_url");
                int artworkUrl100Index = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url_100");
                int artworkUrl600Index = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url_600");
                int searchTermsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_terms");
                int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                List response = new ArrayList(cursor.getCount());

                while (true) {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String artistName = cursor.getString(artistNameIndex);
                        String collectionName = cursor.getString(collectionNameIndex);
                        String feedUrl = cursor.getString(feedUrlIndex);
                        String artworkUrl100 = cursor.getString(artworkUrl100Index);
                        String artworkUrl600 = cursor.getString(artworkUrl600Index);
                        String searchTerms = cursor.getString(searchTermsIndex);
                        long position = cursor.getLong(positionIndex);
                        String description = cursor.getString(descriptionIndex);
                        boolean explicit = cursor.getInt(explicitIndex) != 0;
                        PodcastEntity entity = new PodcastEntity(id, artistName, collectionName, feedUrl, artworkUrl100, artworkUrl600, searchTerms, position, description, explicit);
                        response.add(entity);
                    }

                    return response;
                }
            }
        };
        return pagingSource;
    }

    @Override
    public PagingSource getAllPagingSource() {
        // Lists every podcast with no filter; only changes to the podcast table invalidate this
        // source.
        String sql = "SELECT * FROM podcast ORDER BY position ASC";
        RoomSQLiteQuery act = RoomSQLiteQuery.acquire(sql, 0);
        LimitOffsetPagingSource pagingSource = new LimitOffsetPagingSource(act, this.database, new String[]{"podcast"}) {
            @Override
            protected List convertRows(Cursor cursor) {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
                int collectionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collection_name");
                int feedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feed_url");
                int artworkUrl100Index = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url_100");
                int artworkUrl600Index = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url_600");
                int searchTermsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_terms");
                int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                // Sized to the page's row count, not to the whole table.
                List response = new ArrayList(cursor.getCount());

                while (true) {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String artistName = cursor.getString(artistNameIndex);
                        String collectionName = cursor.getString(collectionNameIndex);
                        String feedUrl = cursor.getString(feedUrlIndex);
                        String artworkUrl100 = cursor.getString(artworkUrl100Index);
                        String artworkUrl600 = cursor.getString(artworkUrl600Index);
                        String searchTerms = cursor.getString(searchTermsIndex);
                        long position = cursor.getLong(positionIndex);
                        String description = cursor.getString(descriptionIndex);
                        boolean explicit = cursor.getInt(explicitIndex) != 0;
                        PodcastEntity entity = new PodcastEntity(id, artistName, collectionName, feedUrl, artworkUrl100, artworkUrl600, searchTerms, position, description, explicit);
                        response.add(entity);
                    }

                    return response;
                }
            }
        };
        return pagingSource;
    }

    @Override
    public PagingSource getPagingSourceByName(String name) {
        // Concatenating '%' on both sides turns the argument into a substring match on
        // search_terms. For example, "jazz" matches "smooth jazz radio". SQLite LIKE ignores ASCII
        // case, and any % or _ inside name acts as a wildcard.
        RoomSQLiteQuery acquiredQuery = RoomSQLiteQuery.acquire("SELECT * FROM podcast WHERE search_terms LIKE '%' || ? || '%' ORDER BY position ASC", 1);
        // The argument is bound, not spliced into the SQL, so quotes in name cannot change the
        // statement.
        acquiredQuery.bindString(1, name);
        // This source is rebuilt after any podcast change, and the bound name travels with the
        // query into each page load.
        LimitOffsetPagingSource act = new LimitOffsetPagingSource(acquiredQuery, this.database, new String[]{"podcast"}) {
            @Override
            protected List convertRows(Cursor cursor) {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
                int collectionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collection_name");
                int feedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feed_url");
                int artworkUrl100Index = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url_100");
                int artworkUrl600Index = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url_600");
                int searchTermsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_terms");
                int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                List response = new ArrayList(cursor.getCount());

                while (true) {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String artistName = cursor.getString(artistNameIndex);
                        String collectionName = cursor.getString(collectionNameIndex);
                        String feedUrl = cursor.getString(feedUrlIndex);
                        String artworkUrl100 = cursor.getString(artworkUrl100Index);
                        String artworkUrl600 = cursor.getString(artworkUrl600Index);
                        String searchTerms = cursor.getString(searchTermsIndex);
                        long position = cursor.getLong(positionIndex);
                        String description = cursor.getString(descriptionIndex);
                        boolean explicit = cursor.getInt(explicitIndex) != 0;
                        PodcastEntity entity = new PodcastEntity(id, artistName, collectionName, feedUrl, artworkUrl100, artworkUrl600, searchTerms, position, description, explicit);
                        response.add(entity);
                    }

                    return response;
                }
            }
        };
        return act;
    }

    @Override
    public List getAllIds() {
        // Reads only the id column, without mapping full entities.
        String _sql = "SELECT id FROM podcast";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // This runs on the calling thread and blocks it, unlike the suspend and Flow readers.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {
            ArrayList _result = new ArrayList(_cursor.getCount());

            while (true) {
                while (_cursor.moveToNext()) {
                    // Column 0 is the only selected column. The long is boxed to Long, so the list
                    // holds boxed values.
                    Long _item = _cursor.getLong(0);

                    _result.add(_item);
                }

                return _result;
            }
        } finally {
            _cursor.close();
            // The query is used once and goes back to the pool here, after the cursor is closed,
            // even if reading throws.
            _statement.release();
        }
    }
}
