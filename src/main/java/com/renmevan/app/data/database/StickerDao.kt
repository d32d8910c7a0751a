/*
 * Stores sticker projects: a Flow of all projects or of those whose name contains q, both newest
 * updated first, plus single-row get, insert, update and delete.
 */
package com.renmevan.app.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.renmevan.app.data.models.StickerProjectEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StickerDao {
    @Query("SELECT * FROM sticker_projects ORDER BY updatedAt DESC")
    fun getAllProjects(): Flow<List<StickerProjectEntity>>

    @Query("SELECT * FROM sticker_projects WHERE name LIKE '%' || :q || '%' ORDER BY updatedAt DESC")
    fun searchProjects(q: String): Flow<List<StickerProjectEntity>>

    /**
     * Returns the new row's id, usable with getProjectById.
     */
    @Insert
    suspend fun insertProject(project: StickerProjectEntity): Long

    /**
     * Returns null when no project has this id.
     */
    @Query("SELECT * FROM sticker_projects WHERE id = :id")
    suspend fun getProjectById(id: Long): StickerProjectEntity?

    @Update
    suspend fun updateProject(project: StickerProjectEntity)

    @Delete
    suspend fun deleteProject(project: StickerProjectEntity)
}
