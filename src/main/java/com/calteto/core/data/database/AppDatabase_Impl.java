/*
 * Supplies the concrete Room database: it creates twelve tables linked by cascading foreign keys,
 * compares the live schema with the layout the entities expect, and hands out one shared instance
 * per DAO. createOpenHelper wires a RoomOpenHelper delegate whose hooks Room drives.
 * createAllTables and onCreate run for a new file. onPreMigrate, the migrations and onPostMigrate
 * run for an older one. onValidateSchema runs after creating or migrating, and onOpen turns on
 * foreign-key enforcement and starts change tracking. The sixteen DAO getters all lock on this
 * object and build each implementation only on first use.
 */
package com.calteto.core.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.CityDao;
import app.dao.GenreDao;
import app.dao.CityDaoImpl;
import app.dao.EpisodeDao;
import app.dao.EpisodeDaoImpl;
import app.dao.GenreDaoImpl;
import app.dao.HeadGenreDao;
import app.dao.HeadGenreDaoImpl;
import app.dao.PodcastActionDao;
import app.dao.StateDao;
import app.dao.PodcastActionDaoImpl;
import app.dao.StateDaoImpl;
import app.dao.PodcastDaoImpl;
import app.dao.RadioActionDao;
import app.dao.RadioActionDaoImpl;
import app.dao.RadioCityDao;
import app.dao.RadioCityDaoImpl;
import app.dao.RadioDao;
import app.dao.RadioDaoImpl;
import app.dao.RadioGenreDao;
import app.dao.RadioGenreDaoImpl;
import app.dao.RadioStreamDao;
import app.dao.RadioStreamDaoImpl;
import app.dao.PodcastDao;

import app.dao.extended.CityExtendedDao;
import app.dao.extended.CityExtendedDaoImpl;
import app.dao.extended.HeadGenreExtendedDao;
import app.dao.extended.HeadGenreExtendedDaoImpl;
import app.dao.extended.RadioExtendedDao;
import app.dao.extended.RadioExtendedDaoImpl;
import app.dao.extended.EpisodeExtendedDao;
import app.dao.extended.EpisodeExtendedDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one lazily built instance per DAO interface that AppDatabase declares. Each getter first
 * reads a volatile field without locking and then checks again inside a lock on this object.
 * Concurrent first calls therefore still end with a single instance, and later calls take no lock
 * at all.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Cached DAO instances, one for each getter below. Each field stays null until its getter
    // first runs and is never reassigned afterwards. volatile makes a fully built instance visible
    // to threads that read the field without taking the lock.
    private volatile CityDao _cityDao;

    private volatile CityExtendedDao _cityExtendedDao;

    private volatile EpisodeDao _episodeDao;

    private volatile EpisodeExtendedDao _episodeExtendedDao;

    private volatile HeadGenreExtendedDao _headGenreExtendedDao;

    private volatile PodcastActionDao _podcastActionDao;

    private volatile PodcastDao _podcastDao;

    private volatile RadioActionDao _radioActionDao;

    private volatile RadioCityDao _radioCityDao;

    private volatile RadioDao _radioDao;

    private volatile GenreDao _genreDao;

    private volatile RadioGenreDao _radioGenreDao;

    private volatile RadioStreamDao _radioStreamDao;

    private volatile StateDao _stateDao;

    private volatile HeadGenreDao _headGenreDao;

    private volatile RadioExtendedDao _radioExtendedDao;

    // Builds the SQLite helper Room opens the file through. The callback below carries the table
    // DDL, the schema check and the open hooks. The helper itself comes from the factory held in
    // the configuration, so changing that factory changes the SQLite backend without touching this
    // class.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 4 is the schema version Room compares with the version stored in the file to choose
        // between create, upgrade and a plain open. The first hash given after the delegate is
        // written into room_master_table and checked when the file opens; the second is the legacy
        // hash Room also accepts. Both must change together with the DDL and the version number.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            // Runs only for a new database file. Every column is NOT NULL, and every foreign-key
            // column gets its own index, so finding or cascading the children of a parent row does
            // not scan the whole child table. IF NOT EXISTS lets these statements run again on an
            // existing file without error.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // city refers to state before state is created. SQLite resolves foreign-key
                // targets only when rows are written, so the order of these CREATE statements does
                // not matter. Deleting a state removes its cities, and that delete in turn removes
                // their radio_city rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `city` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `state_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`state_id`) REFERENCES `state`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_city_state_id` ON `city` (`state_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `state` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Same parent and child shape as city and state. Deleting a head_genre row
                // cascades to its genre rows, and from there to the matching radio_genre rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `genre` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `head_genre_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`head_genre_id`) REFERENCES `head_genre`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_genre_head_genre_id` ON `genre` (`head_genre_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `head_genre` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // radio has no foreign keys of its own but is the parent of radio_city,
                // radio_genre, radio_stream and radio_action. Deleting one radio row removes its
                // rows in all four of those tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `radio` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `position` INTEGER NOT NULL, `search_terms` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // podcast is the parent of episode and podcast_action, so deleting a podcast row
                // removes its rows in both.
                db.execSQL("CREATE TABLE IF NOT EXISTS `podcast` (`id` INTEGER NOT NULL, `artist_name` TEXT NOT NULL, `collection_name` TEXT NOT NULL, `feed_url` TEXT NOT NULL, `artwork_url_100` TEXT NOT NULL, `artwork_url_600` TEXT NOT NULL, `search_terms` TEXT NOT NULL, `position` INTEGER NOT NULL, `description` TEXT NOT NULL, `explicit` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `episode` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `image` TEXT NOT NULL, `url` TEXT NOT NULL, `publish_date` INTEGER NOT NULL, `duration` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `podcast_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`podcast_id`) REFERENCES `podcast`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_episode_podcast_id` ON `episode` (`podcast_id`)");
                // radio_city links radios and cities many-to-many and is keyed by the pair
                // (radio_id, city_id). A radio can appear in many cities but only once per city,
                // and frequency belongs to that pairing. The key leads with radio_id, and the
                // separate index on city_id serves lookups that start from the city side.
                db.execSQL("CREATE TABLE IF NOT EXISTS `radio_city` (`frequency` TEXT NOT NULL, `radio_id` INTEGER NOT NULL, `city_id` INTEGER NOT NULL, PRIMARY KEY(`radio_id`, `city_id`), FOREIGN KEY(`radio_id`) REFERENCES `radio`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`city_id`) REFERENCES `city`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_radio_city_radio_id` ON `radio_city` (`radio_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_radio_city_city_id` ON `radio_city` (`city_id`)");
                // radio_genre is a pure link table keyed by the pair (radio_id, genre_id).
                // Inserting the same genre for the same radio twice violates the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `radio_genre` (`radio_id` INTEGER NOT NULL, `genre_id` INTEGER NOT NULL, PRIMARY KEY(`radio_id`, `genre_id`), FOREIGN KEY(`radio_id`) REFERENCES `radio`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`genre_id`) REFERENCES `genre`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_radio_genre_radio_id` ON `radio_genre` (`radio_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_radio_genre_genre_id` ON `radio_genre` (`genre_id`)");
                // Each stream row belongs to exactly one radio through radio_id, while one radio
                // may have any number of streams, each with its own id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `radio_stream` (`id` INTEGER NOT NULL, `url` TEXT NOT NULL, `quality` INTEGER NOT NULL, `radio_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`radio_id`) REFERENCES `radio`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_radio_stream_radio_id` ON `radio_stream` (`radio_id`)");
                // radio_id is the whole primary key here, so each radio has at most one
                // radio_action row, and that row is removed together with its radio.
                db.execSQL("CREATE TABLE IF NOT EXISTS `radio_action` (`is_favorite` INTEGER NOT NULL, `amount_times_played` INTEGER NOT NULL, `last_time_played` INTEGER NOT NULL, `radio_id` INTEGER NOT NULL, PRIMARY KEY(`radio_id`), FOREIGN KEY(`radio_id`) REFERENCES `radio`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_radio_action_radio_id` ON `radio_action` (`radio_id`)");
                // Likewise, podcast_id alone is the key, so each podcast has at most one
                // podcast_action row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `podcast_action` (`is_favorite` INTEGER NOT NULL, `podcast_id` INTEGER NOT NULL, PRIMARY KEY(`podcast_id`), FOREIGN KEY(`podcast_id`) REFERENCES `podcast`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_podcast_action_podcast_id` ON `podcast_action` (`podcast_id`)");
                // room_master_table holds a single row whose identity_hash Room compares with the
                // hash given to RoomOpenHelper. INSERT OR REPLACE overwrites that same row id, so
                // running this again never adds a second row.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cc8a2c73b41274a59acdff9609d26762')");
            }

            // Used when Room falls back to a destructive migration. Every entity table is dropped
            // first, and only then are the registered callbacks told through
            // onDestructiveMigration, so they see the old tables already gone. room_master_table
            // is not dropped here.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `city`");
                db.execSQL("DROP TABLE IF EXISTS `state`");
                db.execSQL("DROP TABLE IF EXISTS `genre`");
                db.execSQL("DROP TABLE IF EXISTS `head_genre`");
                db.execSQL("DROP TABLE IF EXISTS `radio`");
                db.execSQL("DROP TABLE IF EXISTS `podcast`");
                db.execSQL("DROP TABLE IF EXISTS `episode`");
                db.execSQL("DROP TABLE IF EXISTS `radio_city`");
                db.execSQL("DROP TABLE IF EXISTS `radio_genre`");
                db.execSQL("DROP TABLE IF EXISTS `radio_stream`");
                db.execSQL("DROP TABLE IF EXISTS `radio_action`");
                db.execSQL("DROP TABLE IF EXISTS `podcast_action`");
                // mCallbacks is read into a local once; a null list is allowed and simply skips
                // the notifications.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            // Called once the tables exist in a new file, so registered callbacks can already read
            // or write them here. This method only forwards the event to those callbacks.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned first, so the database object is usable by anything the
                // following steps or callbacks trigger.
                mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking on the open connection for the tables named in
                // createInvalidationTracker. It follows the mDatabase assignment and comes before
                // the user callbacks.
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            // Runs before any migration step. DBUtil.dropFtsSyncTriggers removes Room's FTS sync
            // triggers so that a migration can alter tables freely.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Left empty: nothing in this schema needs restoring once the migrations have
            // finished.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // For each of the twelve tables, builds the layout the entities expect (columns,
            // foreign keys and indices), reads the live layout and compares the two with equals.
            // The first table that differs stops the check and returns false with an
            // Expected/Found message; only if all twelve match does it return true. For example,
            // an episode table missing its podcast_id index fails here rather than later at query
            // time.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsCity = new HashMap<String, TableInfo.Column>(3);
                // TableInfo.Column takes the name, the SQL type, the NOT NULL flag, the position
                // in the primary key, a default value and the column's origin. A position of 0
                // marks a non-key column and 1 marks the first key column, and no column here has
                // a default. So id is INTEGER, NOT NULL and at key position 1, which matches
                // PRIMARY KEY(`id`) in createAllTables.
                _columnsCity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("state_id", new TableInfo.Column("state_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCity = new HashSet<TableInfo.ForeignKey>(1);
                // TableInfo.ForeignKey takes the referenced table, the ON DELETE action, the ON
                // UPDATE action, the child columns and the parent columns. These must agree with
                // the CREATE TABLE text, so changing CASCADE in only one of the two places fails
                // validation.
                _foreignKeysCity.add(new TableInfo.ForeignKey("state", "CASCADE", "NO ACTION", Arrays.asList("state_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesCity = new HashSet<TableInfo.Index>(1);
                // TableInfo.Index takes the name, a uniqueness flag, the columns and their sort
                // orders. false here lets many cities share one state_id. The name must equal the
                // one used in the CREATE INDEX statement.
                _indicesCity.add(new TableInfo.Index("index_city_state_id", false, Arrays.asList("state_id"), Arrays.asList("ASC")));
                final TableInfo _infoCity = new TableInfo("city", _columnsCity, _foreignKeysCity, _indicesCity);
                // TableInfo.read inspects the table as it really exists in the open file, so this
                // comparison reflects what any migration left behind, not what the entity
                // declares.
                final TableInfo _existingCity = TableInfo.read(db, "city");
                if (!_infoCity.equals(_existingCity)) {
                    // The message names the table and the entity class it should map to, then
                    // prints both layouts so the differing column, key or index can be spotted.
                    return new RoomOpenHelper.ValidationResult(false, "city(com.calteto.core.data.database.entitiy.CityEntity).\n"
                            + " Expected:\n" + _infoCity + "\n"
                            + " Found:\n" + _existingCity);
                }
                final HashMap<String, TableInfo.Column> _columnsState = new HashMap<String, TableInfo.Column>(2);
                _columnsState.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsState.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysState = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesState = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoState = new TableInfo("state", _columnsState, _foreignKeysState, _indicesState);
                final TableInfo _existingState = TableInfo.read(db, "state");
                if (!_infoState.equals(_existingState)) {
                    return new RoomOpenHelper.ValidationResult(false, "state(com.calteto.core.data.database.entitiy.StateEntity).\n"
                            + " Expected:\n" + _infoState + "\n"
                            + " Found:\n" + _existingState);
                }
                final HashMap<String, TableInfo.Column> _columnsGenre = new HashMap<String, TableInfo.Column>(3);
                _columnsGenre.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGenre.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGenre.put("head_genre_id", new TableInfo.Column("head_genre_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGenre = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysGenre.add(new TableInfo.ForeignKey("head_genre", "CASCADE", "NO ACTION", Arrays.asList("head_genre_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesGenre = new HashSet<TableInfo.Index>(1);
                _indicesGenre.add(new TableInfo.Index("index_genre_head_genre_id", false, Arrays.asList("head_genre_id"), Arrays.asList("ASC")));
                final TableInfo _infoGenre = new TableInfo("genre", _columnsGenre, _foreignKeysGenre, _indicesGenre);
                final TableInfo _existingGenre = TableInfo.read(db, "genre");
                if (!_infoGenre.equals(_existingGenre)) {
                    return new RoomOpenHelper.ValidationResult(false, "genre(com.calteto.core.data.database.entitiy.GenreEntity).\n"
                            + " Expected:\n" + _infoGenre + "\n"
                            + " Found:\n" + _existingGenre);
                }
                final HashMap<String, TableInfo.Column> _columnsHeadGenre = new HashMap<String, TableInfo.Column>(2);
                _columnsHeadGenre.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHeadGenre.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHeadGenre = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHeadGenre = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHeadGenre = new TableInfo("head_genre", _columnsHeadGenre, _foreignKeysHeadGenre, _indicesHeadGenre);
                final TableInfo _existingHeadGenre = TableInfo.read(db, "head_genre");
                if (!_infoHeadGenre.equals(_existingHeadGenre)) {
                    return new RoomOpenHelper.ValidationResult(false, "head_genre(com.calteto.core.data.database.entitiy.HeadGenreEntity).\n"
                            + " Expected:\n" + _infoHeadGenre + "\n"
                            + " Found:\n" + _existingHeadGenre);
                }
                final HashMap<String, TableInfo.Column> _columnsRadio = new HashMap<String, TableInfo.Column>(5);
                _columnsRadio.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRadio.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRadio.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRadio.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRadio.put("search_terms", new TableInfo.Column("search_terms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRadio = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRadio = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRadio = new TableInfo("radio", _columnsRadio, _foreignKeysRadio, _indicesRadio);
                final TableInfo _existingRadio = TableInfo.read(db, "radio");
                if (!_infoRadio.equals(_existingRadio)) {
                    return new RoomOpenHelper.ValidationResult(false, "radio(com.calteto.core.data.database.entitiy.RadioEntity).\n"
                            + " Expected:\n" + _infoRadio + "\n"
                            + " Found:\n" + _existingRadio);
                }
                // podcast has ten columns, none of them referencing another table. Only id carries
                // a key position, so the remaining nine are checked purely on type and NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsPodcast = new HashMap<String, TableInfo.Column>(10);
                _columnsPodcast.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodcast.put("artist_name", new TableInfo.Column("artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodcast.put("collection_name", new TableInfo.Column("collection_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodcast.put("feed_url", new TableInfo.Column("feed_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodcast.put("artwork_url_100", new TableInfo.Column("artwork_url_100", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodcast.put("artwork_url_600", new TableInfo.Column("artwork_url_600", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodcast.put("search_terms", new TableInfo.Column("search_terms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodcast.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodcast.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodcast.put("explicit", new TableInfo.Column("explicit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPodcast = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPodcast = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPodcast = new TableInfo("podcast", _columnsPodcast, _foreignKeysPodcast, _indicesPodcast);
                final TableInfo _existingPodcast = TableInfo.read(db, "podcast");
                if (!_infoPodcast.equals(_existingPodcast)) {
                    return new RoomOpenHelper.ValidationResult(false, "podcast(com.calteto.core.data.database.entitiy.PodcastEntity).\n"
                            + " Expected:\n" + _infoPodcast + "\n"
                            + " Found:\n" + _existingPodcast);
                }
                // episode's podcast_id is an ordinary column at key position 0 but carries the
                // only foreign key and index of this table. Both are checked below against the
                // statements created right after the episode table.
                final HashMap<String, TableInfo.Column> _columnsEpisode = new HashMap<String, TableInfo.Column>(10);
                _columnsEpisode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEpisode.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEpisode.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEpisode.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEpisode.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEpisode.put("publish_date", new TableInfo.Column("publish_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEpisode.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEpisode.put("season_number", new TableInfo.Column("season_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEpisode.put("episode_number", new TableInfo.Column("episode_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEpisode.put("podcast_id", new TableInfo.Column("podcast_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEpisode = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysEpisode.add(new TableInfo.ForeignKey("podcast", "CASCADE", "NO ACTION", Arrays.asList("podcast_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesEpisode = new HashSet<TableInfo.Index>(1);
                _indicesEpisode.add(new TableInfo.Index("index_episode_podcast_id", false, Arrays.asList("podcast_id"), Arrays.asList("ASC")));
                final TableInfo _infoEpisode = new TableInfo("episode", _columnsEpisode, _foreignKeysEpisode, _indicesEpisode);
                final TableInfo _existingEpisode = TableInfo.read(db, "episode");
                if (!_infoEpisode.equals(_existingEpisode)) {
                    return new RoomOpenHelper.ValidationResult(false, "episode(com.calteto.core.data.database.entitiy.EpisodeEntity).\n"
                            + " Expected:\n" + _infoEpisode + "\n"
                            + " Found:\n" + _existingEpisode);
                }
                final HashMap<String, TableInfo.Column> _columnsRadioCity = new HashMap<String, TableInfo.Column>(3);
                _columnsRadioCity.put("frequency", new TableInfo.Column("frequency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Key positions 1 and 2 encode the composite key order: radio_id first and city_id
                // second, as in PRIMARY KEY(`radio_id`, `city_id`). Swapping them in only one of
                // the two places fails validation. frequency keeps position 0 as a non-key column.
                _columnsRadioCity.put("radio_id", new TableInfo.Column("radio_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRadioCity.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRadioCity = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysRadioCity.add(new TableInfo.ForeignKey("radio", "CASCADE", "NO ACTION", Arrays.asList("radio_id"), Arrays.asList("id")));
                _foreignKeysRadioCity.add(new TableInfo.ForeignKey("city", "CASCADE", "NO ACTION", Arrays.asList("city_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesRadioCity = new HashSet<TableInfo.Index>(2);
                _indicesRadioCity.add(new TableInfo.Index("index_radio_city_radio_id", false, Arrays.asList("radio_id"), Arrays.asList("ASC")));
                _indicesRadioCity.add(new TableInfo.Index("index_radio_city_city_id", false, Arrays.asList("city_id"), Arrays.asList("ASC")));
                final TableInfo _infoRadioCity = new TableInfo("radio_city", _columnsRadioCity, _foreignKeysRadioCity, _indicesRadioCity);
                final TableInfo _existingRadioCity = TableInfo.read(db, "radio_city");
                if (!_infoRadioCity.equals(_existingRadioCity)) {
                    return new RoomOpenHelper.ValidationResult(false, "radio_city(com.calteto.core.data.database.entitiy.RadioCityEntity).\n"
                            + " Expected:\n" + _infoRadioCity + "\n"
                            + " Found:\n" + _existingRadioCity);
                }
                final HashMap<String, TableInfo.Column> _columnsRadioGenre = new HashMap<String, TableInfo.Column>(2);
                // radio_id and genre_id hold key positions 1 and 2, mirroring PRIMARY
                // KEY(`radio_id`, `genre_id`).
                _columnsRadioGenre.put("radio_id", new TableInfo.Column("radio_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRadioGenre.put("genre_id", new TableInfo.Column("genre_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRadioGenre = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysRadioGenre.add(new TableInfo.ForeignKey("radio", "CASCADE", "NO ACTION", Arrays.asList("radio_id"), Arrays.asList("id")));
                _foreignKeysRadioGenre.add(new TableInfo.ForeignKey("genre", "CASCADE", "NO ACTION", Arrays.asList("genre_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesRadioGenre = new HashSet<TableInfo.Index>(2);
                _indicesRadioGenre.add(new TableInfo.Index("index_radio_genre_radio_id", false, Arrays.asList("radio_id"), Arrays.asList("ASC")));
                _indicesRadioGenre.add(new TableInfo.Index("index_radio_genre_genre_id", false, Arrays.asList("genre_id"), Arrays.asList("ASC")));
                final TableInfo _infoRadioGenre = new TableInfo("radio_genre", _columnsRadioGenre, _foreignKeysRadioGenre, _indicesRadioGenre);
                final TableInfo _existingRadioGenre = TableInfo.read(db, "radio_genre");
                if (!_infoRadioGenre.equals(_existingRadioGenre)) {
                    return new RoomOpenHelper.ValidationResult(false, "radio_genre(com.calteto.core.data.database.entitiy.RadioGenreEntity).\n"
                            + " Expected:\n" + _infoRadioGenre + "\n"
                            + " Found:\n" + _existingRadioGenre);
                }
                final HashMap<String, TableInfo.Column> _columnsRadioStream = new HashMap<String, TableInfo.Column>(4);
                _columnsRadioStream.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRadioStream.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRadioStream.put("quality", new TableInfo.Column("quality", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRadioStream.put("radio_id", new TableInfo.Column("radio_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRadioStream = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysRadioStream.add(new TableInfo.ForeignKey("radio", "CASCADE", "NO ACTION", Arrays.asList("radio_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesRadioStream = new HashSet<TableInfo.Index>(1);
                _indicesRadioStream.add(new TableInfo.Index("index_radio_stream_radio_id", false, Arrays.asList("radio_id"), Arrays.asList("ASC")));
                final TableInfo _infoRadioStream = new TableInfo("radio_stream", _columnsRadioStream, _foreignKeysRadioStream, _indicesRadioStream);
                final TableInfo _existingRadioStream = TableInfo.read(db, "radio_stream");
                if (!_infoRadioStream.equals(_existingRadioStream)) {
                    return new RoomOpenHelper.ValidationResult(false, "radio_stream(com.calteto.core.data.database.entitiy.RadioStreamEntity).\n"
                            + " Expected:\n" + _infoRadioStream + "\n"
                            + " Found:\n" + _existingRadioStream);
                }
                final HashMap<String, TableInfo.Column> _columnsRadioAction = new HashMap<String, TableInfo.Column>(4);
                _columnsRadioAction.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRadioAction.put("amount_times_played", new TableInfo.Column("amount_times_played", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRadioAction.put("last_time_played", new TableInfo.Column("last_time_played", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // radio_id is put into the map last but holds key position 1 because it alone
                // forms the primary key. Insertion order into the map plays no part; only the
                // position value is compared.
                _columnsRadioAction.put("radio_id", new TableInfo.Column("radio_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRadioAction = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysRadioAction.add(new TableInfo.ForeignKey("radio", "CASCADE", "NO ACTION", Arrays.asList("radio_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesRadioAction = new HashSet<TableInfo.Index>(1);
                _indicesRadioAction.add(new TableInfo.Index("index_radio_action_radio_id", false, Arrays.asList("radio_id"), Arrays.asList("ASC")));
                final TableInfo _infoRadioAction = new TableInfo("radio_action", _columnsRadioAction, _foreignKeysRadioAction, _indicesRadioAction);
                final TableInfo _existingRadioAction = TableInfo.read(db, "radio_action");
                if (!_infoRadioAction.equals(_existingRadioAction)) {
                    return new RoomOpenHelper.ValidationResult(false, "radio_action(com.calteto.core.data.database.entitiy.RadioActionEntity).\n"
                            + " Expected:\n" + _infoRadioAction + "\n"
                            + " Found:\n" + _existingRadioAction);
                }
                final HashMap<String, TableInfo.Column> _columnsPodcastAction = new HashMap<String, TableInfo.Column>(2);
                _columnsPodcastAction.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Same single-column key shape as radio_action, here on podcast_id.
                _columnsPodcastAction.put("podcast_id", new TableInfo.Column("podcast_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPodcastAction = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysPodcastAction.add(new TableInfo.ForeignKey("podcast", "CASCADE", "NO ACTION", Arrays.asList("podcast_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesPodcastAction = new HashSet<TableInfo.Index>(1);
                _indicesPodcastAction.add(new TableInfo.Index("index_podcast_action_podcast_id", false, Arrays.asList("podcast_id"), Arrays.asList("ASC")));
                final TableInfo _infoPodcastAction = new TableInfo("podcast_action", _columnsPodcastAction, _foreignKeysPodcastAction, _indicesPodcastAction);
                final TableInfo _existingPodcastAction = TableInfo.read(db, "podcast_action");
                if (!_infoPodcastAction.equals(_existingPodcastAction)) {
                    return new RoomOpenHelper.ValidationResult(false, "podcast_action(com.calteto.core.data.database.entitiy.PodcastActionEntity).\n"
                            + " Expected:\n" + _infoPodcastAction + "\n"
                            + " Found:\n" + _existingPodcastAction);
                }
                // Reached only when all twelve tables matched; the null message marks success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cc8a2c73b41274a59acdff9609d26762", "47110ba69d9a4e86a6b58a39b884e5b1");
        // The helper gets the context and database name from Room's configuration together with
        // the callback built above. That callback is how the create, upgrade and open hooks reach
        // SQLite.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Lists the twelve tables whose writes Room watches so that observed queries can be run again.
    // Both maps are empty because this schema declares no FTS shadow tables and no views. A table
    // that is created in createAllTables but left out of this list cannot be tracked for changes.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "city","state","genre","head_genre","radio","podcast","episode","radio_city","radio_genre","radio_stream","radio_action","podcast_action");
    }

    // Deletes every row from all twelve tables in one transaction while keeping the tables
    // themselves. assertNotMainThread rejects calls made on the main thread unless the database
    // allows that.
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // defer_foreign_keys postpones foreign-key checks until commit, so the delete order
            // below, with city before state and genre before head_genre, cannot fail midway.
            // Because cascades are also on, child rows removed by a parent's delete are already
            // gone when their own DELETE runs.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `city`");
            _db.execSQL("DELETE FROM `state`");
            _db.execSQL("DELETE FROM `genre`");
            _db.execSQL("DELETE FROM `head_genre`");
            _db.execSQL("DELETE FROM `radio`");
            _db.execSQL("DELETE FROM `podcast`");
            _db.execSQL("DELETE FROM `episode`");
            _db.execSQL("DELETE FROM `radio_city`");
            _db.execSQL("DELETE FROM `radio_genre`");
            _db.execSQL("DELETE FROM `radio_stream`");
            _db.execSQL("DELETE FROM `radio_action`");
            _db.execSQL("DELETE FROM `podcast_action`");
            // Marks the transaction successful. If any DELETE throws, this line is skipped and
            // endTransaction rolls everything back, leaving every table as it was.
            super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally, so the transaction is closed even after an exception
            // and before the clean-up steps below.
            super.endTransaction();
            // A full WAL checkpoint copies the changed pages back into the main database file. The
            // returned cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction. If this call was nested in an outer
            // transaction that is still open, the step is skipped; otherwise VACUUM rebuilds the
            // file and frees the space the deleted rows took.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Maps each of the sixteen DAO interfaces to the converter classes its implementation reports
    // needing. Room uses this to match them against the converters registered with the database.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(CityDao.class, CityDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(StateDao.class, StateDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(GenreDao.class, GenreDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(HeadGenreDao.class, HeadGenreDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RadioDao.class, RadioDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PodcastDao.class, PodcastDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(EpisodeDao.class, EpisodeDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RadioCityDao.class, RadioCityDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RadioGenreDao.class, RadioGenreDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RadioStreamDao.class, RadioStreamDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RadioActionDao.class, RadioActionDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PodcastActionDao.class, PodcastActionDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RadioExtendedDao.class, RadioExtendedDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CityExtendedDao.class, CityExtendedDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(HeadGenreExtendedDao.class, HeadGenreExtendedDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(EpisodeExtendedDao.class, EpisodeExtendedDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // No auto-migration specs are needed, so the returned set is always empty.
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    // Returns an empty list, so this class adds no automatic migrations for moving an older file
    // up to version 4.
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    // Double-checked lazy creation. The unlocked volatile read returns the cached instance on
    // every call after the first. The second null check inside the lock stops two threads that
    // both saw null from each building an instance. The other fifteen getters repeat this pattern
    // with the same lock on this object.
    @Override
    public CityDao getCityDao() {
        if (_cityDao != null) {
            return _cityDao;
        } else {
            synchronized(this) {
                if(_cityDao == null) {
                    // The implementation is given this database instance and is built at most once
                    // for the lifetime of this object.
                    _cityDao = new CityDaoImpl(this);
                }
                // Returning from inside the lock reads the field after any assignment above, so
                // the caller never gets null.
                return _cityDao;
            }
        }
    }

    @Override
    public StateDao getStateDao() {
        if (_stateDao != null) {
            return _stateDao;
        } else {
            synchronized(this) {
                if(_stateDao == null) {
                    _stateDao = new StateDaoImpl(this);
                }
                return _stateDao;
            }
        }
    }

    // The field names do not follow the getters. Each getter returns whatever its field holds,
    // built from the class named inside the lock.
    @Override
    public GenreDao getGenreDao() {
        if (_genreDao != null) {
            return _genreDao;
        } else {
            synchronized(this) {
                if(_genreDao == null) {
                    _genreDao = new GenreDaoImpl(this);
                }
                return _genreDao;
            }
        }
    }

    // _headGenreDao is a separate field from _headGenreExtendedDao, which backs
    // getHeadGenreExtendedDao, so the two interfaces never share an instance.
    @Override
    public HeadGenreDao getHeadGenreDao() {
        if (_headGenreDao != null) {
            return _headGenreDao;
        } else {
            synchronized(this) {
                if(_headGenreDao == null) {
                    _headGenreDao = new HeadGenreDaoImpl(this);
                }
                return _headGenreDao;
            }
        }
    }

    @Override
    public RadioDao getRadioDao() {
        if (_radioDao != null) {
            return _radioDao;
        } else {
            synchronized(this) {
                if(_radioDao == null) {
                    _radioDao = new RadioDaoImpl(this);
                }
                return _radioDao;
            }
        }
    }

    @Override
    public PodcastDao getPodcastDao() {
        if (_podcastDao != null) {
            return _podcastDao;
        } else {
            synchronized(this) {
                if(_podcastDao == null) {
                    _podcastDao = new PodcastDaoImpl(this);
                }
                return _podcastDao;
            }
        }
    }

    @Override
    public RadioCityDao getRadioCityDao() {
        if (_radioCityDao != null) {
            return _radioCityDao;
        } else {
            synchronized(this) {
                if(_radioCityDao == null) {
                    _radioCityDao = new RadioCityDaoImpl(this);
                }
                return _radioCityDao;
            }
        }
    }

    @Override
    public RadioGenreDao getRadioGenreDao() {
        if (_radioGenreDao != null) {
            return _radioGenreDao;
        } else {
            synchronized(this) {
                if(_radioGenreDao == null) {
                    _radioGenreDao = new RadioGenreDaoImpl(this);
                }
                return _radioGenreDao;
            }
        }
    }

    @Override
    public RadioStreamDao getRadioStreamDao() {
        if (_radioStreamDao != null) {
            return _radioStreamDao;
        } else {
            synchronized(this) {
                if(_radioStreamDao == null) {
                    _radioStreamDao = new RadioStreamDaoImpl(this);
                }
                return _radioStreamDao;
            }
        }
    }

    @Override
    public RadioActionDao getRadioActionDao() {
        if (_radioActionDao != null) {
            return _radioActionDao;
        } else {
            synchronized(this) {
                if(_radioActionDao == null) {
                    _radioActionDao = new RadioActionDaoImpl(this);
                }
                return _radioActionDao;
            }
        }
    }

    @Override
    public PodcastActionDao getPodcastActionDao() {
        if (_podcastActionDao != null) {
            return _podcastActionDao;
        } else {
            synchronized(this) {
                if(_podcastActionDao == null) {
                    _podcastActionDao = new PodcastActionDaoImpl(this);
                }
                return _podcastActionDao;
            }
        }
    }

    // Extended DAOs are cached apart from their plain counterparts, so both kinds can exist at
    // once, each built only once.
    @Override
    public RadioExtendedDao getRadioExtendedDao() {
        if (_radioExtendedDao != null) {
            return _radioExtendedDao;
        } else {
            synchronized(this) {
                if(_radioExtendedDao == null) {
                    _radioExtendedDao = new RadioExtendedDaoImpl(this);
                }
                return _radioExtendedDao;
            }
        }
    }

    @Override
    public CityExtendedDao getCityExtendedDao() {
        if (_cityExtendedDao != null) {
            return _cityExtendedDao;
        } else {
            synchronized(this) {
                if(_cityExtendedDao == null) {
                    _cityExtendedDao = new CityExtendedDaoImpl(this);
                }
                return _cityExtendedDao;
            }
        }
    }

    @Override
    public EpisodeDao getEpisodeDao() {
        if (_episodeDao != null) {
            return _episodeDao;
        } else {
            synchronized(this) {
                if(_episodeDao == null) {
                    _episodeDao = new EpisodeDaoImpl(this);
                }
                return _episodeDao;
            }
        }
    }

    @Override
    public HeadGenreExtendedDao getHeadGenreExtendedDao() {
        if (_headGenreExtendedDao != null) {
            return _headGenreExtendedDao;
        } else {
            synchronized(this) {
                if(_headGenreExtendedDao == null) {
                    _headGenreExtendedDao = new HeadGenreExtendedDaoImpl(this);
                }
                return _headGenreExtendedDao;
            }
        }
    }

    // Like every getter here, this one never resets its field, so clearAllTables removes data but
    // leaves DAO instances already handed out in place.
    @Override
    public EpisodeExtendedDao getEpisodeExtendedDao() {
        if (_episodeExtendedDao != null) {
            return _episodeExtendedDao;
        } else {
            synchronized(this) {
                if(_episodeExtendedDao == null) {
                    _episodeExtendedDao = new EpisodeExtendedDaoImpl(this);
                }
                return _episodeExtendedDao;
            }
        }
    }
}
