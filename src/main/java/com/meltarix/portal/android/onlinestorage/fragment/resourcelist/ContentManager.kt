/*
 * Loads a folder's children into a RecyclerView in two passes. reload first drops any earlier
 * work, then shows the rows the content provider already holds at once. It then runs the server
 * read on an IO thread and, when that succeeds, reads the database again. All these reads go into
 * one CompositeDisposable, so a later reload or dispose drops the results of earlier ones. show
 * checks the navigation's current folder before touching the adapter, so a result for a folder the
 * user has left is thrown away. The account manager is injected in init, before any reload can
 * run.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import android.view.View
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.adapter.ResourceAdapter
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.GetResourceWithParentsCompoundOperation
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * Fills a resource list with the shown folder's content: first what the database holds, then,
 * after the folder was read from the server, the fresh content. Folders come first, then files, each
 * by name. An empty folder shows the empty state; a failed server read shows its error unless there
 * is content to show.
 */
class ContentManager(
    private val recyclerView: RecyclerView,
    private var navigationManager: NavigationManager?,
    @Suppress("unused") private val loaderManager: LoaderManager,
    private val uiManager: UiManager,
    private val emptyStateViewManager: EmptyStateViewManager,
    private val adapter: ResourceAdapter,
    private val fragment: BaseResourceListFragment,
    private val isTrash: Boolean
) {

    @Inject
    lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    /**
     * Holds every running read; clear cancels them but keeps the container usable for the next
     * reload, which CompositeDisposable.dispose would not.
     */
    private val disposables = CompositeDisposable()

    init {
        // Fills onlineStorageAccountManager through the application component; reading that
        // lateinit field before this would throw.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * Later reloads, and the folder check in show, use the navigation set here.
     */
    fun setNavigationManager(navigationManager: NavigationManager?) {
        this.navigationManager = navigationManager
    }

    /**
     * Shows the stored content at once and reads the folder from the server; with showSpinner the
     * pull-to-refresh spinner runs meanwhile.
     */
    fun reload(showSpinner: Boolean) {
        // With no navigation or no selected account, reload does nothing, and the spinner and list
        // keep their state.
        val folderId = navigationManager?.currentResourceId ?: return
        val account = onlineStorageAccountManager.selectedAccount ?: return
        // Drops earlier reads before new ones start, so results for a previous folder cannot
        // arrive after these.
        disposables.clear()
        fragment.setRefreshing(showSpinner)
        // The database pass runs alongside the server read; whichever lands first is shown, and
        // the pass after a successful server read replaces it.
        loadFromDatabase(folderId)
        disposables.add(
            Completable.fromAction {
                val communicator = account.smartDriveCommunicator
                // Falls back to internal files when shared storage is unavailable, since
                // getExternalFilesDir returns null then.
                val externalFolder = communicator.context.getExternalFilesDir(null) ?: communicator.context.filesDir
                communicator.performOperation(
                    GetResourceWithParentsCompoundOperation(folderId, null, account.accountId, externalFolder, true)
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        fragment.setRefreshing(false)
                        // The server operation writes into the database, so reading the database
                        // again shows the fresh content.
                        loadFromDatabase(folderId)
                    },
                    { throwable ->
                        Timber.w(throwable, "Could not read folder %s", folderId)
                        fragment.setRefreshing(false)
                        // Only an empty list turns into the error state; content already shown
                        // from the database stays visible.
                        if (adapter.isEmpty) {
                            emptyStateViewManager.showState(R.string.cloud_content_load_failure)
                            emptyStateViewManager.setVisible(true)
                            recyclerView.visibility = View.GONE
                        }
                        fragment.onContentLoadFailed(throwable)
                    }
                )
        )
    }

    private fun loadFromDatabase(folderId: String) {
        // Without a selected account id nothing is read and the list keeps its state.
        val accountId = onlineStorageAccountManager.selectedAccountId ?: return
        val contentResolver = ComponentProvider.getApplicationComponent().context.contentResolver
        disposables.add(
            Single.fromCallable {
                val resources = ArrayList<Resource>()
                // A null cursor leaves the list empty, which show turns into the empty state; use
                // closes the cursor even if building a Resource throws.
                contentResolver.query(Contract.getContainerUri(accountId, folderId), null, null, null, null)?.use { cursor ->
                    while (cursor.moveToNext()) {
                        resources.add(Resource(cursor))
                    }
                }
                // Containers come first because the order is descending and true sorts after
                // false. Names compare in lowercase: folder "b", file "A", folder "a" become
                // folder a, folder b, file A.
                resources.sortedWith(
                    compareByDescending<Resource> { it.isContainer }
                        .thenBy { it.name.lowercase(Locale.getDefault()) }
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { resources -> show(folderId, resources) },
                    { throwable -> Timber.w(throwable, "Could not read folder %s from the database", folderId) }
                )
        )
    }

    private fun show(folderId: String, resources: List<Resource>) {
        // Throws the result away when the user has navigated elsewhere since the read started.
        if (navigationManager?.currentResourceId != folderId) {
            return
        }
        adapter.setList(resources)
        val isEmpty = resources.isEmpty()
        if (isEmpty) {
            if (isTrash) {
                emptyStateViewManager.showState(R.string.cloud_empty_state_trash_title)
            } else {
                emptyStateViewManager.showState(R.string.cloud_empty_state_folder_title)
            }
        }
        emptyStateViewManager.setVisible(isEmpty)
        recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        fragment.onContentShown(resources)
    }

    /**
     * Cancels running reads; the manager can still reload afterwards because clear, not dispose,
     * is used.
     */
    fun dispose() {
        disposables.clear()
    }
}
