/*
 * Checks, on an in-memory Room database, that the navigation drawer view resolves a meta row to
 * the folder it references. A folder is inserted through its DAO and a meta row pointing at the
 * folder's generated id is written in raw SQL. The view's rows must then carry that folder's name
 * and unread count.
 */
package com.meltarix.portal.android.database.room.dao

import android.app.Application
import androidx.room.Room
import com.meltarix.portal.android.database.room.MailDatabase
import com.meltarix.portal.android.database.room.entities.FolderEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Navigation drawer entries: each meta row shows the name and counts of the folder, group or saved search it points at. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavDrawerMetaViewDaoTest {

    /**
     * Each test instance gets a fresh in-memory database that is closed after the test, so no rows
     * carry over. Main-thread queries are allowed because the test calls the DAOs directly.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MailDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun tearDown() = database.close()

    @Test
    fun folderEntryShowsTheFolder() {
        val folderId = runBlocking {
            database.folderDao().insert(FolderEntity(remoteFolderUid = "INBOX", accountUid = "a", name = "Inbox", path = "INBOX",
                type = 1, unreadCount = 3, totalMailCount = 7, isSyncEnabled = true, parentFolderId = 0,
                currentlyRefreshing = false, sortingPath = "INBOX", etag = null, expireDays = null, lastVisit = 0))
        }
        // The raw insert uses the id returned by the folder insert, so the reference matches the
        // folder; this test treats type 1 as a folder entry.
        database.openHelper.writableDatabase.execSQL("INSERT INTO nav_drawer_meta (reference_id, type, sortOrder) VALUES ($folderId, 1, 0)")

        val entries = database.navDrawerMetaViewDao().get()

        assertEquals(listOf("Inbox"), entries.map { it.name })
        // The expected 3 is the folder's unread count, not its total of 7, so the view must read
        // the unread column.
        assertEquals(listOf(3), entries.map { it.unreadCount })
    }
}
