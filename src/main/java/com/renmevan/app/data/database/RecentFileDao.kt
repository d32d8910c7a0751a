/*
 * Keeps the list of recently opened files, newest open first, and removes an entry by its type and
 * reference id.
 */
package com.renmevan.app.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renmevan.app.data.models.RecentFileEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RecentFileDao {
    @Query("SELECT * FROM recent_files ORDER BY lastOpenedAt DESC")
    fun getRecentFiles(): Flow<List<RecentFileEntity>>

    /** The unique (fileType, referenceId) index makes a reopened file replace its own row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateRecent(recent: RecentFileEntity)

    /**
     * A pair that matches no row deletes nothing and does not fail.
     */
    @Query("DELETE FROM recent_files WHERE fileType = :fileType AND referenceId = :referenceId")
    suspend fun deleteRecent(fileType: String, referenceId: Long)
}
