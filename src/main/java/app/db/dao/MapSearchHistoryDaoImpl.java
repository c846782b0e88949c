/*
 * Implements MapSearchHistoryDao against a RoomDatabase. The constructor prepares one insertion
 * adapter and three reusable delete statements, and each write method borrows one of them and runs
 * it inside its own transaction. The two observe methods bind the user id into a pooled query and
 * hand a Callable to the invalidation tracker, which wraps it in LiveData that re-reads the table
 * whenever map_search_history changes. Both readers map cursor rows into CacheEntry objects in the
 * column order of their SELECT.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.quickword.CacheEntry;

public final class MapSearchHistoryDaoImpl implements MapSearchHistoryDao {
    /**
     * Database that every statement and query in this class runs against, and whose transactions
     * the write methods open and close.
     */
    public final RoomDatabase __db;

    /**
     * Writes one CacheEntry with the INSERT OR REPLACE built in the constructor, binding its nine
     * fields in column order.
     */
    public final EntityInsertionAdapter<CacheEntry> __insertionAdapterOfCacheEntry;

    /**
     * Each SharedSQLiteStatement field compiles its DELETE once and hands out that statement while
     * it is free, so repeated deletes skip parsing the SQL again.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByUser;

    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public final SharedSQLiteStatement __preparedStmtOfDeleteRecommend;

    /**
     * Only builds the adapter and statements; their createQuery is consulted when a statement is
     * acquired, not here.
     */
    public MapSearchHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCacheEntry = new EntityInsertionAdapter<CacheEntry>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, letting the database pick a new key; a
                // non-zero id targets that row, and OR REPLACE overwrites it if present.
                return "INSERT OR REPLACE INTO `map_search_history` (`id`,`userId`,`cityName`,`adName`,`title`,`snippet`,`longitude`,`latitude`,`isRecommend`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CacheEntry value) {
                // Placeholder 1 is the id inside nullif, so binding 0 becomes NULL; positions 2 to
                // 9 follow the column list of the INSERT.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getUserId());
                // String fields go through bindNull when the getter returns null, so the column
                // stores NULL; the same pattern repeats for adName, title and snippet.
                if (value.getCityName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCityName());
                }
                if (value.getAdName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAdName());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTitle());
                }
                if (value.getSnippet() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSnippet());
                }
                // Longitude and latitude are bound as REAL values with no null branch.
                stmt.bindDouble(7, value.getLongitude());
                stmt.bindDouble(8, value.getLatitude());
                // Stored as an integer; the queries below treat 0 as history and 1 as a
                // recommendation, so other values match none of them.
                stmt.bindLong(9, value.isRecommend());
            }
        };
        // Removes only history rows (isRecommend = 0) of one user; that user's recommendations
        // survive.
        this.__preparedStmtOfDeleteByUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM map_search_history WHERE userId = ? AND isRecommend = 0";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM map_search_history WHERE id = ? AND isRecommend = 0";
                return _query;
            }
        };
        // Has no placeholder, so deleteRecommend binds nothing and clears recommendation rows of
        // every user.
        this.__preparedStmtOfDeleteRecommend = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM map_search_history WHERE isRecommend = 1";
                return _query;
            }
        };
    }

    /**
     * Runs the adapter inside its own transaction: if the insert throws, setTransactionSuccessful
     * is skipped and endTransaction rolls the write back.
     */
    @Override
    public void insert(CacheEntry map_search_history) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCacheEntry.insert(map_search_history);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByUser(long userId) {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared statement before the transaction opens and binds the user id to its
        // single placeholder.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUser.acquire();
        _stmt.bindLong(1, userId);
        __db.beginTransaction();
        try {
            // The count of removed rows is dropped, so a user with no history is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release happens after endTransaction and also on failure, returning the statement so
            // the next call can reuse it.
            __preparedStmtOfDeleteByUser.release(_stmt);
        }
    }

    /**
     * Same borrow, bind, run and release order as deleteByUser; an id that names a recommendation
     * row, or no row, deletes nothing.
     */
    @Override
    public void deleteById(long id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteRecommend() {
        __db.assertNotSuspendingTransaction();
        // Acquired without binding because the query has no parameters.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecommend.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteRecommend.release(_stmt);
        }
    }

    /**
     * LiveData over the user's recommendation rows in no stated order; each change to
     * map_search_history makes Room re-run call and post a fresh list.
     */
    @Override
    public LiveData<List<CacheEntry>> observeRecommended(long userId) {
        // Each column is aliased to its field name so the index lookups in call find it.
        final String _sql = "SELECT `map_search_history`.`id` AS `id`, `map_search_history`.`userId` AS `userId`, `map_search_history`.`cityName` AS `cityName`, `map_search_history`.`adName` AS `adName`, `map_search_history`.`title` AS `title`, `map_search_history`.`snippet` AS `snippet`, `map_search_history`.`longitude` AS `longitude`, `map_search_history`.`latitude` AS `latitude`, `map_search_history`.`isRecommend` AS `isRecommend` FROM map_search_history WHERE userId = ? AND isRecommend = 1";
        // Takes a pooled query with room for one argument; it stays bound and is reused by every
        // re-run of call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        // Naming only map_search_history means writes to other tables never trigger a reload;
        // false means call is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"map_search_history"}, false, new Callable<List<CacheEntry>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<CacheEntry> call() throws Exception {
                // false skips copying the cursor into memory and null leaves the query without a
                // cancellation signal.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are resolved once before the loop and throw if a column is
                    // missing from the cursor.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
                    final int _cursorIndexOfAdName = CursorUtil.getColumnIndexOrThrow(_cursor, "adName");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommend");
                    // Presized to the row count; an empty result gives an empty list, never null.
                    final List<CacheEntry> _result = new ArrayList<CacheEntry>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        final String _tmpCityName;
                        _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                        final String _tmpAdName;
                        _tmpAdName = _cursor.getString(_cursorIndexOfAdName);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpSnippet;
                        _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final int _tmpIsRecommend;
                        _tmpIsRecommend = _cursor.getInt(_cursorIndexOfIsRecommend);
                        // Constructor arguments follow the SELECT column order, ending with
                        // isRecommend.
                        _result.add(new CacheEntry(_tmpId, _tmpUserId, _tmpCityName, _tmpAdName, _tmpTitle, _tmpSnippet, _tmpLongitude, _tmpLatitude, _tmpIsRecommend));
                    }
                    return _result;
                } finally {
                    // The cursor closes even if mapping throws, while the bound query is kept for
                    // the next re-run.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Same mechanics as observeRecommended but over history rows; because of ORDER BY id DESC
     * LIMIT 20, rows beyond the 20 highest ids stay in the table but drop out of the list.
     */
    @Override
    public LiveData<List<CacheEntry>> observeHistory(long userId) {
        final String _sql = "SELECT `map_search_history`.`id` AS `id`, `map_search_history`.`userId` AS `userId`, `map_search_history`.`cityName` AS `cityName`, `map_search_history`.`adName` AS `adName`, `map_search_history`.`title` AS `title`, `map_search_history`.`snippet` AS `snippet`, `map_search_history`.`longitude` AS `longitude`, `map_search_history`.`latitude` AS `latitude`, `map_search_history`.`isRecommend` AS `isRecommend` FROM map_search_history WHERE userId = ? AND isRecommend = 0 ORDER BY id DESC LIMIT 0 , 20";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        return __db.getInvalidationTracker().createLiveData(new String[]{"map_search_history"}, false, new Callable<List<CacheEntry>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<CacheEntry> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
                    final int _cursorIndexOfAdName = CursorUtil.getColumnIndexOrThrow(_cursor, "adName");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommend");
                    final List<CacheEntry> _result = new ArrayList<CacheEntry>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        final String _tmpCityName;
                        _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                        final String _tmpAdName;
                        _tmpAdName = _cursor.getString(_cursorIndexOfAdName);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpSnippet;
                        _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final int _tmpIsRecommend;
                        _tmpIsRecommend = _cursor.getInt(_cursorIndexOfIsRecommend);
                        _result.add(new CacheEntry(_tmpId, _tmpUserId, _tmpCityName, _tmpAdName, _tmpTitle, _tmpSnippet, _tmpLongitude, _tmpLatitude, _tmpIsRecommend));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
