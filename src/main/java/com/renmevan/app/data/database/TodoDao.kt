/*
 * Stores to-do items and lists them open first, then newest created first, either in full or
 * filtered by a substring of title or description.
 */
package com.renmevan.app.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.renmevan.app.data.models.TodoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TodoDao {
    @Query("SELECT * FROM todos ORDER BY isCompleted, createdAt DESC")
    fun getAllTodos(): Flow<List<TodoEntity>>

    @Query("SELECT * FROM todos WHERE title LIKE '%' || :q || '%' OR description LIKE '%' || :q || '%' ORDER BY isCompleted, createdAt DESC")
    fun searchTodos(q: String): Flow<List<TodoEntity>>

    @Insert
    suspend fun insertTodo(todo: TodoEntity): Long

    @Update
    suspend fun updateTodo(todo: TodoEntity)

    @Delete
    suspend fun deleteTodo(todo: TodoEntity)
}
