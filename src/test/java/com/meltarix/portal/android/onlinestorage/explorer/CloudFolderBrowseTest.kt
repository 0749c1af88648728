package com.meltarix.portal.android.onlinestorage.explorer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.GetResourceWithParentsCompoundOperation
import com.meltarix.portal.testsupport.CloudAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.view.AnimatedBottomNavigationView
import de.web.mobile.android.mail.R as MailR
import java.io.File
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Job 28 (cloud: browse files, new folder, trash): the cloud tab's file list shows what the account holds on its
 * RestFS server; "new folder" and "move to trash" go through the account's RestFS client, change what the server
 * holds and what the stored folder shows, and a file restored from the trash is back in its folder.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CloudFolderBrowseTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun cloudTabListsTheAccountsFiles() {
        val mailAccount = CloudAccounts.create()
        CloudAccounts.cloudOf(mailAccount).apply {
            create(root, "Holidays", true)
            store(root, "notes.txt", "buy milk".toByteArray())
        }

        val host = Robolectric.buildActivity(HostActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The user taps the cloud tab (the second module), then "all files" in its drawer.
        host.findViewById<AnimatedBottomNavigationView>(MailR.id.bottom_navigation_linear_layout)!!.selectedItemId = 1
        shadowOf(Looper.getMainLooper()).idle()
        host.findViewById<android.view.View>(R.id.drawer_item_root)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = host.findViewById<RecyclerView>(android.R.id.list)!!
        idleUntil { rowTexts(list).containsAll(listOf("Holidays", "notes.txt")) }

        val decor = host.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/cloud-files.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(rowTexts(list).toString(), rowTexts(list).containsAll(listOf("Holidays", "notes.txt")))
    }

    @Test
    fun newFolderTrashAndRestoreChangeTheServersFolder() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        val notes = cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())
        cloud.create(cloud.root, "Holidays", true)
        val account = ComponentProvider.getApplicationComponent().onlineStorageAccountManager.selectedAccount!!
        val root = Contract.SystemFolder.ROOT.resourceId
        readFolder(account, root)

        account.restFsClient.createContainer(root, "Receipts")
        account.restFsClient.performMoveToTrash(root, arrayOf(notes.id))

        assertEquals(listOf("Holidays", "Receipts"), cloud.root.children.map { it.name }.sorted())
        assertEquals(listOf("notes.txt"), cloud.trash.children.map { it.name })
        assertEquals(listOf("Holidays", "Receipts"), storedChildren(account, root).map { it.name }.sorted())
        assertTrue(storedChildren(account, root).single { it.name == "Receipts" }.isContainer)

        // Restoring moves the file out of the trash into the folder it came from.
        readFolder(account, Contract.SystemFolder.TRASH.resourceId)
        account.restFsClient.requestMove(Contract.SystemFolder.TRASH.resourceId, arrayOf(notes.id), root,
            com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.TargetOperationConflictResolution.RENAME)
        idleUntil { cloud.trash.children.isEmpty() }
        readFolder(account, root)
        assertEquals(listOf("Holidays", "Receipts", "notes.txt"), storedChildren(account, root).map { it.name }.sorted())
    }

    /** The texts of the rows that the list has laid out on the screen. */
    private fun rowTexts(list: RecyclerView): List<String> =
        (0 until list.childCount).flatMap { row ->
            val texts = mutableListOf<String>()
            fun collect(view: android.view.View) {
                if (view is TextView) texts += view.text.toString()
                if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
            }
            collect(list.getChildAt(row))
            texts
        }

    private fun readFolder(account: OnlineStorageAccount, folderId: String) {
        val communicator = account.smartDriveCommunicator
        communicator.performOperation(
            GetResourceWithParentsCompoundOperation(folderId, null, account.accountId, communicator.context.filesDir, true)
        )
    }

    private fun storedChildren(account: OnlineStorageAccount, folderId: String): List<Resource> {
        val resolver = ComponentProvider.getApplicationComponent().context.contentResolver
        return resolver.query(Contract.getContainerUri(account.accountId, folderId), null, null, null, null)!!.use { cursor ->
            generateSequence { if (cursor.moveToNext()) Resource(cursor) else null }.toList()
        }
    }
}
