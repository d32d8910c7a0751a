package com.renmevan.app.data

import com.renmevan.app.RenmeVanApp
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.data.models.RecentFileEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DaoRulesTest {
    private val db = (RuntimeEnvironment.getApplication() as RenmeVanApp).database

    @Test
    fun indexFiltersSearchRowTextAndHideLockedAndCreatorOnly() = runBlocking {
        val dao = db.indexDao()
        dao.insertIndex(IndexEntity(title = "Rack A", rowsJson = "[[\"1\",\"Drill bit\"]]", folderName = "Store"))
        dao.insertIndex(IndexEntity(title = "Safe", rowsJson = "[[\"1\",\"Drill press\"]]", isLocked = true))
        dao.insertIndex(IndexEntity(title = "Private", remarks = "drill", isCreatorOnly = true))
        assertEquals(setOf("Rack A", "Safe", "Private"), dao.searchAllIndexes("drill").first().map { it.title }.toSet())
        assertEquals(setOf("Rack A", "Private"), dao.searchUnlockedIndexes("drill").first().map { it.title }.toSet())
        assertEquals(listOf("Rack A"), dao.searchPublicUnlockedIndexes("drill").first().map { it.title })
        assertEquals(2, dao.getUnlockedIndexes().first().size)
        assertEquals(listOf("Rack A"), dao.getIndexesByFolder("Store").first().map { it.title })
    }

    @Test
    fun recentFilesKeepOneRowPerFileNewestFirst() = runBlocking {
        val dao = db.recentFileDao()
        dao.insertOrUpdateRecent(RecentFileEntity(fileType = "INDEX", referenceId = 1, title = "A", subtitle = "", lastOpenedAt = 100))
        dao.insertOrUpdateRecent(RecentFileEntity(fileType = "STICKER", referenceId = 1, title = "B", subtitle = "", lastOpenedAt = 200))
        dao.insertOrUpdateRecent(RecentFileEntity(fileType = "INDEX", referenceId = 1, title = "A2", subtitle = "", lastOpenedAt = 300))
        assertEquals(listOf("A2", "B"), dao.getRecentFiles().first().map { it.title })
        dao.deleteRecent("STICKER", 1)
        assertEquals(listOf("A2"), dao.getRecentFiles().first().map { it.title })
    }

    @Test
    fun flowReEmitsAfterInsert() = runBlocking {
        val flow = db.indexDao().getAllIndexes()
        assertEquals(0, flow.first().size)
        val seen = async { withTimeout(5000) { flow.first { it.size == 1 } } }
        db.indexDao().insertIndex(IndexEntity(title = "New"))
        assertEquals("New", seen.await().single().title)
    }
}
