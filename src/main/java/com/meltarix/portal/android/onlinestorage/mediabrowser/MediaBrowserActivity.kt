/*
 * Shows a swipeable full-screen pager of media resources (images, video, audio), starting on one
 * selected resource, with the full list passed in through the DataHelper process cache.
 * MediaBrowserViewModel owns the list, the current position, deletion and casting. The activity
 * observes its LiveData streams to refill the adapter, show progress, toasts and errors, jump to
 * pages, cast, and finish. Toolbar, bottom bar and system-bar flags are shown or hidden together,
 * and hiding is blocked while accessibility is on. EventBus registration and the cast sender run
 * from onResume to onPause, and the cached list is dropped only when the activity is finishing.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.snackbar.Snackbar
import com.meltarix.portal.android.onlinestorage.activity.BaseActivity
import com.meltarix.portal.android.onlinestorage.fragment.DownloadProgressDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.DelayedProgressDialogStarter
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.UiManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabrowser.cast.GoogleCastSender
import com.meltarix.portal.android.onlinestorage.mediabrowser.image.ImagePreviewFragment
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.ViewPagerSwipeEvent
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.util.MimeUtils
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository
import com.meltarix.portal.android.onlinestorage.search.TimelineAlteredEventBus
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.toResource
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerActivity
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.DataHelper
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper
import com.meltarix.portal.android.onlinestorage.utils.FileUtils
import com.meltarix.portal.android.onlinestorage.utils.ui.ColoredSnackbar
import com.meltarix.portal.android.onlinestorage.utils.ui.StyledToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import javax.inject.Inject

/**
 * This activity shows selected item (image, video, audio).
 */
class MediaBrowserActivity : BaseActivity(),
    MediaPreviewBaseFragment.ToolbarActions,
    ImagePreviewFragment.ViewPagerSwipeEnabler, GoogleCastSender.GoogleCastSenderListener {

    /**
     * Injected fields stay unset until the inject call in onCreate, so nothing may read them
     * before that call, including the viewModel factory.
     */
    @Inject
    internal lateinit var timelineAlteredEventBus: TimelineAlteredEventBus

    @Inject
    internal lateinit var resourceRepository: ResourceRepository

    @Inject
    internal lateinit var downloadUrlRepository: DownloadUrlRepository

    @Inject
    internal lateinit var exceptionHelper: ExceptionHelper

    @Inject
    internal lateinit var tracker: Tracker

    /**
     * View lookups are lazy, so the first access must come after setContentView in onCreate; later
     * accesses reuse the found view.
     */
    private val viewPager by lazy { findViewById<MediaViewPager>(R.id.image_pager) }

    private val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }

    private val bottombar: View by lazy { findViewById<View>(R.id.cloud_image_browser_bottom_bar) }

    private val root: View by lazy { findViewById<View>(R.id.image_browser_root) }

    private val buttonShare: View by lazy { findViewById<View>(R.id.cloud_button_share) }

    private val buttonDelete: View by lazy { findViewById<View>(R.id.cloud_button_delete) }

    /**
     * The factory passes the injected repositories into the view model, so the first access must
     * follow injection. The first access is the initialize call in onCreate. ViewModelProviders
     * keeps one instance per activity across configuration changes, and the factory runs only when
     * no instance exists yet.
     */
    private val viewModel: MediaBrowserViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return MediaBrowserViewModel(application, accountId, resourceRepository, downloadUrlRepository) as T
            }
        }).get(MediaBrowserViewModel::class.java)
    }

    private val delayedProgressDialogStarter by lazy { DelayedProgressDialogStarter(supportFragmentManager) }

    /**
     * Set in onCreate; holds the resources currently paged and creates the page fragments.
     */
    private lateinit var adapter: MediaBrowserAdapter

    private lateinit var castSender: GoogleCastSender

    private lateinit var uiManager: UiManager

    /**
     * Restored from saved state or the intent in onCreate; it selects which tracker sections
     * trackPi and trackMediaView report.
     */
    private lateinit var launchSource: MediaLaunchSource

    /**
     * True hides the bottom bar and the options menu, so share, delete and cast controls are not
     * offered.
     */
    private var isExternalShare: Boolean = false

    /**
     * Read fresh on every access, so toggling accessibility while the screen is open takes effect
     * on the next toolbar change.
     */
    private val isAccessibilityEnabled: Boolean
        get() {
            val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            return accessibilityManager.isEnabled
        }

    /**
     * Selecting a page records a view and tells the view model which index is current.
     * Scroll-state changes are broadcast on EventBus as ViewPagerSwipeEvent for any subscribers.
     */
    private val onPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // noop
        }

        override fun onPageSelected(position: Int) {
            trackMediaView()
            viewModel.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            EventBus.getDefault().post(ViewPagerSwipeEvent(state))
        }
    }

    /**
     * Where the browser was opened from; it only chooses between tracker sections.
     */
    enum class MediaLaunchSource {
        TIMELINE,
        RESOURCES,
    }

    companion object {

        /**
         * Request codes that onActivityResult checks to tell the quick-share result from a
         * resource-change result.
         */
        const val QUICK_SHARE_DIALOG_REQUEST_CODE = 981

        const val RESOURCE_CHANGED_CODE = 9657

        /**
         * KEY_LAUNCH_SRC and KEY_SELECTED_RESOURCE are used both as intent extras and as
         * saved-state keys. KEY_TOOLBAR_VISIBLE is saved state only.
         */
        private const val KEY_LAUNCH_SRC = "KEY_LAUNCH_SRC"

        private const val KEY_MINIATURE_SIZE = "KEY_MINIATURE_SIZE"

        private const val KEY_SELECTED_RESOURCE = "KEY_SELECTED_RESOURCE"

        private const val KEY_TOOLBAR_VISIBLE = "KEY_TOOLBAR_VISIBLE"

        private const val KEY_IS_EXTERNAL_SHARE = "KEY_IS_EXTERNAL_SHARE"

        /**
         * Lays content out behind the status and navigation bars with stable insets. Both show and
         * hide keep these bits, so the pager does not relayout when the bars toggle.
         */
        @SuppressLint("InlinedApi")
        private const val FULLSCREEN_LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        @JvmStatic
        fun isGallerySupportedFile(mimeType: String?): Boolean {
            return MimeUtils.isImage(mimeType) || MimeUtils.isVideo(mimeType) || MimeUtils.isAudio(mimeType)
        }

        /**
         * The resource list travels through the DataHelper process cache rather than the intent,
         * while the selected resource and flags travel as extras. FLAG_ACTIVITY_SINGLE_TOP reuses
         * an instance already on top of the task instead of stacking a new one.
         */
        fun showBrowserActivity(
            activity: Activity,
            miniatureSize: Int,
            resources: List<ResourceBasic>,
            selectedResource: Resource,
            mediaLaunchSource: MediaLaunchSource,
            isExternalShare: Boolean = false
        ) {
            val intent = Intent(activity, MediaBrowserActivity::class.java)
            intent.putExtra(KEY_MINIATURE_SIZE, miniatureSize)
            // The ArrayList copy detaches the cached list from the caller's list.
            DataHelper.putResources(DataHelper.DataType.IMAGE_BROWSER, ArrayList(resources))
            intent.putExtra(KEY_SELECTED_RESOURCE, selectedResource)
            intent.putExtra(KEY_IS_EXTERNAL_SHARE, isExternalShare)
            intent.putExtra(KEY_LAUNCH_SRC, mediaLaunchSource)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cloud_activity_imagebrowser)

        // UiManager needs the root view, which is why it is created after setContentView.
        uiManager = UiManager(this, root, supportFragmentManager)
        ComponentProvider.getApplicationComponent().inject(this)

        val miniatureSize = intent.getIntExtra(KEY_MINIATURE_SIZE, 0)

        isExternalShare = intent.getBooleanExtra(KEY_IS_EXTERNAL_SHARE, false)

        // Saved state wins so a recreated activity keeps its source. With neither saved state nor
        // the extra, the cast of null to MediaLaunchSource throws.
        launchSource = (savedInstanceState?.getSerializable(KEY_LAUNCH_SRC)
            ?: intent.getSerializableExtra(KEY_LAUNCH_SRC)) as MediaLaunchSource

        // After recreation the saved item is the page the user was last on, so the pager reopens
        // there rather than on the originally tapped resource. On a first launch the intent extra
        // is required.
        val selectedResource: ResourceBasic = savedInstanceState?.getParcelable<ResourceBasic>(KEY_SELECTED_RESOURCE)
            ?: intent.getParcelableExtra<ResourceBasic>(KEY_SELECTED_RESOURCE)!!

        val resourcesFromProcessCache = getResourcesFromProcessCache(intent)

        castSender = GoogleCastSender(this, this)

        adapter = MediaBrowserAdapter(supportFragmentManager, accountId, miniatureSize)
        viewPager.adapter = adapter

        // Showing just the selected item gives the pager a page at once, before the view model
        // publishes the full list.
        adapter.updateItems(listOf(selectedResource))

        viewPager.addOnPageChangeListener(onPageChangeListener)

        viewModel.initialize(selectedResource, resourcesFromProcessCache)

        viewModel.resources.observe(this, Observer {
            updateAdapter(it)
        })

        // True schedules the delayed progress dialog; false cancels it whether or not it has
        // appeared yet.
        viewModel.deleteProgressDialog.observe(this, Observer {
            if (it) {
                delayedProgressDialogStarter.showDelayed(resources)
            } else {
                delayedProgressDialogStarter.cancel()
            }
        })

        viewModel.exception.observe(this, Observer {
            exceptionHelper.handleException(this, root, it, supportFragmentManager)
        })

        viewModel.alertMessage.observe(this, Observer {
            val text = when (it) {
                // The deletion plural is resolved with quantity 1, matching deleteCurrentItem
                // removing the single current resource.
                R.plurals.cloud_info_files_deleted -> {
                    resources.getQuantityString(R.plurals.cloud_info_files_deleted, 1)
                }
                else -> resources.getString(it)
            }
            StyledToast.make(this, text, Toast.LENGTH_SHORT).show()
        })

        viewModel.castResource.observe(this, Observer {
            castItem(it)
        })

        // Jumps without animation. If the target is 0 the pager may already be on page 0, and then
        // ViewPager fires no page-selected callback. So the view model update and tracking are
        // done by hand for that case.
        viewModel.viewPagerPageChanger.observe(this, Observer {
            viewPager.setCurrentItem(it, false)
            if (it == 0) {
                viewModel.onPageSelected(it)
                trackMediaView()
            }
        })

        // Finishing here, or through updateAdapter on an empty list, means the browser never shows
        // an empty pager.
        viewModel.lastItemDeleted.observe(this, Observer {
            finish()
        })

        workaroundForAndroidThemeBug()

        setBottomBarActions()
    }

    /**
     * An empty list closes the browser; otherwise the adapter takes the new list.
     */
    private fun updateAdapter(newResources: List<ResourceBasic>) {
        if (newResources.isEmpty()) {
            finish()
            return
        }
        adapter.updateItems(newResources)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A changed resource arrives in the "resultingResource" extra; a missing extra or null
        // data is ignored.
        if (requestCode == RESOURCE_CHANGED_CODE && data != null) {
            val resource = data.getParcelableExtra<Resource>("resultingResource")
            if (resource != null) {
                viewModel.onResourceChanged(resource)
            }
        }

        // Any result code other than RESULT_FAILED counts as success and posts a timeline change,
        // including cancellation.
        if (requestCode == QUICK_SHARE_DIALOG_REQUEST_CODE) {
            if (resultCode != SharingPickerActivity.RESULT_FAILED) {
                timelineAlteredEventBus.post()
            } else {
                // Only RESULT_FAILED reaches this branch, and it shows a long snackbar on the root
                // view.
                ColoredSnackbar.make(root, getString(R.string.cloud_quick_share_failed), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The title is cleared, and showToolbar starts the screen with the toolbar, system bars and
     * bottom bar visible.
     */
    override fun setupToolbar() {
        super.setupToolbar()

        // Remove the title
        toolbar.title = null

        supportActionBar?.let(::showToolbar)

        // The insets are split so the toolbar pads left, top and right while the bottom bar pads
        // only the bottom. For example, a top inset of 63 and a bottom inset of 126 pad the
        // toolbar top by 63 and the bottom bar by 126. The pager gets the insets dispatched
        // directly.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            toolbar.setPadding(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                0
            )

            bottombar.setPadding(
                0,
                0,
                0,
                insets.systemWindowInsetBottom
            )

            ViewCompat.onApplyWindowInsets(viewPager, insets)

            // The consumed insets are returned, so the dispatch stops here and root's children do
            // not apply the same insets again.
            insets.consumeSystemWindowInsets()
        }
    }

    /**
     * For external shares the bar is removed; otherwise share and delete are wired. Delete runs
     * only when the connection check returns true.
     */
    private fun setBottomBarActions() {
        if (!isExternalShare) {
            buttonShare.setOnClickListener {
                tracker.callTracker(TrackerSection.ITEM_EXPORT_PREVIEW)
                viewModel.startSharingPickerActivity(this)
            }
            buttonDelete.setOnClickListener {
                if (uiManager.performConnectionStateCheckAndShowSnackbar()) {
                    tracker.callTracker(TrackerSection.ITEM_DELETE)
                    viewModel.deleteCurrentItem()
                }
            }
        } else {
            bottombar.visibility = View.GONE
        }
    }

    private fun workaroundForAndroidThemeBug() {
        // apply the theme's light status bar / navigation bar attributes to the system UI flags
        setThemeAttribute(android.R.attr.windowLightStatusBar, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        // The comparison is strict, so the navigation-bar flag is applied only from API 28 upward.
        // On API 27, 27 < 27 is false, so only the status-bar flag is set.
        if (Build.VERSION_CODES.O_MR1 < Build.VERSION.SDK_INT) { // API 27, Android 8.1
            setThemeAttribute(android.R.attr.windowLightNavigationBar, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        }
    }

    /**
     * Reads one boolean theme attribute, defaulting to false, and recycles the TypedArray before
     * use. It then sets or clears just the matching flag, leaving all other visibility bits as
     * they were.
     */
    private fun setThemeAttribute(attr: Int, correspondingFlag: Int) {
        val typedArray = obtainStyledAttributes(intArrayOf(attr))
        val enableFlag = typedArray.getBoolean(0, false)
        typedArray.recycle()

        val systemUIFlags = window.decorView.systemUiVisibility
        val newFlags = if (enableFlag) {
            systemUIFlags or correspondingFlag
        } else {
            systemUIFlags and correspondingFlag.inv()
        }
        window.decorView.systemUiVisibility = newFlags
    }

    /**
     * The action bar exists by now, so the Up button can be enabled. A missing visibility key
     * defaults to true, so the toolbar is toggled hidden only when the saved state recorded it
     * hidden.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Show the Up button in the action bar.
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        if (savedInstanceState != null && !savedInstanceState.getBoolean(KEY_TOOLBAR_VISIBLE, true)) {
            toggleToolbar()
        }
    }

    /**
     * Returning false for external shares means no menu is shown. Otherwise the cast route button
     * is bound to its menu item.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!isExternalShare) {
            menuInflater.inflate(R.menu.cloud_menu_image_browser, menu)
            CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_router_menu_item)
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // EventBus throws when a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        castSender.resume()
        // Records a page impression on every resume, keyed by the launch source.
        trackPi()
    }

    private fun trackPi() {
        val trackerSection: TrackerSection = when (launchSource) {
            MediaLaunchSource.TIMELINE -> {
                TrackerSection.PI_MEDIA_PREVIEW_FROM_TIMELINE
            }
            MediaLaunchSource.RESOURCES -> {
                TrackerSection.PI_MEDIA_PREVIEW_FROM_RESOURCES
            }
        }
        tracker.callTracker(trackerSection)
    }

    /**
     * Called by GoogleCastSender to rebuild the menu, for example when the cast button's state
     * changes.
     */
    override fun invalidateMenu() {
        supportInvalidateOptionsMenu()
    }

    /**
     * On connection the view model republishes the current resource through castResource, which
     * reaches castItem.
     */
    override fun connected() {
        viewModel.castCurrentResource()
        tracker.callTracker(TrackerSection.CHROMECAST_ENABLED)
    }

    private fun castItem(item: ResourceBasic) {
        // Items are cast only while a session is connected; otherwise the request is dropped.
        if (castSender.isConnected) {
            castSender.castItem(item.toResource())
        }
    }

    /**
     * Prefers the process-wide list. When the cache is gone, it falls back to a one-item list of
     * the selected resource, or an empty list if even that extra is absent.
     */
    private fun getResourcesFromProcessCache(intent: Intent): List<ResourceBasic> {
        var resources = DataHelper.getResources(DataHelper.DataType.IMAGE_BROWSER)

        if (resources == null) {
            // We have no process-wide cache. Query the intent
            val item = intent.getParcelableExtra<ResourceBasic>(KEY_SELECTED_RESOURCE)
            resources = if (item != null) listOf(item) else ArrayList()
        }
        return resources
    }

    override fun enableSwipe() {
        viewPager.setSwipeEnabled(true)
    }

    override fun disableSwipe() {
        viewPager.setSwipeEnabled(false)
    }

    /**
     * State is written only when an action bar exists. getOrNull saves no current item when the
     * pager index is past the list, and onCreate then falls back to the intent extra.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (supportActionBar != null) {
            val showing = supportActionBar!!.isShowing
            outState.putBoolean(KEY_TOOLBAR_VISIBLE, showing)
            outState.putSerializable(KEY_LAUNCH_SRC, launchSource)
            viewModel.resources.value?.getOrNull(viewPager.currentItem)?.let { currentItem ->
                outState.putParcelable(KEY_SELECTED_RESOURCE, currentItem)
            }
        }
    }

    override fun toggleToolbar() {
        supportActionBar?.let {
            if (it.isShowing) {
                setToolbarVisibility(View.GONE, it)
            } else {
                setToolbarVisibility(View.VISIBLE, it)
            }
        }
    }

    override fun setToolbarVisibility(visibility: Int) {
        supportActionBar?.let { setToolbarVisibility(visibility, it) }
    }

    /**
     * While accessibility is enabled, both showing and hiding are skipped, so the toolbar stays in
     * its current state.
     */
    private fun setToolbarVisibility(visibility: Int, actionBar: ActionBar) {
        if (!isAccessibilityEnabled) {
            if (visibility == View.VISIBLE) {
                showToolbar(actionBar)
            } else {
                hideToolbar(actionBar)
            }
        } else {
            Timber.w("because accessibility mode is active we disabled hiding the toolbar")
        }
    }

    /**
     * Hiding takes away the action bar, both system bars and the bottom bar together; showing
     * restores them.
     */
    private fun hideToolbar(actionBar: ActionBar) {
        actionBar.hide()
        hideSystemUI()
        bottombar.visibility = View.GONE
    }

    private fun showToolbar(actionBar: ActionBar) {
        actionBar.show()
        showSystemUI()
        showBottomBar()
    }

    /**
     * The bottom bar never reappears for external shares, matching setBottomBarActions.
     */
    private fun showBottomBar() {
        if (!isExternalShare) {
            bottombar.visibility = View.VISIBLE
        }
    }

    private fun trackMediaView() {
        val trackerSection: TrackerSection = when (launchSource) {
            MediaLaunchSource.TIMELINE -> {
                TrackerSection.ACTION_GALLERY_VIEW_OPEN_FROM_TIMELINE
            }
            MediaLaunchSource.RESOURCES -> {
                TrackerSection.ACTION_GALLERY_VIEW_OPEN_FROM_RESOURCES
            }
        }
        tracker.callTracker(trackerSection)
    }

    /**
     * Unregisters from EventBus to pair with onResume. The cached list is removed only when
     * finishing, so recreation after a configuration change can still read it in onCreate.
     */
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        castSender.pause()
        if (isFinishing) {
            DataHelper.removeResources(DataHelper.DataType.IMAGE_BROWSER)
        }
    }

    /**
     * Delivered on the main thread; it exports the downloaded resource for the current account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownloadProgressDialogFragment.DownloadFinishedEvent) {
        FileUtils.exportFile(this, accountId, event.resource)
    }

    /**
     * Keeps the layout flags and adds hide and immersive flags, so content stays in place while
     * the bars slide away and return on an edge swipe.
     */
    @SuppressLint("InlinedApi")
    private fun hideSystemUI() {
        val decorView = window.decorView
        decorView.systemUiVisibility = FULLSCREEN_LAYOUT_FLAGS or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE
    }

    @SuppressLint("InlinedApi")
    private fun showSystemUI() {
        val decorView = window.decorView
        decorView.systemUiVisibility = FULLSCREEN_LAYOUT_FLAGS
    }

    /**
     * Removes the sticky selection event so a later subscriber does not receive a stale selection.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().removeStickyEvent(PreviewFragmentSelectedEvent::class.java)
    }

    override fun onDestroy() {
        // Frees Glide's in-memory image cache before the activity is torn down.
        Glide.get(this).clearMemory()
        super.onDestroy()
    }
}
