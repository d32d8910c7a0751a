/*
 * Reads and writes rows of the indexes table; each list query returns a Flow that Room emits again
 * when the table changes, sorted by updatedAt with the newest first.
 */
package com.renmevan.app.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.renmevan.app.data.models.IndexEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface IndexDao {
    @Query("SELECT * FROM indexes ORDER BY updatedAt DESC")
    fun getAllIndexes(): Flow<List<IndexEntity>>

    @Query("SELECT * FROM indexes WHERE isLocked = 0 ORDER BY updatedAt DESC")
    fun getUnlockedIndexes(): Flow<List<IndexEntity>>

    /**
     * Each search wraps q in % for a substring LIKE over title, remarks and the raw rowsJson text,
     * and SQLite LIKE ignores ASCII case; an empty q matches any row with one of these columns
     * non-null, and % or _ in q act as wildcards.
     */
    @Query("SELECT * FROM indexes WHERE title LIKE '%' || :q || '%' OR remarks LIKE '%' || :q || '%' OR rowsJson LIKE '%' || :q || '%' ORDER BY updatedAt DESC")
    fun searchAllIndexes(q: String): Flow<List<IndexEntity>>

    @Query("SELECT * FROM indexes WHERE isLocked = 0 AND (title LIKE '%' || :q || '%' OR remarks LIKE '%' || :q || '%' OR rowsJson LIKE '%' || :q || '%') ORDER BY updatedAt DESC")
    fun searchUnlockedIndexes(q: String): Flow<List<IndexEntity>>

    /**
     * Adds isCreatorOnly = 0 to the unlocked filter, so a row must be both unlocked and not
     * creator-only.
     */
    @Query("SELECT * FROM indexes WHERE isLocked = 0 AND isCreatorOnly = 0 AND (title LIKE '%' || :q || '%' OR remarks LIKE '%' || :q || '%' OR rowsJson LIKE '%' || :q || '%') ORDER BY updatedAt DESC")
    fun searchPublicUnlockedIndexes(q: String): Flow<List<IndexEntity>>

    @Query("SELECT * FROM indexes WHERE folderName = :name ORDER BY updatedAt DESC")
    fun getIndexesByFolder(name: String): Flow<List<IndexEntity>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM indexes WHERE id = :id")
    suspend fun getIndexById(id: Long): IndexEntity?

    @Insert
    suspend fun insertIndex(index: IndexEntity): Long

    @Update
    suspend fun updateIndex(index: IndexEntity)

    @Delete
    suspend fun deleteIndex(index: IndexEntity)

    @Query("DELETE FROM indexes WHERE id = :id")
    suspend fun deleteIndexById(id: Long)
}
