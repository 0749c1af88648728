/*
 * Shows the details of one storage Resource: a preview image, an editable description and a stack
 * of aspect view holders for date, file info, device, folder, sharing and location. The resource
 * arrives in the fragment arguments, is handed to MediaDetailViewModel in onViewCreated, and the
 * view model's LiveData streams then drive the holders, dialogs and activity launches. Clicks in
 * the holders and results from the share settings and move target screens are forwarded back into
 * the view model. Any changed resource is set as the host activity's result and mirrored into the
 * arguments under "resultingResource", so it survives recreation through the saved state.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.meltarix.portal.android.lib.rest.HeaderProvider
import com.meltarix.portal.android.lib.util.SoftwareKeyboardManager
import com.meltarix.portal.android.onlinestorage.activity.TargetOperationActivity
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameError
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.aspect.DateAspectViewHolder
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.aspect.DeviceInfoAspectViewHolder
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.aspect.FileInfoAspectViewHolder
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.aspect.FolderAspectViewHolder
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.aspect.LocationAspectViewHolder
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.aspect.ShareInfoAspectViewHolder
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.glide.CachingGlideUrl
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ThumbnailUtils
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.toResource
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider
import com.meltarix.portal.android.onlinestorage.shares.ShareLabelsProvider
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar
import javax.inject.Inject
import timber.log.Timber

/**
 * Dependencies are injected in the init block, while views, view holders and the view model are
 * only assigned in onViewCreated, so they must not be touched before the view exists.
 */
class MediaDetailFragment : Fragment() {
    @Inject
    internal lateinit var exceptionHelper: ExceptionHelper

    @Inject
    internal lateinit var cloudSnackbar: CloudSnackbar

    @Inject
    internal lateinit var tracker: Tracker

    /**
     * This injected Context is used for the rename dialog and for the package manager query in
     * updateLocationView; the Glide header provider uses requireContext() instead.
     */
    @Inject
    internal lateinit var context: Context

    @Inject
    internal lateinit var mediaDetailViewModelFactory: MediaDetailViewModelFactory

    @Inject
    internal lateinit var shareLabelsProvider: ShareLabelsProvider

    @Inject
    internal lateinit var shareExpirityDecider: ShareExpirityDecider

    @Inject
    internal lateinit var networkUtils: NetworkUtils

    private lateinit var mediaDetailViewModel: MediaDetailViewModel

    /**
     * Starts as the argument passed to newInstance and is replaced in populateResourceData each
     * time resourceLiveData emits.
     */
    private lateinit var resource: Resource
    private var parentResourceId: String? = null

    private lateinit var ivPreview: ImageView
    private lateinit var btnHome: ImageView
    private lateinit var fragmentContainer: View

    private lateinit var ctrAspects: LinearLayout

    private lateinit var dateAspect: DateAspectViewHolder
    private lateinit var fileInfoAspect: FileInfoAspectViewHolder
    private lateinit var folderAspectViewHolder: FolderAspectViewHolder
    private lateinit var shareDetailAspect: ShareInfoAspectViewHolder
    private lateinit var locationAspect: LocationAspectViewHolder
    private lateinit var deviceAspect: DeviceInfoAspectViewHolder

    private lateinit var resourceDescription: EditText

    companion object {

        const val TAG = "MediaDetailFragment"

        /**
         * Used both to launch the share detail screen and to recognise its result in
         * onActivityResult.
         */
        private const val SHARE_SETTINGS_REQUEST_CODE = 963

        /**
         * onCreate reads the resource back from MediaDetailActivity.KEY_RESOURCE with !!, so a
         * fragment built without this factory throws on creation.
         */
        @JvmStatic
        fun newInstance(resource: Resource): Fragment {
            val arguments = Bundle().apply {
                putParcelable(MediaDetailActivity.KEY_RESOURCE, resource)
            }

            return MediaDetailFragment().apply {
                setArguments(arguments)
            }
        }
    }

    init {
        // Injecting in the constructor also covers the no-argument instantiation the framework
        // uses when it recreates the fragment, so injected fields are set before onCreate runs.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        resource = requireArguments().getParcelable(MediaDetailActivity.KEY_RESOURCE)!!

        // After recreation the saved resource is reapplied, which restores the activity result and
        // the copy in the arguments; this happens before the view model exists, which is why
        // setResultingResource does not use it.
        savedInstanceState?.let {
            if (it.containsKey("resultingResource")) {
                val resource = it.getParcelable<Resource>("resultingResource")!!
                setResultingResource(resource)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.cloud_media_detail_fragment, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The view model is told about a finished share settings screen whatever the result code
        // is.
        if (requestCode == SHARE_SETTINGS_REQUEST_CODE) {
            mediaDetailViewModel.onShareSettingsCompleted()
        }

        // The move result is processed only on RESULT_OK, and both the intent and its
        // "EXTRA_MOVE_TARGET" string must be present or the !! operators throw.
        if (RESULT_OK == resultCode && TargetOperationActivity.CODE_SELECT_MOVE_TARGET == requestCode) {
            val moveTarget = data!!.getStringExtra("EXTRA_MOVE_TARGET")!!

            mediaDetailViewModel.onMoveCompleted(moveTarget)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a resource recorded by setResultingResource is saved; it is also posted to
        // resourceLiveData so the observers repopulate the preview, description and share aspect
        // with it.
        if (arguments?.containsKey("resultingResource") == true) {
            val resultingResource = arguments?.getParcelable<Resource>("resultingResource")
            outState.putParcelable("resultingResource", resultingResource)
            mediaDetailViewModel.resourceLiveData.postValue(resultingResource)
        }
    }

    /**
     * Needs ctrAspects from bindView, since every holder is created with it as its parent; the
     * click callbacks route rename and move to the view model and open the share settings screen
     * here.
     */
    private fun initViewHolders() {
        dateAspect = DateAspectViewHolder(layoutInflater, ctrAspects)
        fileInfoAspect = FileInfoAspectViewHolder(layoutInflater, ctrAspects, View.OnClickListener { mediaDetailViewModel.openRenameDialog() })
        deviceAspect = DeviceInfoAspectViewHolder(layoutInflater, ctrAspects)
        folderAspectViewHolder = FolderAspectViewHolder(layoutInflater, ctrAspects, View.OnClickListener { mediaDetailViewModel.onMoveClicked() })
        shareDetailAspect = ShareInfoAspectViewHolder(layoutInflater, ctrAspects, View.OnClickListener { launchShareSettingsScreen() }, shareExpirityDecider, shareLabelsProvider)
        locationAspect = LocationAspectViewHolder(layoutInflater, ctrAspects)
    }

    private fun bindView(view: View) {
        ctrAspects = view.findViewById(R.id.ctrAspects)
        resourceDescription = view.findViewById(R.id.resource_description)
        ivPreview = view.findViewById(R.id.ivPreview)
        fragmentContainer = view.findViewById(R.id.root_of_imagedetail_fragment)
        btnHome = view.findViewById(R.id.btnHome)
        btnHome.setOnClickListener { requireActivity().onBackPressed() }
    }

    /**
     * The original image height and button margin are captured once, when the listener is created,
     * so each inset pass adds the status bar height to the original values instead of stacking.
     * For example, with a 600 px image and a 72 px status bar, every pass sets 672 rather than
     * growing to 744 on the second pass. Left and right insets become horizontal padding on the
     * container, and the top padding stays 0 because the image and the button are shifted down
     * instead.
     */
    private fun handleInsets() {
        ivPreview.setOnApplyWindowInsetsListener(object : View.OnApplyWindowInsetsListener {
            private val originalImageHeight = ivPreview.getLayoutParams().height
            private val originalButtonTopMargin = (btnHome.getLayoutParams() as ViewGroup.MarginLayoutParams).topMargin

            override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
                val statusBarHeight = insets.systemWindowInsetTop
                ivPreview.getLayoutParams().height = originalImageHeight + statusBarHeight
                val buttonLayoutParams = btnHome.getLayoutParams() as ViewGroup.MarginLayoutParams
                buttonLayoutParams.setMargins(buttonLayoutParams.leftMargin, originalButtonTopMargin + statusBarHeight, buttonLayoutParams.rightMargin, buttonLayoutParams.bottomMargin)
                fragmentContainer.setPadding(insets.systemWindowInsetLeft, 0, insets.systemWindowInsetRight, 0)
                return insets.consumeSystemWindowInsets()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: bindView supplies ctrAspects for initViewHolders, and initViewModel
        // comes last so the holders exist before any observer fires.
        bindView(view)
        initViewHolders()
        handleInsets()

        // populateResourceData calls setText, which also fires this watcher, so the view model
        // receives the loaded description as an edit too; the watcher only reads
        // mediaDetailViewModel when text changes, by which time initViewModel has assigned it.
        resourceDescription.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty description.
                mediaDetailViewModel.onEditedDescription(s?.toString() ?: "")
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}
        })

        initViewModel()
    }

    private fun initViewModel() {
        // The view model is scoped to this fragment, so it outlives configuration changes, yet
        // initialize(resource) still runs on every view creation with the current resource.
        mediaDetailViewModel = ViewModelProviders.of(this, mediaDetailViewModelFactory).get(MediaDetailViewModel::class.java)
        with(mediaDetailViewModel) {
            locationDataLiveData.observe(viewLifecycleOwner, Observer { updateLocationView(it) })
            dateLiveDate.observe(viewLifecycleOwner, Observer { dateAspect.update(it) })
            deviceDetailLiveData.observe(viewLifecycleOwner, Observer { updateDeviceInfo(it) })
            fileInfoLiveData.observe(viewLifecycleOwner, Observer { fileInfoAspect.update(it) })
            parentInfoLiveData.observe(viewLifecycleOwner, Observer { folderAspectViewHolder.update(it) })
            resourceLiveData.observe(viewLifecycleOwner, Observer { populateResourceData(it) })
            setResultingResourceLiveData.observe(viewLifecycleOwner, Observer { setResultingResource(it) })
            showMoveDialogLiveData.observe(viewLifecycleOwner, Observer { moveResource(it) })
            showRenameDialogLiveData.observe(viewLifecycleOwner, Observer {
                // The rename dialog is hosted by the child fragment manager, and "media_detail" is
                // passed to it along with the emitted value.
                ResourceNameDialogFragment.newRenameInstance(context, it, "media_detail")
                        .show(childFragmentManager, "ResourceNameDialogFragment")
            })
            renameErrorLiveData.observe(viewLifecycleOwner, Observer { showRenameError(it) })
            // Errors from the view model go to ExceptionHelper with the activity, the root view
            // and the child fragment manager.
            error.observe(viewLifecycleOwner, Observer {
                exceptionHelper.handleException(requireActivity(), requireView(), it, childFragmentManager)
            })
            initialize(resource)
        }
    }

    private fun launchShareSettingsScreen() {
        if (networkUtils.hasActiveNetworkConnection()) {
            // Passes the resource currently held in resourceLiveData, which is null if nothing has
            // been emitted yet.
            ShareDetailActivity.startShareDetailActivityForResult(this, mediaDetailViewModel.resourceLiveData.value, SHARE_SETTINGS_REQUEST_CODE)
        } else {
            cloudSnackbar.show(requireView(), R.string.cloud_no_internet_connection)
        }
    }

    private fun moveResource(resourceBasic: ResourceBasic) {
        // The move screen gets a one-item list with the resource converted back to a Resource,
        // plus its current parent id.
        TargetOperationActivity.startActivityForMove(
                this,
                arrayListOf(resourceBasic.toResource()),
                resourceBasic.parentResourceId
        )
    }

    private fun updateDeviceInfo(deviceInfo: DeviceInfo) {
        deviceAspect.update(deviceInfo)
    }

    override fun onResume() {
        super.onResume()
        tracker.callTracker(TrackerSection.PI_MEDIA_DETAIL)
    }

    /**
     * Sets RESULT_OK with the resource on the host activity and stores the same resource in the
     * arguments, where onSaveInstanceState looks for it.
     */
    private fun setResultingResource(resource: Resource) {
        val resultIntent = Intent().apply {
            putExtra("resultingResource", resource)
        }
        requireActivity().setResult(RESULT_OK, resultIntent)
        requireArguments().putParcelable("resultingResource", resource)
        parentResourceId = resource.parentResourceId

    }

    /**
     * The cursor goes to the end of the description, so "Beach" puts it at 5, and a null
     * description gives 0.
     */
    private fun populateResourceData(resource: Resource) {
        this.resource = resource
        with(resourceDescription) {
            setText(resource.description)
            setSelection(resource.description?.length ?: 0)
        }
        // The preview is reloaded and the share aspect rebound on every resourceLiveData emission.
        loadNetworkThumbnail(resource)
        shareDetailAspect.update(resource)
    }

    /**
     * A click handler is installed only when some activity can handle the geo ACTION_VIEW intent,
     * so startActivity is never called for an intent that cannot be resolved.
     */
    private fun updateLocationView(locationData: LocationData) {
        locationAspect.update(locationData)
        val locationIntent = getLocationIntent(locationData)
        val activities = context.packageManager.queryIntentActivities(locationIntent, 0)
        if (!activities.isEmpty()) {
            locationAspect.setOnClickListener(
                    View.OnClickListener { startActivity(locationIntent) }, true)
        }
    }

    private fun getLocationIntent(locationData: LocationData): Intent {
        return Intent(Intent.ACTION_VIEW, GeoIntentUriProvider.getGeoUri(locationData))
    }

    private fun showRenameError(resourceNameError: ResourceNameError?) {
        // The soft keyboard is hidden before the snackbar is shown; a null or unmatched error is
        // only logged through Timber.
        SoftwareKeyboardManager.hideSoftwareKeyboard(activity)
        when (resourceNameError) {
            ResourceNameError.NAME_IS_EMPTY -> cloudSnackbar.show(requireView(), R.string.cloud_error_empty_name_not_allowed)
            ResourceNameError.NAME_TOO_LONG -> cloudSnackbar.show(requireView(), R.string.cloud_name_too_long)
            ResourceNameError.NAME_NOT_VALID -> cloudSnackbar.show(requireView(), R.string.cloud_name_not_valid)
            else -> Timber.e("Unknown error type: %s", resourceNameError)
        }
    }

    /**
     * The same 1920 value goes to the URL builder and to CachingGlideUrl, which also gets a
     * HeaderProvider for the request headers. A null URL reaches Glide as a null model. Disk
     * caching is turned off while memory caching stays on, and the image is loaded at original
     * size without any transformation.
     */
    private fun loadNetworkThumbnail(resource: Resource) {
        val thumbnailPreviewUrl = ThumbnailUtils.buildThumbnailUrl(resource, 1920)
        Glide.with(this)
                .load(thumbnailPreviewUrl?.let {
                    CachingGlideUrl(HeaderProvider(requireContext()), it, 1920)
                })
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .override(SIZE_ORIGINAL)
                .dontTransform()
                .into(ivPreview)
    }
}
