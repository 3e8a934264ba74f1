/*
 * Declares the Room database over twelve entity tables at schema version 4, with one abstract DAO
 * property per data access object for Room to implement. buildDatabase opens the named file and
 * registers the three Migration objects. When an older file is opened, Room chains them in order
 * (1→2, 2→3, 3→4) to bring it to version 4. The tables those migrations leave behind must match
 * the entity classes listed in @Database, or Room rejects the schema when it opens the file.
 */
package com.calteto.core.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.dao.CityDao
import app.dao.GenreDao
import app.dao.EpisodeDao
import app.dao.HeadGenreDao
import app.dao.PodcastActionDao
import app.dao.StateDao
import app.dao.RadioActionDao
import app.dao.RadioCityDao
import app.dao.RadioDao
import app.dao.RadioGenreDao
import app.dao.RadioStreamDao
import app.dao.PodcastDao
import app.dao.extended.CityExtendedDao
import app.dao.extended.HeadGenreExtendedDao
import app.dao.extended.RadioExtendedDao
import app.dao.extended.EpisodeExtendedDao
import app.db.converter.DateConverter
import app.db.entity.CityEntity
import app.db.entity.EpisodeEntity
import app.db.entity.GenreEntity
import app.db.entity.HeadGenreEntity
import app.db.entity.PodcastActionEntity
import app.db.entity.PodcastEntity
import app.db.entity.RadioAction
import app.db.entity.RadioCityEntity
import app.db.entity.RadioEntity
import app.db.entity.RadioGenreEntity
import app.db.entity.RadioStreamEntity
import app.db.entity.StateEntity

/**
 * Any schema change to an entity here needs a higher version number and a matching Migration added
 * to addMigrations in buildDatabase.
 */
@Database(
    entities = [CityEntity::class, StateEntity::class,
        GenreEntity::class, HeadGenreEntity::class,
        RadioEntity::class,
        PodcastEntity::class, EpisodeEntity::class,
        RadioCityEntity::class,
        RadioGenreEntity::class, RadioStreamEntity::class,
        RadioAction::class, PodcastActionEntity::class],
    version = 4,
    exportSchema = true
)
/**
 * Registers DateConverter for every entity and DAO of this database, so the types it converts can
 * be stored in columns.
 */
@TypeConverters(DateConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates the implementation of each abstract DAO property below; they all work on the
     * same open database.
     */
    abstract val cityDao: CityDao

    abstract val cityExtendedDao: CityExtendedDao

    abstract val episodeDao: EpisodeDao

    abstract val episodeExtendedDao: EpisodeExtendedDao

    abstract val genreDao: GenreDao

    abstract val headGenreDao: HeadGenreDao

    abstract val headGenreExtendedDao: HeadGenreExtendedDao

    abstract val podcastActionDao: PodcastActionDao

    abstract val podcastDao: PodcastDao

    abstract val radioActionDao: RadioActionDao

    abstract val radioCityDao: RadioCityDao

    abstract val radioDao: RadioDao

    abstract val radioExtendedDao: RadioExtendedDao

    abstract val radioGenreDao: RadioGenreDao

    abstract val radioStreamDao: RadioStreamDao

    abstract val stateDao: StateDao

    /**
     * buildDatabase reads the three migration fields, which are defined after it in this companion
     * object.
     */
    companion object {
        /**
         * The app's database file, opened with the three migrations.
         */
        @JvmStatic
        @JvmOverloads
        fun buildDatabase(context: Context, name: String = "app_database.db"): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, name)
                .addMigrations(migration1To2, migration2To3, migration3To4)
                .build()

        /**
         * Rebuilds radio through a copy table: create radio_copy, copy the rows with image_url
         * moved into image, drop the old table, and rename the copy. For example, a row whose
         * image_url was 'a.png' ends with image 'a.png'.
         */
        val migration1To2: Migration = object : Migration(1, 2) {
            // The order is required: the copy must exist before the INSERT, and the old radio must
            // be dropped before the rename. search_terms is added last, so every copied row gets
            // its default.
            override fun migrate(db: SupportSQLiteDatabase) {
                // New Radio table structure
                db.execSQL("CREATE TABLE `radio_copy` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))")

                // Copy the data
                db.execSQL("INSERT INTO `radio_copy` (`id`, `name`, `image`, `position`) SELECT `id`, `name`, `image_url`, `position` FROM `radio`")

                // Remove the old table structure
                db.execSQL("DROP TABLE `radio`")

                // Change table name to the correct one
                db.execSQL("ALTER TABLE `radio_copy` RENAME TO `radio`")

                // New Search field structure
                db.execSQL("ALTER TABLE `radio` ADD COLUMN `search_terms` TEXT NOT NULL DEFAULT('')")
            }
        }
        /**
         * Creates the three podcast tables from nothing; no existing rows are copied.
         */
        val migration2To3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE `podcast` (`id` INTEGER NOT NULL, `artist_name` TEXT NOT NULL, `collection_name` TEXT NOT NULL, `feed_url` TEXT NOT NULL, `artwork_url_100` TEXT NOT NULL, `artwork_url_600` TEXT NOT NULL, `search_terms` TEXT NOT NULL, `position` INTEGER NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // Each episode references its podcast with ON DELETE CASCADE, so deleting a
                // podcast also deletes its episodes while foreign keys are enforced.
                db.execSQL("CREATE TABLE `episode` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `image` TEXT NOT NULL, `url` TEXT NOT NULL, `publish_date` INTEGER NOT NULL, `duration` TEXT NOT NULL, `podcast_id` INTEGER NOT NULL REFERENCES `podcast` (`id`) ON DELETE CASCADE, PRIMARY KEY(`id`))")
                // The index name follows Room's index_<table>_<column> pattern, which the schema
                // check compares against the entity's declared indices.
                db.execSQL("CREATE INDEX `index_episode_podcast_id` ON `episode` (`podcast_id`)")
                // podcast_id is both the primary key and the foreign key, so a podcast has at most
                // one action row.
                db.execSQL("CREATE TABLE `podcast_action` (`is_favorite` INTEGER NOT NULL, `podcast_id` INTEGER NOT NULL REFERENCES `podcast` (`id`) ON DELETE CASCADE, PRIMARY KEY(`podcast_id`))")
                db.execSQL("CREATE INDEX `index_podcast_action_podcast_id` ON `podcast_action` (`podcast_id`)")
            }
        }
        /**
         * The statement order matters: state is created before city references it, and head_genre
         * is created before genre references it.
         */
        var migration3To4: Migration = object : Migration(3, 4) {
            // The ALTER TABLE ... ADD COLUMN steps keep existing podcast and episode rows; only
            // city is rebuilt through a copy table.
            override fun migrate(db: SupportSQLiteDatabase) {
                // Podcast
                db.execSQL("ALTER TABLE `podcast` ADD COLUMN `explicit` INTEGER NOT NULL DEFAULT 0")
                // Episode
                db.execSQL("ALTER TABLE `episode` ADD COLUMN `season_number` INTEGER NOT NULL DEFAULT 0")
                // With DEFAULT 0, episodes that already exist get season_number 0 and
                // episode_number 0.
                db.execSQL("ALTER TABLE `episode` ADD COLUMN `episode_number` INTEGER NOT NULL DEFAULT 0")
                // State
                db.execSQL("CREATE TABLE `state` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // City
                db.execSQL("CREATE TABLE `city_copy` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // Copy the data
                db.execSQL("INSERT INTO `city_copy` (`id`, `name`) SELECT `id`, `name` FROM `city`")
                // Remove the old table structure
                db.execSQL("DROP TABLE `city`")
                // Change table name to the correct one
                db.execSQL("ALTER TABLE `city_copy` RENAME TO `city`")
                // Add 'ForeignKey'
                db.execSQL("ALTER TABLE `city` ADD COLUMN `state_id` INTEGER NOT NULL DEFAULT(0) REFERENCES `state` (`id`) ON DELETE CASCADE")
                // Existing cities get state_id 0 from the column default; the index backs lookups
                // by state.
                db.execSQL("CREATE INDEX `index_city_state_id` ON `city` (`state_id`)")
                // Head Genre
                db.execSQL("CREATE TABLE `head_genre` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // Genre
                db.execSQL("ALTER TABLE `genre` ADD COLUMN `head_genre_id` INTEGER NOT NULL DEFAULT(0) REFERENCES `head_genre` (`id`) ON DELETE CASCADE")
                // Existing genres get head_genre_id 0 from the column default; the index backs
                // lookups by head genre.
                db.execSQL("CREATE INDEX `index_genre_head_genre_id` ON `genre` (`head_genre_id`)")
            }
        }
    }
}
