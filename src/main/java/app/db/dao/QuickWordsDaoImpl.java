/*
 * Implements QuickWordsDao over a RoomDatabase. The constructor builds an insertion adapter and a
 * reusable delete statement, which insert and deleteById run inside one transaction each.
 * observeAll hands the invalidation tracker a Callable that re-reads the user's rows whenever
 * quick_words changes, while findByContent runs once on the calling thread and returns the first
 * match or null. Both readers map rows into QuickWordsEntity in SELECT column order.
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

import app.data.quickword.QuickWordsEntity;

public final class QuickWordsDaoImpl implements QuickWordsDao {
    public final RoomDatabase __db;

    /**
     * Writes one QuickWordsEntity with the INSERT OR REPLACE below, binding five fields in column
     * order.
     */
    public final EntityInsertionAdapter<QuickWordsEntity> __insertionAdapterOfQuickWordsEntity;

    /**
     * Compiled once and handed out while free, so repeated deletes reuse the same statement.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public QuickWordsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfQuickWordsEntity = new EntityInsertionAdapter<QuickWordsEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL so the database picks a new key; with a
                // non-zero id, OR REPLACE overwrites the row holding that id.
                return "INSERT OR REPLACE INTO `quick_words` (`id`,`createTime`,`userId`,`cnContent`,`enContent`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, QuickWordsEntity value) {
                // The entity's key is bound to the id column.
                stmt.bindLong(1, value.getId());
                // observeAll sorts on this value, so it decides where a new or replaced row
                // appears in the list.
                stmt.bindLong(2, value.getCreateTime());
                stmt.bindLong(3, value.getUserId());
                // Both text columns are bound as SQL NULL when their getter returns null.
                if (value.getCnContent() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCnContent());
                }
                if (value.getEnContent() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEnContent());
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM  quick_words WHERE id = ?";
                return _query;
            }
        };
        // statement for deleting all quick words of a user; created but never kept
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM quick_words WHERE userId = ?";
                return _query;
            }
        };
    }

    /**
     * If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * insert back.
     */
    @Override
    public void insert(QuickWordsEntity quick_words) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfQuickWordsEntity.insert(quick_words);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Borrows the shared statement, binds the id, runs it in a transaction and returns it in
     * finally, so it is released even when the delete fails; a missing id deletes nothing.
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

    /**
     * LiveData of one user's rows; each change to quick_words makes Room re-run call and post a
     * fresh list.
     */
    @Override
    public LiveData<List<QuickWordsEntity>> observeAll(long userId) {
        // ORDER BY createTime DESC puts the largest createTime first; rows with equal createTime
        // have no defined order.
        final String _sql = "SELECT `quick_words`.`id` AS `id`, `quick_words`.`createTime` AS `createTime`, `quick_words`.`userId` AS `userId`, `quick_words`.`cnContent` AS `cnContent`, `quick_words`.`enContent` AS `enContent` FROM quick_words WHERE userId = ? ORDER BY createTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        // Only quick_words is tracked, and false means call runs without a wrapping transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"quick_words"}, false, new Callable<List<QuickWordsEntity>>() {
            @Override
            public void finalize() {
                // The pooled query is returned only when this Callable is garbage-collected, since
                // every re-run reuses it.
                _statement.release();
            }

            @Override
            public List<QuickWordsEntity> call() throws Exception {
                // false skips copying the cursor and null gives no cancellation signal.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfCnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cnContent");
                    final int _cursorIndexOfEnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "enContent");
                    // Presized to the row count; no rows gives an empty list, not null.
                    final List<QuickWordsEntity> _result = new ArrayList<QuickWordsEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        final String _tmpCnContent;
                        _tmpCnContent = _cursor.getString(_cursorIndexOfCnContent);
                        final String _tmpEnContent;
                        _tmpEnContent = _cursor.getString(_cursorIndexOfEnContent);
                        _result.add(new QuickWordsEntity(_tmpId, _tmpCreateTime, _tmpUserId, _tmpCnContent, _tmpEnContent));
                    }
                    return _result;
                } finally {
                    // Closes the cursor even if mapping throws, while keeping the bound query for
                    // the next re-run.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread, unlike observeAll.
     */
    @Override
    public QuickWordsEntity findByContent(long userId, String cnContent) {
        final String _sql = "SELECT `quick_words`.`id` AS `id`, `quick_words`.`createTime` AS `createTime`, `quick_words`.`userId` AS `userId`, `quick_words`.`cnContent` AS `cnContent`, `quick_words`.`enContent` AS `enContent` FROM quick_words WHERE cnContent = ? AND userId = ?";
        // Two arguments: cnContent takes index 1 and userId index 2, the order of their
        // placeholders in the SQL rather than the method's parameter order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null cnContent binds NULL, and since cnContent = NULL is never true in SQL, the lookup
        // then returns null.
        if (cnContent == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cnContent);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, userId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfCnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cnContent");
            final int _cursorIndexOfEnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "enContent");
            final QuickWordsEntity _result;
            // Only the first row is read; if a user has several rows with the same cnContent, the
            // query does not fix which one comes first.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                final String _tmpCnContent;
                _tmpCnContent = _cursor.getString(_cursorIndexOfCnContent);
                final String _tmpEnContent;
                _tmpEnContent = _cursor.getString(_cursorIndexOfEnContent);
                _result = new QuickWordsEntity(_tmpId, _tmpCreateTime, _tmpUserId, _tmpCnContent, _tmpEnContent);
            } else {
                // No match yields null rather than an exception, so callers must check the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the LiveData queries, this pooled query is released right after its single
            // use.
            _statement.release();
        }
    }
}
