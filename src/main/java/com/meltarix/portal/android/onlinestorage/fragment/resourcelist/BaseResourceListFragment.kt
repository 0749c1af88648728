/*
 * Shared behaviour of a fragment that lists one cloud folder. In onCreate it fills its fields from
 * the application component. In onViewCreated it finds the list and pull-to-refresh views, creates
 * the UiManager and selection tracker, and wires up the adapter. The subclass's NavigationManager
 * says which folder is shown, and its ContentManager loads that folder. Taps, goUp and cloud
 * events change the folder or its content and then call reload, while onPathUpdated keeps the
 * title in step. EventBus delivers finished downloads, operations and uploads only between onStart
 * and onStop.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.meltarix.portal.android.lib.commands.CompletableCommand
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.activity.BaseFileListActivity
import com.meltarix.portal.android.onlinestorage.adapter.AbstractResourceViewHolder
import com.meltarix.portal.android.onlinestorage.adapter.ResourceAdapter
import com.meltarix.portal.android.onlinestorage.adapter.ResourceViewHolder
import com.meltarix.portal.android.onlinestorage.adapter.ViewHolderCreator
import com.meltarix.portal.android.onlinestorage.adapter.selection.CloudSelectionTracker
import com.meltarix.portal.android.onlinestorage.adapter.selection.EmptySelectionTracker
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionChecker
import com.meltarix.portal.android.onlinestorage.fragment.DownloadProgressDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.HostTabSelectionListener
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaBrowserActivity
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.RestFSClient
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.event.OperationFinishedEvent
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.event.UploadProgressEvent
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.NameDialogCallback
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper
import com.meltarix.portal.android.onlinestorage.utils.FileMode
import com.meltarix.portal.android.onlinestorage.utils.FileUtils
import com.meltarix.portal.android.onlinestorage.utils.HostHelper
import com.meltarix.portal.android.onlinestorage.utils.PowerManagerHelper
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the classic resource lists (the explorer, the trash, the folder picker, the browser of
 * one folder): a list of the shown folder's content, navigation into folders and back up, and the
 * opening of files. Subclasses inflate their layout, which must hold the list (android:id/list),
 * the empty state (empty_state_container) and may hold a pull-to-refresh (pull_refresh_list), and
 * set the navigation, content and file actions managers. The list is the host of its name dialog
 * (new folder, rename): it refuses an invalid name with a snackbar and asks the cloud for the rest.
 */
abstract class BaseResourceListFragment : Fragment(), NameDialogCallback, HostTabSelectionListener {

    @Inject
    lateinit var tracker: Tracker

    /**
     * Filled by the component with a Context. As a JvmField it is written directly from Java by
     * the injector.
     */
    @JvmField
    @Inject
    var context: Context? = null

    @Inject
    lateinit var transferQueueHelper: TransferQueueHelper

    @Inject
    lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    @Inject
    lateinit var hostApi: HostApi

    @Inject
    lateinit var rxCommandExecutor: RxCommandExecutor

    @Inject
    lateinit var powerManagerHelper: PowerManagerHelper

    @Inject
    lateinit var devicePerformanceIndicator: DevicePerformanceIndicator

    @Inject
    lateinit var fileHandler: FileHandler

    @Inject
    lateinit var exceptionHelper: ExceptionHelper

    @Inject
    lateinit var cloudSnackbar: CloudSnackbar

    /**
     * Set in onViewCreated from android.R.id.list; like any lateinit field, reading it before then
     * throws.
     */
    lateinit var recyclerView: RecyclerView

    /**
     * Nullable because a layout need not hold pull_refresh_list. Every use goes through ?., so
     * lists without one simply skip refreshing.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var emptyView: View? = null

    /**
     * Setting it also hands it to the current content manager. Order matters: set contentManager
     * first, or the content manager does not receive this navigation manager from here.
     */
    var navigationManager: NavigationManager? = null
        set(value) {
            field = value
            contentManager?.setNavigationManager(value)
        }

    var contentManager: ContentManager? = null

    var fileActionsManager: FileActionsManager? = null

    private var uiManager: UiManager? = null

    /**
     * Replaced in each onViewCreated. The adapter's checker reads this field on every call, so it
     * always sees the current tracker.
     */
    protected var selectionTracker: CloudSelectionTracker<Resource>? = null
        private set

    /**
     * Created on first use with requireContext, so the first read must happen while the fragment
     * is attached; onViewCreated does that. The checker treats a null tracker as nothing selected
     * and no selection mode.
     */
    val adapter: ResourceAdapter by lazy {
        ResourceAdapter(requireContext(), object : SelectionChecker<Resource> {
            override fun isSelected(item: Resource): Boolean = selectionTracker?.isSelected(item) ?: false

            override fun isInSelectionMode(): Boolean = selectionTracker?.hasSelection() ?: false
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs right after super.onCreate, so the fields are filled before
        // onViewCreated, onStart and the event handlers read them.
        injectMembers()
    }

    /**
     * Fills the fields of this class; subclasses with own fields inject themselves as well.
     */
    protected open fun injectMembers() {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(android.R.id.list)
        swipeRefreshLayout = view.findViewById(R.id.pull_refresh_list)
        emptyView = view
        uiManager = UiManager(requireActivity(), view, childFragmentManager)

        // The cast is unchecked: the list works only with trackers of Resource, whatever item type
        // the subclass declared.
        @Suppress("UNCHECKED_CAST")
        selectionTracker = createSelectionTracker() as CloudSelectionTracker<Resource>?
        adapter.setViewHolderCreator(getViewHolderCreator())
        adapter.setThumbnailRequestBuilderProvider(
            ListGlideRequestBuilderProvider(
                this,
                R.drawable.cloud_shape_timeline_gray_background,
                R.dimen.cloud_file_thumb_size,
                R.dimen.cloud_listitem_grid_radius,
                devicePerformanceIndicator.isHighPerformingDevice
            )
        )
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // Pulling to refresh reloads with the true flag, the same one reloadWithSpinner uses.
        swipeRefreshLayout?.setOnRefreshListener { contentManager?.reload(true) }
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times. The check prevents a second registration, which EventBus
        // refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Runs on every start, so a list that comes back into view names its current folder again.
        onPathUpdated()
    }

    override fun onStop() {
        // Handlers receive events only while the fragment is started; an upload or operation that
        // ends while the list is stopped does not reload it.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the navigation state goes into the bundle; adapter items and the selection are not
        // saved here.
        navigationManager?.saveState(outState)
    }

    override fun onDestroyView() {
        contentManager?.dispose()
        super.onDestroyView()
    }

    /**
     * Falls back to requireView, which throws when the fragment has no view.
     */
    fun getEmptyView(): View = emptyView ?: requireView()

    /**
     * Creates and keeps a UiManager if called before onViewCreated made one. It needs the activity
     * and the view, so it throws before either exists.
     */
    fun getUiManager(): UiManager = uiManager ?: UiManager(requireActivity(), requireView(), childFragmentManager).also { uiManager = it }

    /**
     * The cast throws ClassCastException when the host activity is not a BaseFileListActivity.
     */
    fun getBreadcrumbActivity(): BaseFileListActivity = requireActivity() as BaseFileListActivity

    /**
     * The cloud of the selected account; null without account.
     */
    open fun getClient(): RestFSClient? = onlineStorageAccountManager.selectedAccount?.restFsClient

    /**
     * The items' selection; lists without selection return an EmptySelectionTracker.
     */
    abstract fun createSelectionTracker(): CloudSelectionTracker<*>

    /**
     * The rows of the list: by default the file list rows, which open what is tapped.
     */
    protected open fun getViewHolderCreator(): ViewHolderCreator<*> =
        object : ViewHolderCreator<AbstractResourceViewHolder>() {
            // Worked cases: with a CloudSelectionTracker, a selectable tap toggles the item. With
            // an EmptySelectionTracker or no tracker, the tap reaches the else branch and opens
            // the item unless something is selected. A null tracker gives null != true, so the
            // item opens.
            override fun createHolder(view: View, glideRequestBuilderProvider: ListGlideRequestBuilderProvider): AbstractResourceViewHolder =
                ResourceViewHolder(view, glideRequestBuilderProvider) { position, _, isSelectable ->
                    if (position in 0 until adapter.itemCount) {
                        // A tap on the icon selects (in lists with a selection), a tap on the row
                        // opens, but not while items are selected.
                        val selection = selectionTracker
                        if (isSelectable && selection != null && selection !is EmptySelectionTracker) {
                            selection.toggleSelection(adapter.getItem(position))
                        } else if (selection?.hasSelection() != true) {
                            clickOnResource(adapter.getItem(position))
                        }
                    }
                }

            override fun getLayoutId(): Int = R.layout.cloud_row_base_file_list
        }

    fun setRefreshing(refreshing: Boolean) {
        swipeRefreshLayout?.isRefreshing = refreshing
    }

    /**
     * True once reloadWithSpinner ran while a content manager was set. It stays false if the
     * manager was null at that call, so onResume still loads later.
     */
    private var contentRequested = false

    fun reloadWithSpinner() {
        contentRequested = contentManager != null
        contentManager?.reload(true)
    }

    override fun onResume() {
        super.onResume()
        // Lists whose subclass only sets the content manager get their first load here.
        if (!contentRequested && contentManager != null) {
            // Example: a subclass that sets contentManager in onViewCreated gets one load at its
            // first resume. Later resumes skip this, since the flag then stays true.
            reloadWithSpinner()
        }
    }

    /**
     * A tapped folder is opened in the list, a tapped file with [openFile].
     */
    fun clickOnResource(resource: Resource) {
        // For folders the order matters: navigate first, then update the title from the new
        // current name, then reload the new folder. Without a navigation manager, a folder tap
        // does nothing.
        if (resource.isContainer) {
            val navigation = navigationManager ?: return
            navigation.navigateTo(resource.resourceId, resource.name)
            onPathUpdated()
            contentManager?.reload(false)
        } else {
            openFile(resource)
        }
    }

    /**
     * Goes to the parent folder; false when the list is at its start folder.
     */
    fun goUp(): Boolean {
        // Returns false both when there is no navigation manager and when the manager cannot go
        // up, so the caller learns that nothing changed. The title and content are updated only on
        // true.
        val navigation = navigationManager ?: return false
        if (!navigation.goUp()) {
            return false
        }
        onPathUpdated()
        contentManager?.reload(false)
        return true
    }

    open fun openFile(resource: Resource) {
        openFile(resource, FileMode.MODE_VIEW)
    }

    /**
     * Views the file: media in the media browser with the folder's other media, other files in an
     * app for their type (downloaded first); in the picker mode the file is returned to the caller.
     */
    fun openFile(resource: Resource, mode: FileMode) {
        // Without an activity nothing opens. In view mode, a file already downloaded or a media
        // file is shown at once. Every other case, and every other mode, is downloaded first and
        // finished in the DownloadFinishedEvent handler.
        val activity = activity ?: return
        when (mode) {
            FileMode.MODE_VIEW -> if (fileHandler.isAlreadyDownloaded(resource) || resource.isMedia) {
                viewFile(resource)
            } else {
                fileHandler.downloadResourceWithFragment(activity, resource, resource.parentResourceId, mode)
            }
            else -> fileHandler.downloadResourceWithFragment(activity, resource, resource.parentResourceId, mode)
        }
    }

    private fun viewFile(resource: Resource) {
        // Passes all of the adapter's items, so the viewer gets the folder's other files along
        // with the tapped one, plus the thumb size in pixels.
        fileHandler.viewFile(
            requireActivity(),
            resource,
            adapter.items,
            resources.getDimensionPixelSize(R.dimen.cloud_file_thumb_size),
            MediaBrowserActivity.MediaLaunchSource.RESOURCES
        )
    }

    /**
     * A file that [openFile] downloaded is complete: it opens in its viewer, or in the picker mode
     * goes back to the app that asked for it, readable through its content uri.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownloadProgressDialogFragment.DownloadFinishedEvent) {
        // View mode shows the file; any other mode ends the activity with the file as its result.
        // Without an activity or a selected account id, nothing is returned and the activity stays
        // open.
        if (event.fileMode == FileMode.MODE_VIEW) {
            viewFile(event.resource)
        } else {
            val activity = activity ?: return
            val accountId = onlineStorageAccountManager.selectedAccountId ?: return
            // The read grant lets the caller open the content uri without holding a permission of
            // its own.
            activity.setResult(Activity.RESULT_OK, Intent()
                .setData(FileUtils.buildContentUriForResource(activity, accountId, event.resource))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            activity.finish()
        }
    }

    /**
     * Called when the shown folder changed; the title follows the folder.
     */
    open fun onPathUpdated() {
        // Without a navigation manager the title stays unchanged.
        val navigation = navigationManager ?: return
        updateTitle(navigation.currentName)
    }

    /**
     * The cloud tab is selected again: its toolbar names the shown folder.
     */
    override fun onThisTabSelected() = onPathUpdated()

    /**
     * In the host the toolbar follows the list only while the cloud tab shows, so another tab's
     * title is not overwritten.
     */
    protected open fun updateTitle(title: String) {
        val host = activity
        // Example: in a host showing another tab, the title is left alone; in a plain activity,
        // the activity title is set; with no activity, nothing happens.
        if (host is HostActivityApi) {
            if (HostHelper.isCloudTabSelected(host as HostActivityApi)) {
                host.updateToolbarTitle(title)
            }
        } else {
            host?.title = title
        }
    }

    open fun isFileViewModeList(): Boolean = true

    /**
     * Told when the list shows new content.
     */
    open fun onContentShown(resources: List<Resource>) {
    }

    /**
     * Told when the folder could not be read from the server.
     */
    open fun onContentLoadFailed(throwable: Throwable) {
        // An error is reported only while the fragment is attached and the adapter already holds
        // items; with an empty adapter, nothing is shown here.
        if (isAdded && !adapter.isEmpty) {
            exceptionHelper.handleException(requireActivity(), requireView(), throwable, childFragmentManager)
        }
    }

    override fun onNameIsNull() = showNameError(R.string.cloud_error_empty_name_not_allowed)

    override fun onNameTooLong() = showNameError(R.string.cloud_name_too_long)

    override fun onNameNotValid() = showNameError(R.string.cloud_name_not_valid)

    private fun showNameError(text: Int) {
        // The name dialog can call back after the fragment has left its activity, where
        // getUiManager would throw.
        if (isAdded) {
            getUiManager().displaySnackbar(getString(text))
        }
    }

    /**
     * Creates the folder in [parentId] on the cloud; the list then shows it.
     */
    override fun onCreateFolder(name: String, parentId: String?): Boolean {
        // Returns false when there is no client or no parent id. True only means the work was
        // handed to the executor; a failure is reported later by runOnCloud.
        val client = getClient() ?: return false
        val folderId = parentId ?: return false
        runOnCloud { client.createContainer(folderId, name) }
        return true
    }

    /**
     * Renames the shown folder's item [resourceId] on the cloud; the list then shows the new name.
     */
    override fun onRename(resourceId: String?, name: String) {
        val client = getClient() ?: return
        // The item must be in the shown list. An id that matches no shown item drops the rename
        // silently.
        val resource = adapter.items.firstOrNull { it.resourceId == resourceId } ?: return
        runOnCloud { client.performRename(resource.resourceId, resource.parentResourceId, name) }
    }

    /**
     * Runs [work] against the cloud in the background, then reloads the list; a failure is shown.
     */
    protected fun runOnCloud(work: () -> Unit) {
        // Success reloads the list. A failure is reported only while attached, since
        // requireActivity and requireView throw once the fragment is detached.
        rxCommandExecutor.execute(CompletableCommand { work() }, { contentManager?.reload(false) }) { throwable ->
            if (isAdded) {
                exceptionHelper.handleException(requireActivity(), requireView(), throwable, childFragmentManager)
            }
        }
    }

    /**
     * An operation on the cloud ended; the list shows the folder's new content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(opFinished: OperationFinishedEvent) {
        // Any finished operation triggers a reload, whichever folder it touched.
        contentManager?.reload(false)
    }

    /**
     * An upload ended (its last progress, 100); the list shows the folder with the uploaded file.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(uploadProgress: UploadProgressEvent) {
        // Example: progress 99, or 100 with another result code, is ignored; only RESULT_PROGRESS
        // at 100 reloads.
        if (uploadProgress.resultCode == UploadProgressEvent.RESULT_PROGRESS && uploadProgress.progress == 100) {
            contentManager?.reload(false)
        }
    }
}
