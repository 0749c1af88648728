/*
 * Shows and edits one account's mail folders. It reads an account id, and optionally a folder to
 * edit, from the launching intent and hands them to a view model that owns all folder state. It
 * then renders the view model's live data as a list or empty view, a progress dialog and
 * snackbars. User actions come back from the list adapter, the drag helper and several dialog
 * fragments through the callback interfaces the activity implements; most are tracked, then
 * forwarded to the view model. Leaving the screen, except for a configuration change, enqueues a
 * push restart worker.
 */
package com.meltarix.portal.ui.foldermanagement

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.meltarix.portal.MailApplication
import com.meltarix.portal.android.mail.mailutils.lazyBindView
import com.meltarix.portal.android.mail.mailutils.lazyUnsync
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.ui.ColoredSnackbar
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.push.RestartPushWorker
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.EmptyView
import com.meltarix.portal.ui.dialog.ConfirmDeleteFolderDialogFragment
import com.meltarix.portal.ui.foldermanagement.data.FolderManagementFolderItem
import com.meltarix.portal.ui.foldermanagement.data.FolderManagementItem
import com.meltarix.portal.ui.foldermanagement.data.ROOT_FOLDER
import com.meltarix.portal.ui.foldermanagement.view.DisableSyncAlertDialogFragment
import com.meltarix.portal.ui.foldermanagement.view.EditFolderNameFragment
import com.meltarix.portal.ui.foldermanagement.view.FolderManagementAdapterCallback
import com.meltarix.portal.ui.foldermanagement.view.FolderManagementListAdapter
import com.meltarix.portal.ui.foldermanagement.view.FolderOperationProgressDialog
import com.meltarix.portal.ui.foldermanagement.view.ItemMoveCallback
import com.meltarix.portal.ui.foldermanagement.view.NewFolderListDragTouchHelper
import com.meltarix.portal.ui.foldermanagement.viewmodel.FolderManagementViewModel
import com.meltarix.portal.ui.foldermanagement.viewmodel.FolderManagementViewModelFactory
import com.meltarix.portal.ui.maillist.data.EmptyViewData
import de.web.mobile.android.mail.R
import javax.inject.Inject
import kotlin.collections.filterIsInstance
import timber.log.Timber

/**
 * Receives the callbacks of the adapter, the drag helper and the dialogs. Apart from the touch
 * helper it keeps no state of its own, so every change of folder data is made by calling the view
 * model.
 */
class FolderManagementActivity : AppCompatActivity(), FolderManagementAdapterCallback,
    EditFolderNameFragment.EditFolderNameCallback, ExpireTimeSelected, ItemMoveCallback,
    ConfirmDeleteFolderDialogFragment.ConfirmDeleteCallback {

    companion object {
        /**
         * getLongExtra returns this value when an extra is missing. onCreate rejects account ids
         * below 1 and ignores edit folder ids not above 0, so a missing extra fails both checks.
         */
        const val INVALID_ID: Long = -1234
        const val ACCOUNT_ID = "FolderManagementActivity.accountId"
        const val EDIT_FOLDER_ID = "FolderManagementActivity.editFolderId"
    }

    private val recyclerView: RecyclerView by lazyBindView(R.id.folder_management_list)
    private val floatingActionButton: FloatingActionButton by lazyBindView(R.id.new_folder_button)
    private val snackbarAnchor: CoordinatorLayout by lazyBindView(R.id.snackbar_anchor)
    private val emptyView: EmptyView by lazyBindView(R.id.empty_view)

    /**
     * Created on first access with the injected factory, so nothing may read viewModel before
     * inject runs in onCreate. ViewModelProvider returns the same instance after a configuration
     * change, which is why onCreate seeds it only on a fresh start.
     */
    private val viewModel: FolderManagementViewModel by lazyUnsync {
        ViewModelProvider(this, folderManagementViewModelFactory).get(FolderManagementViewModel::class.java)
    }

    @Inject
    lateinit var folderManagementViewModelFactory: FolderManagementViewModelFactory

    @Inject lateinit var tracker: Tracker

    /**
     * Assigned in setupRecyclerView; startDrag depends on that having run.
     */
    private lateinit var touchHelper: ItemTouchHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val applicationComponent = ComponentProvider.getApplicationComponent()
        // Must come before any viewModel access, because the lazy viewModel reads the injected
        // factory.
        applicationComponent.inject(this)

        // FLAG_SECURE makes the system refuse screenshots of this window and hide its content in
        // the recent apps view.
        if (!MailApplication.isScreenshotsEnabled()) {
            // Disabling screenshots
            window.setFlags(FLAG_SECURE, FLAG_SECURE)
        }

        setContentView(R.layout.folder_management_layout)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setupToolbar(toolbar)
        // The list must be set up before the observers are added, because they cast
        // recyclerView.adapter to FolderManagementListAdapter.
        setupRecyclerView()
        setupViewModel()

        // Runs only on a fresh start. After recreation the retained view model already holds the
        // account id and its loaded data, and the observers added above deliver the latest values
        // again.
        if (savedInstanceState == null) {
            val accountId = intent.getLongExtra(ACCOUNT_ID, INVALID_ID)

            // A missing extra yields -1234, so the screen finishes. The return skips tracking and
            // the button listener for this closing instance.
            if (accountId < 1L) {
                Timber.e("accountId is not defined")
                finish()
                return
            }

            viewModel.accountId = accountId

            val editFolderId = intent.getLongExtra(EDIT_FOLDER_ID, INVALID_ID)
            // With a positive folder id the view model loads that folder's parent. Otherwise, for
            // example with -1234 or 0, it loads the folder list from the start.
            if (editFolderId > 0L) {
                viewModel.loadParentFolder(editFolderId)
            } else {
                viewModel.loadFolders()
            }
        }

        // Called on every onCreate, so a recreated screen is tracked again.
        tracker.callTracker(viewModel.accountId, MailTrackerSections.FOLDERMANAGEMENT)

        // The isFinishing check stops the dialog from opening on a screen that is closing.
        floatingActionButton.setOnClickListener {
            if (!isFinishing) {
                tracker.callTracker(viewModel.accountId, MailTrackerSections.FOLDER_MANAGEMENT_FOLDER_CREATE_EVENT)
                // Create passes -1L and INVALID_ID in the slots where renameClicked passes the
                // folder's parent id and its own id. The dialog's answer comes back through the
                // EditFolderNameCallback methods below.
                EditFolderNameFragment.newInstance(
                    viewModel.account?.euebrand,
                    getString(R.string.createfolder_action),
                    -1L,
                    INVALID_ID
                ).show(supportFragmentManager, "EditFolderNameFragment")
            }
        }
    }

    private fun setupToolbar(toolbar: MaterialToolbar) {
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar

        if (actionBar != null) {
            // Show the back button
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(R.string.folder_management_action)
        }
    }

    private fun setupRecyclerView() {
        val adapter = FolderManagementListAdapter(this)
        recyclerView.adapter = adapter
        touchHelper = ItemTouchHelper(NewFolderListDragTouchHelper(adapter, this))
        touchHelper.attachToRecyclerView(recyclerView)
    }

    private fun setupViewModel() {
        // Each value splits into the current folder and its list. An empty list shows the empty
        // view and leaves the subtitle unchanged. A non-empty list goes to the adapter, which is
        // told whether the current folder is ROOT_FOLDER, and the subtitle becomes the folder's
        // name.
        viewModel.folderLiveData.observe(
            this,
            { (currentFolder, list) ->
                if (list!!.isEmpty()) {
                    emptyView.setEmptyViewData(EmptyViewData.forFolderManagement(), false)
                    emptyView.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                } else {
                    (recyclerView.adapter as FolderManagementListAdapter).setNewFolderList(
                        list,
                        currentFolder == ROOT_FOLDER
                    )
                    supportActionBar?.subtitle = currentFolder.name
                    emptyView.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                }
            }
        )
        // Acts only when getContentIfNotHandled returns a string resource. The tag lookup stops a
        // second progress dialog from being stacked on one already showing.
        viewModel.showProgressLiveData.observe(this, { event ->
            event?.getContentIfNotHandled()?.let { textId ->
                if (supportFragmentManager.findFragmentByTag("FolderOperationProgressDialog") == null) {
                    FolderOperationProgressDialog.newInstance(
                        getString(R.string.folder_operation_please_wait),
                        getString(textId)
                    ).show(
                        supportFragmentManager,
                        "FolderOperationProgressDialog"
                    )
                }
            }
        })
        // Dismisses the dialog only when an event has content and a dialog with the shared tag
        // exists. The fragment is looked up a second time to cast it for dismiss.
        viewModel.hideProgressLiveData.observe(this, { event ->
            if (event?.getContentIfNotHandled() != null &&
                supportFragmentManager.findFragmentByTag("FolderOperationProgressDialog") != null
            ) {
                val fragmentInstance: FolderOperationProgressDialog =
                    supportFragmentManager.findFragmentByTag("FolderOperationProgressDialog") as FolderOperationProgressDialog
                fragmentInstance.dismiss()
            }
        })
        // Errors stay on screen longer (LENGTH_LONG) than success messages (LENGTH_SHORT) below;
        // both are anchored to the coordinator layout.
        viewModel.errorMessageLiveData.observe(
            this,
            { event ->
                event?.getContentIfNotHandled()?.let { messageRes ->
                    ColoredSnackbar.make(
                        snackbarAnchor,
                        getString(messageRes),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        )
        viewModel.successMessageLiveData.observe(
            this,
            { event ->
                event?.getContentIfNotHandled()?.let { messageRes ->
                    ColoredSnackbar.make(
                        snackbarAnchor,
                        getString(messageRes),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
        )
        // The event's folder is cast to FolderManagementFolderItem. Routing it through
        // expireDaysChangeClicked means this path is tracked like a tap in the list.
        viewModel.openExpireDaysBottomSheetEvent.observe(
            this,
            { event ->
                event?.getContentIfNotHandled()?.let { folder ->
                    expireDaysChangeClicked(folder as FolderManagementFolderItem)
                }
            }
        )
        // Copies the view model's sorting flag into the adapter, so the view model's value is what
        // the list follows.
        viewModel.alphabeticSortingLiveData.observe(
            this,
            { enabled ->
                (recyclerView.adapter as FolderManagementListAdapter).setAlphabeticSorting(enabled)
            }
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // The toolbar's up arrow closes the screen at once, unlike the system back button,
            // which first moves up the folder tree.
            item.itemId == android.R.id.home -> {
                // Handles back button
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onBackPressed() {
        // When goToParentFolder returns true the view model has dealt with back and the screen
        // stays. A false result closes the activity.
        if (!viewModel.goToParentFolder()) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Skipped during rotation and other configuration changes, so the worker is enqueued only
        // when the screen is really paused.
        if (!isChangingConfigurations) {
            RestartPushWorker.Enqueuer(applicationContext).enqueue(true)
        }
    }

    // FolderManagementAdapterCallback
    override fun itemClicked(folder: FolderManagementFolderItem) {
        viewModel.loadSubFolders(folder)
    }

    // EditFolderNameCallback
    override fun createFolder(folderName: String) {
        viewModel.createFolder(folderName)
    }

    // FolderManagementAdapterCallback
    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        touchHelper.startDrag(viewHolder)
    }

    // FolderManagementAdapterCallback
    override fun syncClicked(folder: FolderManagementFolderItem, isChecked: Boolean) {
        // Enabling sync is tracked and applied at once. Disabling only opens a confirmation dialog
        // with the account and folder ids; the view model is not called here.
        if (isChecked) {
            tracker.callTracker(viewModel.accountId, MailTrackerSections.FOLDER_MANAGEMENT_FOLDER_ENABLE_PUSH_EVENT)
            viewModel.updateFolderSyncState(folder, isChecked)
        } else {
            DisableSyncAlertDialogFragment.newInstance(
                viewModel.accountId,
                folder.id,
                applicationContext
            ).show(supportFragmentManager, "DisableSyncAlertDialogFragment")
        }
    }

    // FolderManagementAdapterCallback
    override fun deleteClicked(folder: FolderManagementFolderItem) {
        tracker.callTracker(viewModel.accountId, MailTrackerSections.FOLDER_MANAGEMENT_FOLDER_DELETE_EVENT)
        // Deletion happens only after the dialog answers through deleteFolder. The dialog is given
        // the folder's id and name, whether subfolders are supported, and a flag from the current
        // folder's type.
        ConfirmDeleteFolderDialogFragment.newInstance(
            folder.id,
            folder.name,
            viewModel.subFoldersSupported,
            viewModel.currentFolder.type == 3
        ).show(supportFragmentManager, "dialog_delete_folder")
    }

    // ConfirmDeleteCallback
    override fun deleteFolder(folderId: Long) {
        tracker.callTracker(viewModel.accountId, MailTrackerSections.FOLDER_MANAGEMENT_FOLDER_DELETE_CONFIRMED_EVENT)
        viewModel.deleteFolder(folderId)
    }

    // FolderManagementAdapterCallback
    override fun renameClicked(folder: FolderManagementFolderItem) {
        tracker.callTracker(viewModel.accountId, MailTrackerSections.FOLDER_MANAGEMENT_FOLDER_RENAME_EVENT)
        // Passes the folder's parent id and its own id, unlike create. The new name comes back
        // through renameFolder.
        EditFolderNameFragment.newInstance(
            viewModel.account?.euebrand,
            getString(R.string.renamefolder_action),
            folder.parenFolderId,
            folder.id
        ).show(supportFragmentManager, "EditFolderNameFragment")
    }

    // EditFolderNameCallback
    override fun renameFolder(folderId: Long, newFolderName: String) {
        tracker.callTracker(viewModel.accountId, MailTrackerSections.FOLDER_MANAGEMENT_FOLDER_RENAME_CONFIRMED_EVENT)
        viewModel.renameFolder(folderId, newFolderName)
    }

    // FolderManagementAdapterCallback
    override fun expireDaysChangeClicked(folder: FolderManagementFolderItem) {
        tracker.callTracker(viewModel.accountId, MailTrackerSections.FOLDER_MANAGEMENT_FOLDER_CHANGE_EXPIRE_DAYS)
        // Opens with the folder's current expireDays. The chosen value returns through
        // selectedExpireTimeForFolder.
        ChangeFolderExpireTimeDialogFragment.newInstance(
            folder.id,
            folder.name,
            folder.expireDays
        ).show(supportFragmentManager, "ChangeFolderExpireTimeDialogFragment")
    }

    override fun alphabeticSortingClicked(isChecked: Boolean) {
        viewModel.setAlphabeticSorting(isChecked)
    }

    // ExpireTimeSelected
    override fun selectedExpireTimeForFolder(expireDays: Int, folderId: Long) {
        // A value of 0 is tracked as disabling expiry and any other value as setting it; for
        // example, 30 records the set event. Both cases go to changeExpireTime unchanged.
        tracker.callTracker(
            viewModel.accountId,
            if (expireDays == 0) MailTrackerSections.FOLDER_MANAGEMENT_FOLDER_DISABLE_EXPIRE_DAYS else MailTrackerSections.FOLDER_MANAGEMENT_FOLDER_SET_EXPIRE_DAYS
        )
        viewModel.changeExpireTime(expireDays, folderId)
    }

    // ItemMoveCallback
    override fun moveDone() {
        tracker.callTracker(viewModel.accountId, MailTrackerSections.FOLDER_MANAGEMENT_FOLDER_MOVED_EVENT)
        // Reads the adapter's order after the drag and keeps only the folder items to save their
        // positions. Sorting is then switched off in the view model, and its observer passes that
        // to the adapter.
        getFolderManagementItems().filterIsInstance<FolderManagementFolderItem>()
            .also {
                viewModel.saveFolderPositions(it)
            }
        viewModel.setAlphabeticSorting(false)
    }

    /**
     * Returns the adapter's own folderList, so the order is whatever the drag left in it.
     */
    private fun getFolderManagementItems(): List<FolderManagementItem> {
        val adapter = recyclerView.adapter as FolderManagementListAdapter
        return adapter.folderList
    }
}
