/*
 * Supplies Room with the SQLite side of CacheDatabase. createOpenHelper wires a RoomOpenHelper
 * delegate into the configured helper factory. That delegate creates or drops the tables and
 * forwards create, open and destructive-migration events to the registered callbacks.
 * createInvalidationTracker lists the tables whose changes observers follow, and clearAllTables
 * empties both tables in one transaction. Each DAO getter builds its instance once, locking on
 * this database object.
 */
package com.quadedex.respository.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.dao.MapSearchHistoryDao;
import app.db.dao.MapSearchHistoryDaoImpl;
import app.db.dao.QuickWordsDao;
import app.db.dao.QuickWordsDaoImpl;

/**
 * The implementation Room's builder loads for CacheDatabase, written as Room's annotation processor
 * writes it: the schema of the two entities and the DAO accessors.
 */
public final class CacheDatabase_Impl extends CacheDatabase {
    /**
     * volatile, so a DAO assigned inside the synchronized block is visible to threads that read it
     * on the unlocked fast path.
     */
    private volatile MapSearchHistoryDao _mapSearchHistoryDao;

    private volatile QuickWordsDao _quickWordsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to Delegate is the schema version. RoomOpenHelper compares it with the
        // version of the database file to decide whether to create the tables, migrate them or
        // keep them.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS lets the statement run against a file that already has the table,
                // without failing.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `map_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `cityName` TEXT, `adName` TEXT, `title` TEXT, `snippet` TEXT, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `isRecommend` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `quick_words` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `cnContent` TEXT NOT NULL, `enContent` TEXT NOT NULL)");
                // room_master_table keeps one row at id 42 holding the identity hash, and INSERT
                // OR REPLACE leaves a single row on repeated creation. RoomOpenHelper reads this
                // row on open and compares it with the hash passed below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c1a6b4d7e0f24b0c9a1b5e3f7d2c8a61')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the two entity tables are dropped, and the callbacks hear of the
                // destructive migration after the drop.
                _db.execSQL("DROP TABLE IF EXISTS `map_search_history`");
                _db.execSQL("DROP TABLE IF EXISTS `quick_words`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored first. The invalidation tracker is then set up on it
                // before any registered callback's onOpen runs.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // true with no message: the schema check passes without reading any table.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c1a6b4d7e0f24b0c9a1b5e3f7d2c8a61", "5e0b1f3a9c7d4e2f8a6b0c1d3e5f7a9b");
        // The SQLite helper takes the file name from the Room configuration and gets the callback
        // above. With the platform helper, a null name means an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observers are notified of changes to these two tables. Both maps are empty because no
        // shadow or view tables exist.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "map_search_history", "quick_words");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because emptying and vacuuming block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs run in one transaction, so either both tables are emptied or neither
            // is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `map_search_history`");
            _db.execSQL("DELETE FROM `quick_words`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction, a full WAL checkpoint writes the logged pages back into the
            // main file. VACUUM then compacts the file. It is skipped while an outer transaction
            // is still open, because SQLite refuses VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The map is empty because no type converters are declared for these entities.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return new ArrayList<Migration>();
    }

    @Override
    public MapSearchHistoryDao mapSearchHistoryDao() {
        // Double-checked lazy creation. The unlocked read serves calls after the first, and the
        // second check under the lock ensures only one DAO is built even when threads race.
        if (_mapSearchHistoryDao != null) {
            return _mapSearchHistoryDao;
        } else {
            synchronized (this) {
                if (_mapSearchHistoryDao == null) {
                    _mapSearchHistoryDao = new MapSearchHistoryDaoImpl(this);
                }
                return _mapSearchHistoryDao;
            }
        }
    }

    @Override
    public QuickWordsDao quickWordsDao() {
        // Same double-checked creation as mapSearchHistoryDao, on the same lock.
        if (_quickWordsDao != null) {
            return _quickWordsDao;
        } else {
            synchronized (this) {
                if (_quickWordsDao == null) {
                    _quickWordsDao = new QuickWordsDaoImpl(this);
                }
                return _quickWordsDao;
            }
        }
    }
}
