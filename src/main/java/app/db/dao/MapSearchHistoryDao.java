/*
 * Declares the Room queries over map_search_history, whose isRecommend flag splits rows into user
 * history (0) and recommendations (1). Deletes by user or by id touch only history rows, while
 * recommendations are cleared for all users at once.
 */
package app.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.data.quickword.CacheEntry;

@Dao
public interface MapSearchHistoryDao {

    /**
     * REPLACE means inserting a row whose id already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CacheEntry map_search_history);

    /**
     * 根据 用户Id 删除历史记录
     *
     * @param userId
     */
    @Query("DELETE FROM map_search_history WHERE userId = :userId AND isRecommend = 0")
    void deleteByUser(long userId);

    @Query("DELETE FROM map_search_history WHERE id = :id AND isRecommend = 0")
    void deleteById(long id);

    /**
     * 删除智能推荐
     */
    @Query("DELETE FROM map_search_history WHERE isRecommend = 1")
    void deleteRecommend();

    @Query("SELECT * FROM map_search_history WHERE userId = :userId AND isRecommend = 1")
    LiveData<List<CacheEntry>> observeRecommended(long userId);

    /**
     * Yields at most the 20 history rows with the highest id, highest first; LIMIT 0 , 20 skips
     * none and takes twenty.
     */
    @Query("SELECT * FROM map_search_history WHERE userId = :userId AND isRecommend = 0 ORDER BY id DESC LIMIT 0 , 20")
    LiveData<List<CacheEntry>> observeHistory(long userId);
}
