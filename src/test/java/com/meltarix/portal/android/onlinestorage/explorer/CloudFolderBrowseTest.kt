/*
 * Runs Robolectric UI tests of the cloud module with native graphics, so saveScreen can draw real
 * screenshots of each screen. Each test creates an account with CloudAccounts and seeds its
 * server-side Cloud model with folders and files. It opens the host activity as the launcher does,
 * then switches to the cloud tab's "all files" through openAllFiles. The test then taps rows,
 * menus and dialogs, and between steps it idles the main looper or polls with idleUntil until the
 * list or the server model matches. Activities that the host starts, such as the folder picker,
 * sharing picker, search and settings, are built by hand from the intent the host recorded.
 * Services are captured through startedService and run explicitly. The last test skips the UI and
 * drives the RestFS client and the local content provider directly.
 */
package com.meltarix.portal.android.onlinestorage.explorer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ActionBarContextView
import androidx.appcompat.widget.ActionMenuView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.activity.TargetOperationActivity
import com.meltarix.portal.android.onlinestorage.config.DevelopmentConfig
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.TargetResourceListFragment
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ConnectedShare
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.GetResourceWithParentsCompoundOperation
import com.meltarix.portal.android.onlinestorage.preferences.SettingsActivity as CloudSettingsActivity
import com.meltarix.portal.android.onlinestorage.preferences.debugmenu.DebugViewerActivity
import com.meltarix.portal.android.onlinestorage.preferences.help.HelpAndFeedbackActivity
import com.meltarix.portal.android.onlinestorage.search.search.SearchActivity
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerActivity
import com.meltarix.portal.android.onlinestorage.service.DownloadService
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkDownloadService
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkUploadService
import com.meltarix.portal.android.onlinestorage.transfer.ui.DownloadQueueActivity
import com.meltarix.portal.testsupport.CloudAccounts
import com.meltarix.portal.testsupport.descendants
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.rowTexts
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.view.AnimatedBottomNavigationView
import de.web.mobile.android.mail.R as MailR
import java.io.File
import java.time.Duration
import localserver.Cloud
import localserver.LocalServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Cloud (browse files, new folder, rename, trash): the cloud tab's file list shows what the account holds on
 * its RestFS server, a subfolder its own files; "new folder" (an empty name refused), rename and "move to trash" of a
 * selected file change what the server holds and what the list shows, and a file restored from the trash is back in
 * its folder. The cloud's help and feedback still lists its entries after a configuration change.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CloudFolderBrowseTest {

    companion object {
        /**
         * The server is started once for the whole class, so its accounts accumulate across tests,
         * and each test therefore creates a fresh account.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun cloudTabListsTheAccountsFilesAndASubfolderItsOwn() {
        // cloudOf gives the server-side model of the new account, which the test fills in before
        // the app first reads it.
        val mailAccount = CloudAccounts.create()
        CloudAccounts.cloudOf(mailAccount).apply {
            // beach.png is stored inside the new Holidays folder, which the end of this test opens
            // to check the subfolder list.
            store(create(root, "Holidays", true), "beach.png", CloudAccounts.picture())
            store(root, "notes.txt", "buy milk".toByteArray())
        }

        val (host, list) = openAllFiles()
        // containsAll only asks that both names are laid out, not for the exact list that later
        // tests compare with equality.
        idleUntil { names(list).containsAll(listOf("Holidays", "notes.txt")) }
        // Back from the photos, the toolbar names the files again.
        host.findViewById<View>(R.id.drawer_item_photos)!!.performClick()
        // Idling runs the posted fragment transactions, so the title read next belongs to the new
        // screen.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Photos", host.supportActionBar!!.title.toString())
        host.findViewById<View>(R.id.drawer_item_root)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The list is looked up again because switching views can replace the view returned by
        // openAllFiles.
        val files = host.findViewById<RecyclerView>(android.R.id.list)!!
        idleUntil { names(files).containsAll(listOf("Holidays", "notes.txt")) }
        assertEquals("All files", host.supportActionBar!!.title.toString())
        // The drawer's storage box tells how much room is left.
        val storage = host.findViewById<TextView>(R.id.drawer_text_storage_used)!!
        // The storage text is filled in later, so the check waits until it ends with "available"
        // rather than reading it at once.
        idleUntil { storage.text.endsWith("available") }
        saveScreen(host, "cloud-files")

        // A tap on the row, rather than on its icon, opens the folder; select uses the icon to
        // mark an item instead.
        rowOf(files, "Holidays").performClick()
        // Equality here proves that the subfolder shows only its own file, without the root's
        // entries.
        idleUntil { names(files) == listOf("beach.png") }
        assertEquals("Holidays", host.supportActionBar!!.title)
        saveScreen(host, "cloud-subfolder")
    }

    @Test
    fun newFolderRefusesAnEmptyNameThenIsMade() {
        // Only one file is seeded, so the exact lists below show that nothing was added by the
        // refused attempt.
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())
        val (host, list) = openAllFiles()
        idleUntil { names(list) == listOf("notes.txt") }

        // The new-folder entry is chosen from the activity's options menu, whereas the next test
        // reaches it through the add sheet.
        shadowOf(host).clickMenuItem(R.id.menu_new_folder)
        val dialog = nameDialog()
        // The name field is still empty, so confirming must be refused.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The refusal is shown as a snackbar, and snackbarText picks up the latest one in the
        // window.
        assertEquals("Please enter a name.", snackbarText(host))
        // The server's root still holds only notes.txt, so the empty name never reached the
        // server.
        assertEquals(listOf("notes.txt"), cloud.root.children.map { it.name })

        // The dialog stays open, so the name can be entered there.
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.dialog_new_name)!!.setText("Receipts")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { names(list).contains("Receipts") }
        // childNamed returns null for a missing entry, so !! fails the test if the folder was not
        // made, and isContainer proves it is a folder.
        assertTrue(cloud.childNamed(cloud.root, "Receipts")!!.isContainer)
    }

    @Test
    fun addButtonsSheetMakesANewFolderAndUploadsPickedFiles() {
        // The account starts empty, so after the folder is made the list must equal exactly
        // ["Receipts"].
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        val (host, list) = openAllFiles()

        // The add button opens a bottom sheet, and the screenshot is taken while the sheet is
        // showing, before its entry is tapped.
        chooseInAddSheet(host, R.id.menu_new_folder, "cloud-add-sheet")
        val dialog = nameDialog()
        dialog.findViewById<EditText>(R.id.dialog_new_name)!!.setText("Receipts")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { names(list) == listOf("Receipts") }
        assertTrue(cloud.childNamed(cloud.root, "Receipts")!!.isContainer)

        // "Upload files": the file picked in the system's picker is sent into the shown folder.
        chooseInAddSheet(host, R.id.menu_import_document)
        // The picked file is written into the host's cache directory, so the picker's result can
        // point to it with a file URI.
        val photo = File(host.cacheDir, "beach.png").apply { writeBytes(CloudAccounts.picture()) }
        // The picker's result is delivered to the very intent the host started for a result, as
        // the system would deliver it after the user picked.
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The upload is handed to a service, and the wait lasts until its start intent has been
        // recorded.
        idleUntil { startedService(BulkUploadService::class.java) != null }
        // Robolectric does not run a started service by itself, so the service is built from the
        // captured intent and its command run with flags 0 and start id 1.
        Robolectric.buildService(BulkUploadService::class.java, startedService(BulkUploadService::class.java)).create().startCommand(0, 1)
        // the file is made first, its content follows
        idleUntil { synchronized(Cloud) { cloud.childNamed(cloud.root, "beach.png")?.complete == true } }
        // The stored bytes must equal the picked file's bytes exactly.
        assertArrayEquals(CloudAccounts.picture(), synchronized(Cloud) { cloud.childNamed(cloud.root, "beach.png")!!.content })
        // The list shows the upload once it has finished, with no refresh.
        idleUntil { names(list) == listOf("Receipts", "beach.png") }
    }

    @Test
    fun selectedFileIsRenamedThenMovedToTheTrash() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        val notes = cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())
        val (host, list) = openAllFiles()
        // A single file is seeded, so the rename below must turn the list into exactly
        // ["groceries.txt"].
        idleUntil { names(list) == listOf("notes.txt") }

        // A tap on the file's icon selects it; rename is offered for the one file.
        select(list, "notes.txt")
        // The selection opens an action mode, and its menu is found in the visible context bar.
        val menu = actionModeMenu(host)
        // The rename entry is only checked for visibility here, with one item selected.
        assertTrue(menu.findItem(R.id.action_rename).isVisible)
        // Flags 0 perform the item as a tap would.
        menu.performIdentifierAction(R.id.action_rename, 0)
        val dialog = nameDialog()
        // The extension is shown apart from the editable name, so typing "groceries" yields
        // "groceries.txt".
        assertEquals(".txt", dialog.findViewById<TextView>(R.id.dialog_extension)!!.text.toString())
        dialog.findViewById<EditText>(R.id.dialog_new_name)!!.setText("groceries")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { names(list) == listOf("groceries.txt") }
        // notes is the server's own object for the file, so its name changing shows that the
        // rename reached the server.
        assertEquals("groceries.txt", notes.name)

        // choose selects the renamed file again, because the rename ended the earlier selection.
        choose(host, list, "groceries.txt", R.id.action_move_to_trash)
        idleUntil { names(list).isEmpty() }
        // The trashed file appears among the trash's children under its new name.
        assertEquals(listOf("groceries.txt"), cloud.trash.children.map { it.name })

        // The trash, opened from the drawer, lists the file under its own title.
        host.findViewById<View>(R.id.drawer_item_trash)!!.performClick()
        // Idling lets the drawer's view switch finish before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The trash view brings its own list, so it is looked up again rather than reusing list.
        val trash = host.findViewById<RecyclerView>(android.R.id.list)!!
        idleUntil { names(trash) == listOf("groceries.txt") }
        // The toolbar names the trash, so the user can tell it apart from the file list.
        assertEquals("Trash", host.supportActionBar!!.title.toString())
        saveScreen(host, "cloud-trash")
    }

    @Test
    fun selectedFilesAreCopiedAndMovedThroughTheFolderPicker() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        // holidays is kept, so the picker's target can be checked on the server side after each
        // operation.
        val holidays = cloud.create(cloud.root, "Holidays", true)
        cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())
        val todo = cloud.store(cloud.root, "todo.txt", "pack".toByteArray())
        val (host, list) = openAllFiles()
        // In the expected order, the folder comes before the files.
        idleUntil { names(list) == listOf("Holidays", "notes.txt", "todo.txt") }

        choose(host, list, "notes.txt", R.id.action_copy)
        // pickFolder opens Holidays in the picker and confirms there; the screenshot shows the
        // picker before the folder is opened.
        val copy = pickFolder(host, "Holidays", "cloud-copy-picker")
        // The picker finishes once the operation has been handed over, so isFinishing marks that
        // the copy has been requested.
        idleUntil { copy.isFinishing }
        // Holidays now holds a copy, while the root list is left as it was.
        assertEquals(listOf("notes.txt"), holidays.children.map { it.name })

        choose(host, list, "todo.txt", R.id.action_move)
        val move = pickFolder(host, "Holidays", null)
        idleUntil { move.isFinishing }
        // A move, unlike the copy, takes the file out of the root list.
        idleUntil { names(list) == listOf("Holidays", "notes.txt") }
        assertEquals(listOf("notes.txt", "todo.txt"), holidays.children.map { it.name }.sorted())
        // The identity check shows that the server moved the same object into Holidays instead of
        // creating a new one.
        assertTrue(todo.parent === holidays)
    }

    @Test
    fun copyIntoAFolderHoldingTheSameNameAsksThenKeepsBothAndMoveReplaces() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        val holidays = cloud.create(cloud.root, "Holidays", true)
        cloud.store(holidays, "notes.txt", "old".toByteArray())
        cloud.store(holidays, "todo.txt", "old".toByteArray())
        cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())
        cloud.store(cloud.root, "todo.txt", "pack".toByteArray())
        // plan.txt exists only in the root, so it is the one file that can be copied without a
        // conflict.
        cloud.store(cloud.root, "plan.txt", "go".toByteArray())
        val (host, list) = openAllFiles()
        idleUntil { names(list) == listOf("Holidays", "notes.txt", "plan.txt", "todo.txt") }

        // The target folder holds a file of the copied file's name: the user is asked, and keeps both.
        choose(host, list, "notes.txt", R.id.action_copy)
        // The content argument waits until the picker lists the folder's existing files, so the
        // conflict check works on the loaded folder.
        val copy = pickFolder(host, "Holidays", null, listOf("notes.txt", "todo.txt"))
        var question = conflictDialog()
        // The count in the third choice is the number of selected files without a conflict, here
        // 0, since the only selected file, notes.txt, conflicts.
        assertEquals(listOf("Keep both", "Replace the existing files", "Skip them, copy the rest (0)"), choices(question))
        // Position 0 is "Keep both"; performItemClick takes the row's view, its position and its
        // id.
        question.listView.performItemClick(question.listView.getChildAt(0), 0, 0)
        idleUntil { copy.isFinishing }
        // With "Keep both", the copy is stored beside the existing file under a numbered name,
        // here "notes (1).txt".
        assertEquals(listOf("notes (1).txt", "notes.txt", "todo.txt"), holidays.children.map { it.name }.sorted())

        // Moved with "replace", the file takes the place of the one in the folder.
        choose(host, list, "todo.txt", R.id.action_move)
        // The expected content now includes the copy made in the step before.
        val move = pickFolder(host, "Holidays", null, listOf("notes (1).txt", "notes.txt", "todo.txt"))
        question = conflictDialog()
        // Position 1 is "Replace the existing files".
        question.listView.performItemClick(question.listView.getChildAt(1), 1, 1)
        idleUntil { move.isFinishing }
        // The file's content is now the moved file's "pack" rather than the folder's "old".
        assertEquals("pack", String(cloud.childNamed(holidays, "todo.txt")!!.content))
        // The replace leaves no numbered duplicate, so the folder's names are the same as before
        // the move.
        assertEquals(listOf("notes (1).txt", "notes.txt", "todo.txt"), holidays.children.map { it.name }.sorted())
        idleUntil { names(list) == listOf("Holidays", "notes.txt", "plan.txt") }

        // "Skip them" copies only the file without a conflict; where none is left, the picker ends at once.
        select(list, "notes.txt")
        // select(notes.txt) comes first and choose then adds plan.txt, so two files are selected,
        // and only plan.txt is free of a conflict.
        choose(host, list, "plan.txt", R.id.action_copy)
        val skip = pickFolder(host, "Holidays", null, listOf("notes (1).txt", "notes.txt", "todo.txt"))
        question = conflictDialog()
        // The conflict question is drawn from its own window, which is not part of the picker's
        // view tree.
        saveScreen(question.window!!.decorView, "cloud-copy-conflict")
        // The count is 1: of the two selected files, notes.txt conflicts and plan.txt does not.
        assertEquals("Skip them, copy the rest (1)", choices(question)[2])
        // Position 2 is "Skip them, copy the rest".
        question.listView.performItemClick(question.listView.getChildAt(2), 2, 2)
        idleUntil { skip.isFinishing }
        // Even with a file skipped, the picker reports success to the host.
        assertEquals(Activity.RESULT_OK, shadowOf(skip).resultCode)
        // Only plan.txt was added, and notes.txt was not copied a second time.
        assertEquals(listOf("notes (1).txt", "notes.txt", "plan.txt", "todo.txt"), holidays.children.map { it.name }.sorted())
        // Only notes.txt is selected now, and it conflicts, so skipping leaves nothing to move.
        choose(host, list, "notes.txt", R.id.action_move)
        val none = pickFolder(host, "Holidays", null, listOf("notes (1).txt", "notes.txt", "plan.txt", "todo.txt"))
        question = conflictDialog()
        // Choosing skip with no file left to move ends the picker within the click itself.
        question.listView.performItemClick(question.listView.getChildAt(2), 2, 2)
        // Because the picker has already finished, the check runs at once, without idling.
        assertTrue(none.isFinishing)
        // The result intent still carries the target folder's id under EXTRA_MOVE_TARGET.
        assertEquals(holidays.id, shadowOf(none).resultIntent.getStringExtra(TargetResourceListFragment.EXTRA_MOVE_TARGET))
    }

    @Test
    fun selectedFileIsDownloaded() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        // A name that is new on each run keeps the downloaded file from matching a file of the
        // same name already in the downloads directory.
        val name = "list-${System.nanoTime()}.txt"
        cloud.store(cloud.root, name, "buy milk".toByteArray())
        val (host, list) = openAllFiles()
        idleUntil { names(list) == listOf(name) }

        choose(host, list, name, R.id.action_download)
        // The download is queued for BulkDownloadService, which does not run until the test starts
        // it below.
        idleUntil { startedService(BulkDownloadService::class.java) != null }

        // The downloads screen, as the cloud settings open it, lists the waiting download.
        val queue = Robolectric.buildActivity(DownloadQueueActivity::class.java, DownloadQueueActivity.newInstance(host, false)).setup().get()
        val rows = queue.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Before the service runs, the queue lists the file with the status "Waiting".
        idleUntil { rowTexts(rows, R.id.tv_name) == listOf(name) && rowTexts(rows, R.id.status) == listOf("Waiting") }
        // The download runs while the screen is open: its row follows the queue.
        Robolectric.buildService(BulkDownloadService::class.java, startedService(BulkDownloadService::class.java))
            .create().startCommand(0, 1)
        // The file is expected in the public downloads directory under its cloud name.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name)
        // The length 8 is the byte count of "buy milk": 3 letters, a space and 4 letters.
        idleUntil { file.exists() && file.length() == 8L }
        assertEquals("buy milk", file.readText())
        // The row's status follows the finished download without the screen being reopened.
        idleUntil { rowTexts(rows, R.id.status) == listOf("Done") }
        saveScreen(queue, "cloud-download-queue")
        // Clearing finished transfers removes the done row, which leaves the list empty.
        shadowOf(queue).clickMenuItem(R.id.clear_finished_transfers)
        idleUntil { rowTexts(rows, R.id.tv_name).isEmpty() }
    }

    @Test
    fun tappedDocumentIsDownloadedThenOpensInItsViewer() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())
        val (host, list) = openAllFiles()
        idleUntil { names(list) == listOf("notes.txt") }

        // Tapping a file's row opens it, and it is downloaded by DownloadService first.
        rowOf(list, "notes.txt").performClick()
        idleUntil { startedService(DownloadService::class.java) != null }
        // The service is built from its captured intent and run by hand, as in the upload test.
        Robolectric.buildService(DownloadService::class.java, startedService(DownloadService::class.java)).create().startCommand(0, 1)
        var viewer: Intent? = null
        // nextStartedActivity removes each intent it returns, so a viewer intent already found is
        // kept through the elvis, and later polls that return null or another intent cannot lose
        // it.
        idleUntil { viewer = shadowOf(host).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } ?: viewer; viewer != null }
        // The viewer is given the text type of the .txt file.
        assertEquals("text/plain", viewer!!.type)
        // Reading the viewer's URI through the content resolver returns the downloaded content.
        assertEquals("buy milk", host.contentResolver.openInputStream(viewer!!.data!!)!!.bufferedReader().readText())
    }

    @Test
    fun sharesScreenShowsOwnSharesThenSharesOfOthers() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        // The account shares one of its own files, which the first tab of the shares screen lists.
        cloud.share(cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray()))
        // A second cloud under an address that is new on each run owns the folder that is shared
        // with the account.
        val owner = Cloud.of("owner${System.nanoTime()}@web.de")
        val share = owner.share(owner.create(owner.root, "Holidays", true))
        // The other owner's share is connected through the account's RestFS client directly rather
        // than through the UI.
        ComponentProvider.getApplicationComponent().onlineStorageAccountManager.selectedAccount!!.restFsClient
            .performCreateConnectedShare(ConnectedShare(owner.osServiceId, share.hash, "container", "Holidays", false, null, null, false, true, false))
        // The returned list is not needed, because the shares screen brings its own lists.
        val (host, _) = openAllFiles()

        host.findViewById<View>(R.id.drawer_item_shares)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Shares", host.supportActionBar!!.title.toString())
        val pager = host.findViewById<ViewPager>(R.id.shares_pager)!!
        // pageNames reads only the page whose left edge equals the pager's scroll position, that
        // is, the page being shown.
        idleUntil { pageNames(pager) == listOf("notes.txt") }
        saveScreen(host, "cloud-shares-own")
        // The second tab holds the shares of others.
        host.findViewById<TabLayout>(R.id.shares_tabs)!!.getTabAt(1)!!.select()
        // The pager scrolls to the page as the frames are drawn.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); pager.computeScroll(); pageNames(pager) == listOf("Holidays") }
        saveScreen(host, "cloud-shares-of-others")
    }

    @Test
    fun shareLinkIsMadeInTheSharingPicker() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        val notes = cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())
        val (host, list) = openAllFiles()
        idleUntil { names(list) == listOf("notes.txt") }

        // Creating a share starts the sharing picker for a result, and that intent is used to
        // build it next.
        choose(host, list, "notes.txt", R.id.action_create_share)
        val picker = Robolectric.buildActivity(SharingPickerActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker's content is a dialog fragment found by its tag, so its views are searched in
        // the fragment's view, not in the activity.
        val sheet = picker.supportFragmentManager.findFragmentByTag(SharingPickerActivity.SHARING_PICKER_FRAGMENT_TAG) as DialogFragment
        val view = sheet.requireView()
        val name = view.findViewById<TextView>(R.id.tv_name)!!
        // The sheet names the selected file once it has loaded.
        idleUntil { name.text.toString() == "notes.txt" }
        // "Send link", then "Create link": the server holds the file's new link, and the sheet shows it.
        view.findViewById<TabLayout>(R.id.cloud_sharing_picker_tab_layout)!!.getTabAt(1)!!.select()
        val createLink = view.findViewById<View>(R.id.btn_create_link)!!
        // isShown is only true once the button and all its parents are visible, which happens
        // after the tab switch.
        idleUntil { createLink.isShown }
        createLink.performClick()
        val link = view.findViewById<TextView>(R.id.tv_link)!!
        // The wait lasts until the server holds the share and the sheet shows a non-empty link.
        idleUntil { notes.share != null && link.text.isNotEmpty() && link.isShown }
        // The link combines the cloud's service id and the share's hash, as the local server forms
        // it.
        assertEquals("https://localhost/s/${cloud.osServiceId}/${notes.share!!.hash}", link.text.toString())
        // saveDialog draws the sheet's dialog window, which is separate from the picker activity's
        // window.
        saveDialog(sheet, "cloud-sharing-picker")
    }

    @Test
    fun editShareOfASharedFileOpensItsShareDetails() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        // The file is shared before the list loads, so the selection offers "Edit share".
        val share = cloud.share(cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray()))
        val (host, list) = openAllFiles()
        idleUntil { names(list) == listOf("notes.txt") }

        // The shared file, selected, offers "Edit share", which opens its share details.
        select(list, "notes.txt")
        // Same as in the rename test: the selection's menu is taken from the visible context bar.
        val menu = actionModeMenu(host)
        assertTrue(menu.findItem(R.id.action_edit_share).isVisible)
        // performIdentifierAction returns true only when the item was handled, so the assertion
        // fails if nothing happened.
        assertTrue(menu.performIdentifierAction(R.id.action_edit_share, 0))
        // The share details are started as a plain activity, not for a result, so they are built
        // from nextStartedActivity.
        val details = Robolectric.buildActivity(ShareDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val link = details.findViewById<TextView>(R.id.tv_link)!!
        idleUntil { link.text.isNotEmpty() }
        // The details show the same link format as the sharing picker.
        assertEquals("https://localhost/s/${cloud.osServiceId}/${share.hash}", link.text.toString())
        saveScreen(details, "cloud-edit-share")
    }

    @Test
    fun searchFromTheToolbarListsWhatIsFound() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        cloud.store(cloud.create(cloud.root, "Holidays", true), "beach.png", CloudAccounts.picture())
        cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())
        val (host, list) = openAllFiles()
        idleUntil { names(list) == listOf("Holidays", "notes.txt") }

        // The search entry starts SearchActivity, which is then built from the recorded intent.
        shadowOf(host).clickMenuItem(R.id.menu_search)
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The query field sits in the action bar's custom view, and setting its text starts the
        // search.
        search.supportActionBar!!.customView.findViewById<EditText>(R.id.edittext)!!.setText("beach")
        val results = search.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The match comes from the Holidays subfolder, so the search covers files below the root
        // as well.
        idleUntil { names(results) == listOf("beach.png") }
        saveScreen(search, "cloud-search")
    }

    @Test
    fun cloudSettingsAndTheDeveloperScreenOpenFromTheDrawer() {
        // The account must exist before the host opens, even though its cloud is left empty.
        CloudAccounts.create()
        // Development mode is set before the host opens, so the settings list includes the
        // developer row.
        DevelopmentConfig(RuntimeEnvironment.getApplication()).setDevelopmentModeOn(true)
        val (host, _) = openAllFiles()

        host.findViewById<View>(R.id.drawer_item_settings)!!.performClick()
        val settings = Robolectric.buildActivity(CloudSettingsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = settings.findViewById<RecyclerView>(R.id.list_settings)!!
        // Settings rows are bound later, so the wait lasts until at least one title is laid out.
        idleUntil { rowTexts(rows, R.id.cloud_settings_title).isNotEmpty() }
        assertEquals("Settings", settings.supportActionBar!!.title.toString())
        saveScreen(settings, "cloud-settings")

        // In development mode the last row opens the developer screen, its flags as check boxes.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        // The scroll is applied at the next layout, so the wait lasts until the "Debug" row's
        // title appears among the laid-out rows.
        idleUntil { rowTexts(rows, R.id.cloud_settings_title).contains("Debug") }
        // Once the list has scrolled to its end, the last laid-out child is the developer row.
        rows.getChildAt(rows.childCount - 1).performClick()
        // The developer screen is started from the settings activity, so its intent is taken from
        // there.
        val developer = Robolectric.buildActivity(DebugViewerActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val developmentMode = developer.findViewById<CheckBox>(R.id.development_settings_enabled)!!
        // The check box must be shown, ticked because development mode is on, and laid out with a
        // height above zero.
        assertTrue(developmentMode.isShown && developmentMode.isChecked && developmentMode.height > 0)
        saveScreen(developer, "cloud-developer")
    }

    @Test
    fun cloudHelpAndFeedbackStillListsItsEntriesWhenRecreated() {
        CloudAccounts.create()
        // setup() takes the activity through creation, start and resume, as a launch would.
        val help = Robolectric.buildActivity(HelpAndFeedbackActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HelpAndFeedbackActivity::class.java)).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // a configuration change, such as turning the device
        help.recreate()
        // Idling after recreate() lets the new instance load its entries before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        // The screen is a preference list, so its rows are found in the preference library's
        // recycler view.
        val rows = help.get().findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)!!
        idleUntil { rowTexts(rows, android.R.id.title).isNotEmpty() }
        // Both entries must be present after the recreation, not only some rows.
        assertTrue(rowTexts(rows, android.R.id.title).containsAll(listOf("Frequently asked questions", "Other questions")))
    }

    @Test
    fun newFolderTrashAndRestoreChangeTheServersFolder() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        val notes = cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())
        cloud.create(cloud.root, "Holidays", true)
        // The app's selected account supplies the RestFS client and the communicator that the
        // calls below use.
        val account = ComponentProvider.getApplicationComponent().onlineStorageAccountManager.selectedAccount!!
        // The root's id comes from the Contract's system folder, as opposed to the server-side
        // object's own id.
        val root = Contract.SystemFolder.ROOT.resourceId
        // Reading the root first fills the local store, so it holds the folder that the calls
        // below then change.
        readFolder(account, root)

        account.restFsClient.createContainer(root, "Receipts")
        // The file is trashed by its server id, as taken from the server-side object.
        account.restFsClient.performMoveToTrash(root, arrayOf(notes.id))

        // The server's root now holds the new folder, and the trashed file is gone from it.
        assertEquals(listOf("Holidays", "Receipts"), cloud.root.children.map { it.name }.sorted())
        assertEquals(listOf("notes.txt"), cloud.trash.children.map { it.name })
        // The local store shows the change without a second read, so the client calls update it as
        // well as the server.
        assertEquals(listOf("Holidays", "Receipts"), storedChildren(account, root).map { it.name }.sorted())
        // Within the local store, the folder made by the client call is stored as a container.
        assertTrue(storedChildren(account, root).single { it.name == "Receipts" }.isContainer)

        // Restoring moves the file out of the trash into the folder it came from.
        readFolder(account, Contract.SystemFolder.TRASH.resourceId)
        // The file is moved from the trash back to the root, and RENAME chooses how a name
        // conflict would be resolved.
        account.restFsClient.requestMove(Contract.SystemFolder.TRASH.resourceId, arrayOf(notes.id), root,
            com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.TargetOperationConflictResolution.RENAME)
        // This move completes only later, so the wait lasts until the server's trash is empty.
        idleUntil { cloud.trash.children.isEmpty() }
        // The root is read again, so the restored file reaches the local store before the check.
        readFolder(account, root)
        assertEquals(listOf("Holidays", "Receipts", "notes.txt"), storedChildren(account, root).map { it.name }.sorted())
    }

    /** The cloud tab, as the user opens it from the launcher, showing "all files" from its drawer. */
    private fun openAllFiles(): Pair<HostActivity, RecyclerView> {
        // A MAIN intent with the LAUNCHER category opens the host as the launcher does.
        val host = Robolectric.buildActivity(HostActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // Idling lets the host finish its start-up before the tab is changed.
        shadowOf(Looper.getMainLooper()).idle()
        // The user taps the cloud tab (the second module), then "all files" in its drawer.
        host.findViewById<AnimatedBottomNavigationView>(MailR.id.bottom_navigation_linear_layout)!!.selectedItemId = 1
        // Idling lets the tab switch show the cloud module before its drawer is used.
        shadowOf(Looper.getMainLooper()).idle()
        host.findViewById<View>(R.id.drawer_item_root)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The list is looked up only after the drawer click, since the "all files" view is shown
        // only from then on.
        return host to host.findViewById(android.R.id.list)!!
    }

    /** The names in the rows of the page that the shares screen's pager shows. */
    private fun pageNames(pager: ViewPager): List<String> =
        (0 until pager.childCount).map { pager.getChildAt(it) }.filter { it.left == pager.scrollX }
            .flatMap { names(it.findViewById(R.id.recycler_view)!!) }

    /** The names in the rows that the list has laid out on the screen. */
    private fun names(list: RecyclerView): List<String> = rowTexts(list, R.id.file_entry_name)

    /**
     * Only laid-out rows are searched, so a row scrolled off screen is not found; single fails if
     * no row, or more than one, has the name, and rows without a name view are skipped by the safe
     * calls.
     */
    private fun rowOf(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.file_entry_name)?.text?.toString() == name }

    /** Selects the row's item as the user does, by a tap on its icon. */
    private fun select(list: RecyclerView, name: String) {
        // A tap on the icon selects the item, while a tap on the row opens it.
        rowOf(list, name).findViewById<View>(R.id.file_entry_icon)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Selects the row's item and chooses [action] in the action mode's menu. */
    private fun choose(host: HostActivity, list: RecyclerView, name: String, action: Int) {
        select(list, name)
        // The assertion fails if the menu does not handle the action, for example when it is
        // hidden for this selection.
        assertTrue(actionModeMenu(host).performIdentifierAction(action, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The menu of the action mode's bar, which the selection opened. */
    private fun actionModeMenu(host: HostActivity): Menu {
        // Hidden context bars may also be in the window, so only the single shown bar is taken.
        val bar = descendants(host.window.decorView).filterIsInstance<ActionBarContextView>().single { it.isShown }
        // The first menu view inside that bar holds the action mode's items.
        return descendants(bar).filterIsInstance<ActionMenuView>().first().menu
    }

    /**
     * In the folder picker that the file list opened: opens [folder] (and waits until it lists [content]), saves a
     * screenshot, taps "save here".
     */
    private fun pickFolder(host: HostActivity, folder: String, screen: String?, content: List<String>? = null): TargetOperationActivity {
        // nextStartedActivityForResult consumes the host's latest started-for-result intent, so
        // each call takes the picker that the last action opened.
        val picker = Robolectric.buildActivity(TargetOperationActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent)
            .setup().get()
        val folders = picker.findViewById<RecyclerView>(android.R.id.list)!!
        // The target is tapped only once it is among the laid-out rows.
        idleUntil { names(folders).contains(folder) }
        screen?.let { saveScreen(picker, it) }
        rowOf(folders, folder).performClick()
        // The path text shows that the picker has entered the folder before "save here" is tapped.
        idleUntil { picker.findViewById<TextView>(R.id.currentPathTextView)!!.text.contains(folder) }
        // When content is given, the wait lasts until the folder's list equals it exactly, which
        // loads the existing files needed for the conflict check.
        content?.let { idleUntil { names(folders) == it } }
        picker.findViewById<View>(R.id.insertButton)!!.performClick()
        return picker
    }

    /**
     * nextStartedService removes each intent it returns, so all intents drained so far are kept
     * here, and a second lookup of the same service still finds it.
     */
    private val started = mutableListOf<Intent>()

    private fun startedService(service: Class<*>): Intent? {
        // generateSequence stops at the first null, so each call drains every start intent
        // recorded since the last call.
        started += generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
        // The earliest recorded intent for the service class is returned, or null when it has not
        // been started yet.
        return started.firstOrNull { it.component?.className == service.name }
    }

    /** Draws the dialog's window, as the user sees it, into target/[name].png. */
    private fun saveDialog(dialog: DialogFragment, name: String) = saveScreen(dialog.requireDialog().window!!.decorView, name)

    /** Taps the add button and, in the new-item sheet it opens, the entry [entry]. */
    private fun chooseInAddSheet(host: HostActivity, entry: Int, screen: String? = null) {
        // The add button opens a bottom-sheet dialog rather than a menu.
        host.findViewById<View>(R.id.fab)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is the dialog that was shown last, which is why the looper is idled first.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // A screenshot is only saved when a name is given.
        screen?.let { saveScreen(sheet.window!!.decorView, it) }
        sheet.findViewById<View>(entry)!!.performClick()
        // Idling lets the chosen entry open its dialog or picker before the caller continues.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The question how to resolve a copy's or move's name conflicts, which the folder picker shows. */
    private fun conflictDialog(): AlertDialog {
        // The question is shown from posted work, so the looper is idled before the latest dialog
        // is taken.
        shadowOf(Looper.getMainLooper()).idle()
        // The assertion makes sure the latest dialog is still showing rather than one that has
        // already closed.
        return (ShadowDialog.getLatestDialog() as AlertDialog).also { assertTrue(it.isShowing) }
    }

    /**
     * The choices are read from the laid-out rows of the dialog's list, each a TextView.
     */
    private fun choices(dialog: AlertDialog): List<String> =
        (0 until dialog.listView.childCount).map { (dialog.listView.getChildAt(it) as TextView).text.toString() }

    /** The name dialog (new folder, rename) that is open. */
    private fun nameDialog(): AlertDialog {
        // As with the conflict question, the looper is idled so the name dialog exists before it
        // is taken.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * The last snackbar text view in the window is the newest; the result is null when no snackbar
     * is shown.
     */
    private fun snackbarText(host: HostActivity): String? =
        descendants(host.window.decorView).filterIsInstance<TextView>()
            .lastOrNull { it.id == com.google.android.material.R.id.snackbar_text }?.text?.toString()

    private fun readFolder(account: OnlineStorageAccount, folderId: String) {
        // The communicator's context gives the files directory that the operation is given.
        val communicator = account.smartDriveCommunicator
        // Running the operation reads the folder with its parents into the local store, which
        // storedChildren then queries.
        communicator.performOperation(
            GetResourceWithParentsCompoundOperation(folderId, null, account.accountId, communicator.context.filesDir, true)
        )
    }

    private fun storedChildren(account: OnlineStorageAccount, folderId: String): List<Resource> {
        val resolver = ComponentProvider.getApplicationComponent().context.contentResolver
        // Every cursor row becomes a Resource until moveToNext returns false; use closes the
        // cursor, and !! fails the test if the query returns null.
        return resolver.query(Contract.getContainerUri(account.accountId, folderId), null, null, null, null)!!.use { cursor ->
            generateSequence { if (cursor.moveToNext()) Resource(cursor) else null }.toList()
        }
    }
}
