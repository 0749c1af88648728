/*
 * Presenter behind the backup folder screen. attach stores the view and starts loading. The work
 * runs on the io scheduler, and results come back on the main thread, where the view is called
 * only if it is still attached. All subscriptions go into one CompositeDisposable, which detach
 * clears.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.ui

import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolder
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderHelperTools
import com.meltarix.portal.android.onlinestorage.mediabackup.SyncDatabaseHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * The list of the device's media folders for the auto backup: each folder with its switch. The
 * folders are first brought in line with the MediaStore (new folders added, gone ones removed), then
 * shown by name. A switch change is stored at once; leaving the list tells the auto backup that
 * the folder choice may have changed.
 */
class BackupFolderListPresenter {

    interface View {
        fun showLoading(isLoading: Boolean)

        fun showFolders(folders: List<BackupFolder>)
    }

    @Inject
    internal lateinit var syncDatabaseHelper: SyncDatabaseHelper

    @Inject
    internal lateinit var backupFolderHelperTools: BackupFolderHelperTools

    @Inject
    internal lateinit var backupFolderListFinishedEventBus: BackupFolderListFinishedEventBus

    private val disposables = CompositeDisposable()
    private var view: View? = null

    init {
        // Injection runs in the constructor, so the lateinit fields are set before attach can use
        // them.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    fun attach(view: View) {
        this.view = view
        loadFolders()
    }

    fun detach() {
        view = null
        // clear, unlike dispose, leaves the composite usable, so the same presenter can be
        // attached again.
        disposables.clear()
    }

    private fun loadFolders() {
        view?.showLoading(true)
        disposables.add(
            Single.fromCallable {
                backupFolderHelperTools.syncBackupFolders()
                // The sync runs first so the query sees its result. Sorting ignores case and
                // treats a null name as an empty string, so null, "alpha" and "Camera" come out in
                // that order.
                syncDatabaseHelper.queryAllFolders().sortedBy { it.name?.lowercase(Locale.getDefault()) ?: "" }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { folders ->
                        view?.showLoading(false)
                        view?.showFolders(folders)
                    },
                    { throwable ->
                        Timber.e(throwable, "Could not load the backup folders")
                        view?.showLoading(false)
                        // On failure the view gets an empty list, so the screen shows its empty
                        // state rather than staying on the progress view.
                        view?.showFolders(emptyList())
                    }
                )
        )
    }

    fun onFolderToggled(folder: BackupFolder, isEnabled: Boolean) {
        // The folder is changed in place; it is the same instance the adapter holds, so a rebind
        // shows the new state without a reload.
        folder.isEnabled = isEnabled
        // There is no observeOn because nothing is shown afterwards; a failed write is only
        // logged.
        disposables.add(
            Completable.fromAction { syncDatabaseHelper.updateFolders(listOf(folder)) }
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it, "Could not store the backup folder %s", folder.name) })
        )
    }

    /**
     * The list is left; the auto backup looks at the chosen folders again.
     */
    fun onFinished() {
        backupFolderListFinishedEventBus.post()
    }
}
