/*
 * Shows a bottom sheet for sharing one storage resource, either as a link or as the file itself,
 * through a grid of target apps. The resource and account come from the fragment arguments. A
 * SharingPickerViewModel scoped to the host activity then drives the screen: its LiveData streams
 * set the share details, the mode, the app lists and the launch requests, and the observers turn
 * these into view changes or outgoing intents. User actions (tabs, settings, create-link, app
 * taps) flow back as view-model calls. File shares that need a download finish through an EventBus
 * DownloadFinishedEvent, so the fragment stays registered on the bus from onCreate to onDestroy.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.meltarix.portal.android.lib.rest.HeaderProvider
import com.meltarix.portal.android.lib.util.DeviceUtils
import com.meltarix.portal.android.onlinestorage.fragment.DownloadProgressDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.DelayedProgressDialogStarter
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileHandler
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.UiManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.glide.CachingGlideUrl
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ThumbnailUtils
import com.meltarix.portal.android.onlinestorage.shares.ShareLabelsProvider
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity
import com.meltarix.portal.android.onlinestorage.shares.picker.PickerItem.AppItem
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerViewModel.ErrorType
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerViewModel.ShareDetailModel
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerViewModel.SharingState.SEND_FILE
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerViewModel.SharingState.SEND_FOLDER_LINK
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerViewModel.SharingState.SEND_LINK
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.FileMode
import com.meltarix.portal.android.onlinestorage.utils.ui.IconHelper
import com.meltarix.portal.android.onlinestorage.utils.ui.StyledToast

import java.util.Locale

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Acts as the whole UI of its host activity: completing a share, dismissing the sheet outside a
 * configuration change, or a settings result of 2 all finish that activity.
 */
class SharingPickerDialogFragment : BottomSheetDialogFragment(), OnEnterAnimationCompleteListener {

    private val expiredIndicator: ImageView by lazyBindView(R.id.ic_expired_indicator)
    private val thumbnail: ImageView by lazyBindView(R.id.ic_thumb)
    private val btnSettings: ImageView by lazyBindView(R.id.btn_settings)
    private val btnLink: View by lazyBindView(R.id.btn_link)
    private val btnCreateLink: View by lazyBindView(R.id.btn_create_link)
    private val copy: ImageView by lazyBindView(R.id.ic_copy)
    private val name: TextView by lazyBindView(R.id.tv_name)
    private val link: TextView by lazyBindView(R.id.tv_link)
    private val linkTitle: TextView by lazyBindView(R.id.tv_link_title)
    private val tvTitle: TextView by lazyBindView(R.id.tv_title)
    private val tabLayout: TabLayout by lazyBindView(R.id.cloud_sharing_picker_tab_layout)
    private val rvAppsList: RecyclerView by lazyBindView(R.id.rv_apps_list)
    /**
     * These lateinit fields are set in onCreate, initViews or initViewModel; touching them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var delayedProgressDialogStarter: DelayedProgressDialogStarter
    private lateinit var uiManager: UiManager
    private lateinit var accountId: AccountId
    private lateinit var resource: Resource
    private lateinit var viewModel: SharingPickerViewModel

    @Inject
    internal lateinit var fileHandler: FileHandler

    @Inject
    internal lateinit var viewModelFactory: SharingPickerViewModelFactory

    /**
     * Two injected instances of the same adapter type: this one lists apps for sending the file,
     * appsListAdapter lists apps for sending the link, and rvAppsList swaps between them by mode.
     */
    @Inject
    internal lateinit var appsListForBinaryAdapter: SharingPickerAdapter

    @Inject
    internal lateinit var appsListAdapter: SharingPickerAdapter

    @Inject
    internal lateinit var labelsProvider: ShareLabelsProvider

    @Inject
    internal lateinit var tracker: Tracker

    companion object {
        private const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"
        private const val RESOURCE_KEY = "RESOURCE_ID"
        /**
         * Matched in onActivityResult to recognise the return from ShareDetailActivity.
         */
        private const val SHARE_SETTINGS_REQ_CODE = 17

        /**
         * Arguments travel as parcelables in the bundle so they survive fragment recreation;
         * onCreate reads both with !!, so an instance built without this factory throws there.
         */
        fun newInstance(accountId: AccountId, resource: Resource) =
            SharingPickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(RESOURCE_KEY, resource)
                    putParcelable(ACCOUNT_ID_KEY, accountId)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run first, because initViewModel later needs viewModelFactory and the
        // injected adapters.
        ComponentProvider.getApplicationComponent().inject(this)
        accountId = requireArguments().getParcelable(ACCOUNT_ID_KEY)!!
        resource = requireArguments().getParcelable(RESOURCE_KEY)!!
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.cloud_fragment_sharing_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run before initViewModel, because the observers registered there call
        // delayedProgressDialogStarter and uiManager, which initViews creates.
        initViews()
        initViewModel()
        setupAppsList()
        loadThumbnail()
    }

    override fun onStart() {
        super.onStart()
        // In landscape the sheet is forced fully expanded instead of stopping at its peek height;
        // BottomSheetBehavior.from requires the view's parent to carry that behavior and throws
        // otherwise.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (requireView().parent as View).let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Plays the settings icon animation once the enter animation has finished.
     */
    override fun onEnterAnimationCompleted() = animateSettingsIcon()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from ShareDetailActivity, but is skipped once
        // the host is already finishing after a share or a dismissal.
        if (!requireActivity().isFinishing) {
            viewModel.maybeCreateAShare()
        }
    }

    private fun initViewModel() {
        // The activity scope keeps the view model across fragment recreation, and binding
        // observers to viewLifecycleOwner drops them when the view is destroyed.
        viewModel =
            ViewModelProviders.of(requireActivity(), viewModelFactory).get(SharingPickerViewModel::class.java)
                .apply {
                    shareDetailsLiveData.observe(viewLifecycleOwner, Observer {
                        // A details update reapplies the current mode's UI so the buttons, icons
                        // and dimming reflect the new isShared and isExpired; any state other than
                        // SEND_FILE, null included, takes the link path.
                        if (viewModel.sharingStateLiveData.value == SEND_FILE) {
                            onFileTabSelected()
                        } else {
                            onLinkTabSelected()
                        }
                        name.text = it.name
                        link.text = it.shareUrl
                        setExpiredState(it.isExpired == true)
                        // New details end any pending progress dialog started by
                        // canShowBlockingDialogLiveData.
                        delayedProgressDialogStarter.cancel()
                    })

                    compatibleAppsForLinkLiveData.observe(viewLifecycleOwner, Observer {
                        appsListAdapter.setItems(it)
                    })

                    compatibleAppsForBinaryLiveData.observe(viewLifecycleOwner, Observer {
                        appsListForBinaryAdapter.setItems(it)
                    })

                    openShareDetailsLiveData.observe(viewLifecycleOwner, Observer {
                        // Settings open only if the connection check passes; the outcome returns
                        // in onActivityResult under SHARE_SETTINGS_REQ_CODE.
                        if (uiManager.performConnectionStateCheckAndShowSnackbar()) {
                            ShareDetailActivity.startShareDetailActivityForResult(
                                this@SharingPickerDialogFragment, it, SHARE_SETTINGS_REQ_CODE
                            )
                        }
                    })

                    canShowBlockingDialogLiveData.observe(viewLifecycleOwner, Observer {
                        if (it) {
                            delayedProgressDialogStarter.showDelayed(resources)
                        } else {
                            delayedProgressDialogStarter.cancel()
                        }
                    })

                    // There is no else branch, so a null state changes nothing and records no
                    // tracking.
                    sharingStateLiveData.observe(viewLifecycleOwner, Observer {
                        when (it) {
                            SEND_FILE -> {
                                tracker.callTracker(TrackerSection.PI_SHARE_FILE)
                                onFileTabSelected()
                            }
                            SEND_LINK, SEND_FOLDER_LINK -> {
                                tracker.callTracker(TrackerSection.PI_SHARE_LINK)
                                onLinkTabSelected()
                            }
                        }
                    })

                    shareCreationErrorLiveData.observe(viewLifecycleOwner, Observer {
                        // Every other error type is reported with the no-connection message.
                        if (it == ErrorType.LINK_CREATION_FAILED) {
                            StyledToast.make(
                                requireActivity(),
                                getString(R.string.cloud_quick_share_failed),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            StyledToast.make(
                                requireActivity(),
                                getString(R.string.cloud_no_internet_connection),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    })

                    launchActivityForSharingLinkLiveData.observe(viewLifecycleOwner, Observer {
                        val shareDetailModel = it.first
                        val appItem = it.second

                        tracker.callTracker(TrackerSection.ITEM_SHARE_LINK)
                        // Clipboard targets get the bare URL, other apps the full share message
                        val shareLink = if (appItem.className.toLowerCase(Locale.US).contains("clipboard")) {
                            shareDetailModel.shareUrl!!
                        } else {
                            getShareIntentMessage(shareDetailModel)
                        }
                        PickerItemActivityLauncher.launchActivityForSharingLink(requireContext(), appItem, shareLink)

                        // The host closes right after the target app is launched, so the picker
                        // does not remain behind it.
                        requireActivity().finish()
                    })

                    animateSettingButtonLiveData.observe(viewLifecycleOwner, Observer {
                        animateSettingsIcon()
                    })

                    downloadForSharingBinaryLiveData.observe(viewLifecycleOwner, Observer {
                        val resource = it.first
                        val appItem = it.second

                        tracker.callTracker(TrackerSection.ITEM_SHARE_FILE)
                        // A file already on the device is exported immediately; otherwise a
                        // download starts, and the export happens later in onEvent when
                        // DownloadFinishedEvent arrives.
                        if (fileHandler.isAlreadyDownloaded(resource = resource)) {
                            PickerItemActivityLauncher.launchActivityForFileExport(
                                requireContext(),
                                ComponentName(appItem.packageName, appItem.className),
                                viewModel.resource, accountId
                            )
                            requireActivity().finish()
                        } else {
                            if (uiManager.performConnectionStateCheckAndShowSnackbar()) {
                                fileHandler.downloadResourceWithFragment(
                                    requireActivity(), resource, null, FileMode.MODE_VIEW,
                                    ComponentName(appItem.packageName, appItem.className)
                                )
                            }
                        }
                    })

                    // Runs after every observer is attached, so whatever initialize publishes
                    // reaches them.
                    initialize(this@SharingPickerDialogFragment.resource)
                }
    }

    private fun setExpiredState(expired: Boolean) {
        // Expired shares show the link row at half opacity, for example alpha 0.5 instead of 1.
        val alpha = if (expired) 0.5F else 1F
        link.alpha = alpha
        linkTitle.alpha = alpha
        copy.alpha = alpha
    }

    /**
     * Exactly one of the two buttons is visible: the existing-link row when shared, the
     * create-link button otherwise.
     */
    private fun showCorrectShareButton(isShared: Boolean) {
        if (isShared) {
            btnLink.visibility = View.VISIBLE
            btnCreateLink.visibility = View.GONE
        } else {
            btnLink.visibility = View.GONE
            btnCreateLink.visibility = View.VISIBLE
        }
    }

    private fun hintAppListBeingSelectable(enabled: Boolean) {
        // Changes only the alpha, for example 0.4 when dimmed; this method leaves the item click
        // listeners unchanged.
        rvAppsList.alpha = if (enabled) 1F else 0.4F
    }

    private fun loadThumbnail() {
        val size = resources.getDimensionPixelSize(R.dimen.cloud_file_thumb_size)
        // The same pixel size goes into the thumbnail URL and the CachingGlideUrl; a null URL
        // gives Glide a null model, so the type icon set as the placeholder remains shown.
        val thumbnailUrl = ThumbnailUtils.buildThumbnailUrl(resource, size)

        Glide.with(this)
            .load(thumbnailUrl?.let { CachingGlideUrl(HeaderProvider(requireContext()), it, size) })
            .placeholder(getResourceIconDrawable())
            .transform(
                CenterCrop(),
                RoundedCorners(DeviceUtils.dpToPx(requireContext(), 4F))
            )
            .into(thumbnail)
    }

    private fun getResourceIconDrawable(): Drawable? {
        @DrawableRes
        val iconRes =
            if (resource.isContainer) R.drawable.cloud_ic_thumb_folder_selectable else IconHelper.getFileIconRes(resource.name, resource.mimeType)

        return AppCompatResources.getDrawable(requireContext(), iconRes)
    }

    private fun initViews() {
        val fragmentManager = childFragmentManager
        delayedProgressDialogStarter = DelayedProgressDialogStarter(fragmentManager)
        // view is the fragment's root here and is non-null, because initViews is called from
        // onViewCreated.
        uiManager = UiManager(requireActivity(), view, fragmentManager)
        btnSettings.setOnClickListener {
            viewModel.onSettingsClicked()
        }
        btnCreateLink.setOnClickListener {
            viewModel.onMakeShareableClicked()
        }
        initializeTabLayout()
        link.setOnClickListener { copyToClipboard() }
        copy.setOnClickListener { copyToClipboard() }
        // The normal animated icon is the starting drawable; onLinkTabSelected may replace it with
        // the error variant.
        setSettingsAnimatedVectorDrawableRes(R.drawable.cloud_ic_settings_animated)
    }

    private fun initializeTabLayout() {
        // For containers the tab row is hidden, so the user cannot switch between file and link
        // modes.
        if (resource.isContainer) {
            tabLayout.visibility = View.GONE
        } else {
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tab 0 is file mode and any other tab is link mode, matching getTabAt(0) and
                    // getTabAt(1) in onFileTabSelected and onLinkTabSelected; the select() calls
                    // there fire this listener when the tab was not already selected, while
                    // reselection does nothing.
                    if (tab.position == 0) {
                        viewModel.onSendFileModeSelected()
                    } else {
                        viewModel.onSendLinkModeSelected()
                        animateSettingsIcon()
                    }
                }
            })
        }
    }

    private fun copyToClipboard() {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the URL of the latest share details, which is null before details load; the toast
        // and tracking run either way.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, viewModel.shareDetailsLiveData.value?.shareUrl))
        StyledToast.make(requireActivity(), R.string.cloud_sharing_url_copied, Toast.LENGTH_SHORT).show()
        tracker.callTracker(TrackerSection.SHARE_LINK_CLICKED)
    }

    private fun setupAppsList() {
        appsListAdapter.setOnPickerItemClickListener(object : OnPickerItemClickListener {
            override fun onPickerItemClicked(pickerItem: AppItem) =
                viewModel.onAppSupportingLinksSharingClicked(pickerItem)
        })
        appsListForBinaryAdapter.setOnPickerItemClickListener(object : OnPickerItemClickListener {
            override fun onPickerItemClicked(pickerItem: AppItem) =
                viewModel.onAppSupportingLinksSharingBinaryClicked(pickerItem)
        })

        // Four columns; the span lookup asks whichever adapter is currently attached, since the
        // list swaps adapters, so a header at position 0 takes all 4 spans and each app takes 1.
        val gridLayoutManager = GridLayoutManager(requireContext(), 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {
                // View type 1 is a subheader that spans the whole row
                val isSubHeader = rvAppsList.adapter!!.getItemViewType(position) == 1
                return if (isSubHeader) gridLayoutManager.spanCount else 1
            }
        }

        rvAppsList.setHasFixedSize(true)
        rvAppsList.layoutManager = gridLayoutManager
        // The link adapter is only the starting adapter; the mode observers swap in the correct
        // one.
        rvAppsList.adapter = appsListAdapter
    }

    private fun setSettingsAnimatedVectorDrawableRes(@DrawableRes animatedVectorDrawableRes: Int) {
        // create returns null when the resource cannot be loaded as an animated vector, and !!
        // then throws.
        val animation =
            AnimatedVectorDrawableCompat.create(btnSettings.context, animatedVectorDrawableRes)!!
        btnSettings.setImageDrawable(animation)
    }

    private fun animateSettingsIcon() {
        // Only an AnimatedVectorDrawableCompat is started; any other drawable is ignored, and each
        // call replays the animation from the start.
        when (val drawable = btnSettings.drawable) {
            is AnimatedVectorDrawableCompat -> drawable.start()
        }
    }

    private fun onLinkTabSelected() {
        // Before details load both flags default to false, so settings is hidden, create-link is
        // shown and the list is dimmed.
        val isShared = viewModel.shareDetailsLiveData.value?.isShared ?: false
        val isExpired = viewModel.shareDetailsLiveData.value?.isExpired ?: false

        if (resource.isContainer) {
            tvTitle.setText(R.string.cloud_share_folder_link_description)
        } else {
            tvTitle.setText(R.string.cloud_share_link_description)
        }

        btnSettings.visibility = if (isShared) View.VISIBLE else View.INVISIBLE
        // The expired look needs both flags: shared and expired shows the indicator and the error
        // icon and dims the list to 0.4, while expired but not shared shows none of these.
        val shouldShowExpiredState = isShared && isExpired
        expiredIndicator.visibility = if (shouldShowExpiredState) View.VISIBLE else View.INVISIBLE
        setSettingsAnimatedVectorDrawableRes(
            if (shouldShowExpiredState) {
                R.drawable.cloud_ic_settings_error_animated
            } else {
                R.drawable.cloud_ic_settings_animated
            }
        )
        showCorrectShareButton(isShared)

        // Passing true removes and recycles the current item views, so items from the other
        // adapter are not reused.
        rvAppsList.swapAdapter(appsListAdapter, true)
        hintAppListBeingSelectable(!isExpired && isShared)

        // Keeps the tab row in step when the mode changes from the view model; getTabAt returns
        // null for a missing index and the call is then skipped.
        tabLayout.getTabAt(1)?.select()
    }

    private fun onFileTabSelected() {
        tvTitle.setText(R.string.cloud_share_file_description)
        // File mode never shows link controls and keeps the list fully selectable.
        btnSettings.visibility = View.INVISIBLE
        expiredIndicator.visibility = View.INVISIBLE
        hideShareButton()

        rvAppsList.swapAdapter(appsListForBinaryAdapter, true)
        hintAppListBeingSelectable(true)

        tabLayout.getTabAt(0)?.select()
    }

    private fun hideShareButton() {
        btnLink.visibility = View.GONE
        btnCreateLink.visibility = View.GONE
    }

    private fun getShareIntentMessage(detail: ShareDetailModel): String {

        // The message fills a format string with the name, the brand name, the URL, the writable
        // text and the expiration text, and each absent part becomes an empty string.
        val brandName = resources.getString(R.string.cloud_app_name_branded)

        // A null writable flag counts as not writable.
        val writableText = if (detail.writable == true) {
            getString(R.string.cloud_sharing_share_writable_text)
        } else {
            ""
        }

        // -1 marks a share without expiration
        val expirationDate = detail.expiration
        // An expiration of -1 produces no expiration text; any other value is formatted by
        // labelsProvider.
        val expirationText = if (expirationDate != null && expirationDate == -1L) {
            ""
        } else {
            getString(
                R.string.cloud_sharing_share_expiration_text,
                labelsProvider.getShareExpirationDateText(expirationDate!!)
            )
        }

        return resources.getString(
            R.string.cloud_sharing_share_url_text,
            detail.name,
            brandName,
            detail.shareUrl,
            writableText,
            expirationText
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val activity = activity
        // A configuration change dismisses the old dialog while recreating it, so the host is
        // finished only for a real dismissal.
        if (activity != null && !activity.isChangingConfigurations) {
            activity.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SHARE_SETTINGS_REQ_CODE) {
            // A result code of 2 finishes the host; any other result, including cancel, reloads
            // the sharing state.
            if (resultCode == 2) {
                activity?.finish()
            } else {
                viewModel.refreshSharingState()
            }
        } else {
            // Results for other request codes are only logged.
            Timber.w("bad activity result")
        }
    }

    /**
     * Delivered on the main thread; when the fragment has no activity the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownloadProgressDialogFragment.DownloadFinishedEvent) {
        activity?.let {
            // Without a target app there is nothing to export to; the picker just closes.
            event.componentName?.let { componentName ->
                PickerItemActivityLauncher.launchActivityForFileExport(
                    it,
                    componentName,
                    event.resource, accountId
                )
            }
            // The host finishes whether or not an export was launched.
            it.finish()
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, so the bus no longer holds this fragment after
        // destruction.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
