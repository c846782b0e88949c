/*
 * Declares a Room database over two entity tables and exposes two DAOs; create opens it under a
 * fixed file name.
 */
package com.quadedex.respository.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.quickword.CacheEntry
import app.data.quickword.QuickWordsEntity
import app.db.dao.MapSearchHistoryDao
import app.db.dao.QuickWordsDao

@Database(entities = [CacheEntry::class,QuickWordsEntity::class], version = 1)
abstract class CacheDatabase : RoomDatabase() {
    companion object {
        fun create(context: Context): CacheDatabase {
            // Each call builds a new instance. A schema version change drops existing data, and
            // queries may run on the main thread.
            return Room.databaseBuilder(context, CacheDatabase::class.java, "xiaoma")
                    .fallbackToDestructiveMigration()//允许数据库版本升级时销毁旧版本创建新版本。
                    .allowMainThreadQueries()//允许运行在主线程中。
                    .build()
        }
    }
    abstract fun mapSearchHistoryDao(): MapSearchHistoryDao

    abstract fun quickWordsDao(): QuickWordsDao



}
