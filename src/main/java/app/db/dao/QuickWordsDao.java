/*
 * Declares Room access to quick_words, where each row carries a userId: lookup by Chinese text,
 * insert-or-replace, delete by id, and a LiveData list with the largest createTime first.
 */
package app.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.data.quickword.QuickWordsEntity;

/**
 * 快捷语 数据访问对象
 */
@Dao
public interface QuickWordsDao {

    /**
     * 根据内容查找对象
     * @param cnContent 中文内容
     * @param userId 用户id
     */
    @Query("SELECT * FROM quick_words WHERE cnContent = :cnContent AND userId = :userId")
    QuickWordsEntity findByContent(long userId, String cnContent);

    /**
     * REPLACE overwrites a row that already holds the same id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(QuickWordsEntity quick_words);

    /**
     * Filters on id alone, so the row is removed whichever user it belongs to.
     */
    @Query("DELETE FROM  quick_words WHERE id = :id")
    void deleteById(long id);

    /**
     * 监听所有变化
     */
    @Query("SELECT * FROM quick_words WHERE userId = :userId ORDER BY createTime DESC")
    LiveData<List<QuickWordsEntity>> observeAll(long userId);
}
