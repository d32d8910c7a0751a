/*
 * Defines the app's Room database of four entity tables and builds it under one file name; callers
 * reach each table through its DAO getter.
 */
package com.renmevan.app.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.data.models.RecentFileEntity
import com.renmevan.app.data.models.StickerProjectEntity
import com.renmevan.app.data.models.TodoEntity

@Database(
    entities = [IndexEntity::class, StickerProjectEntity::class, TodoEntity::class, RecentFileEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun indexDao(): IndexDao
    abstract fun stickerDao(): StickerDao
    abstract fun todoDao(): TodoDao
    abstract fun recentFileDao(): RecentFileDao

    companion object {
        /**
         * Each call builds a new instance over renmevan.db; RenmeVanApp keeps a single one through
         * its lazy property.
         */
        fun create(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "renmevan.db").build()
    }
}
