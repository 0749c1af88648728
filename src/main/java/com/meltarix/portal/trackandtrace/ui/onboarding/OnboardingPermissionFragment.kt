/*
 * Shows one onboarding screen for a single permission type: a headline, an optional feature list,
 * a three-marker testimonial pager and a header area that plays a video or shows a placeholder
 * image. newInstance packs the account, campaign, permission type and autoplay flag into the
 * arguments, and lazy properties read them back on first use. The host activity must implement
 * OnboardingActivityListener, checked in onAttach and registered with in onViewCreated. Video
 * state lives in videoHasPlayed, which is saved and restored with the instance state.
 * preparePermissionVisuals sets up the header in onViewCreated and again on each onResume,
 * playVideo runs when the options menu is built, and onPause stops playback.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding

import android.content.Context
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.meltarix.portal.android.lib.brand.BrandHelper
import com.meltarix.portal.android.mail.mailutils.lazyUnsync
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingScreenJson
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.trackandtrace.ui.onboarding.featurelist.OnboardingFeatureRecyclerViewAdapter
import com.meltarix.portal.trackandtrace.ui.onboarding.viewmodel.OnboardingViewModel
import com.meltarix.portal.trackandtrace.ui.onboarding.viewmodel.OnboardingViewModelFactory
import com.meltarix.portal.ui.smartinbox.PermissionData
import com.meltarix.portal.ui.smartinbox.PermissionStatus
import com.meltarix.portal.ui.smartinbox.PermissionType
import de.web.mobile.android.mail.R

class OnboardingPermissionFragment : Fragment(), OnboardingPermissionFragmentInterface {

    /**
     * Assigned only in onAttach, so any use before attachment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onboardingActivityListener: OnboardingActivityListener

    override val permissionType: PermissionType
        get() = permissionData.type

    private val accountUuid: String by lazy {
        arguments?.getString(ACCOUNT_UUID) ?: throw IllegalArgumentException("Account UUID should not be null")
    }

    /**
     * The type comes from the arguments, and the status always starts as INVALID here. Because of
     * the safe cast, a missing type and a value of another class both throw.
     */
    private val permissionData: PermissionData by lazy {
        val type = arguments?.getSerializable(PERMISSION_TYPE) as? PermissionType ?: throw IllegalArgumentException("PermissionTypeName should not be null")
        PermissionData(PermissionStatus.INVALID, type)
    }

    private val playVideoImmediately: Boolean by lazy {
        // Bundle.getBoolean returns false for a missing key, so this only throws when the
        // arguments themselves are null.
        arguments?.getBoolean(PLAY_VIDEO_IMMEDIATELY) ?: throw IllegalArgumentException("PLAY_VIDEO_IMMEDIATELY should not be null")
    }

    private val appBrand: Int by lazy { BrandHelper.detectBrand(requireContext().packageName) }

    private val onboardingVideoHelper: OnboardingVideoHelper by lazy {
        OnboardingVideoHelper(requireContext(), appBrand, permissionData)
    }

    /**
     * False on a fresh start and restored in onCreate after recreation. Once true, the header
     * shows only the placeholder image.
     */
    private var videoHasPlayed = false

    /**
     * The provider is scoped to this fragment, so the same view model is returned across
     * configuration changes. The campaign may be null.
     */
    private val viewModel: OnboardingViewModel by lazy {
        val factory = OnboardingViewModelFactory(accountUuid, arguments?.getString(CAMPAIGN))
        ViewModelProvider(this, factory).get(OnboardingViewModel::class.java)
    }

    /**
     * These view lookups call requireView, so they may first be touched only between onCreateView
     * and onDestroyView.
     */
    private val headline: TextView by lazy { requireView().findViewById<TextView>(R.id.onboarding_permission_headline) }
    private val featuresRecyclerView: RecyclerView by lazy { requireView().findViewById<RecyclerView>(R.id.onboarding_features_recycler_view) }
    private val featuresRecyclerViewDividerAbove: View by lazy { requireView().findViewById<View>(R.id.onboarding_divider_above) }
    private val featuresRecyclerViewDividerBelow: View by lazy { requireView().findViewById<View>(R.id.onboarding_divider_below) }

    private val testimonialViewPager: TestimonialViewPager by lazy { requireView().findViewById<TestimonialViewPager>(R.id.onboarding_permission_testimonial_view_pager) }
    private val testimonialGroup: Group by lazy { requireView().findViewById<Group>(R.id.testimonialGroup) }
    private val testimonialPageIndicatorLeft: ImageView by lazy { requireView().findViewById<ImageView>(R.id.onboarding_testimonial_page_indicator_left) }
    private val testimonialPageIndicatorCenter: ImageView by lazy { requireView().findViewById<ImageView>(R.id.onboarding_testimonial_page_indicator_center) }
    private val testimonialPageIndicatorRight: ImageView by lazy { requireView().findViewById<ImageView>(R.id.onboarding_testimonial_page_indicator_right) }

    private val headerVideoContainer: ViewGroup by lazy { requireView().findViewById<ViewGroup>(R.id.onboarding_permission_visual_area_container) }
    private val headerVideoView by lazy { requireView().findViewById<VideoView>(R.id.onboarding_permission_visual_area_video) }
    private val headerPlaceholderImage: ImageView by lazy { requireView().findViewById<ImageView>(R.id.onboarding_permission_visual_area_placeholder) }

    /**
     * May be null. configureUI treats null as "nothing to show" and finishes the host activity.
     */
    private val screen by lazyUnsync { viewModel.getScreenJsonFor(permissionType) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnboardingActivityListener) {
            onboardingActivityListener = context
        } else {
            throw IllegalStateException("Host activity has to implement OnboardingActivityListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getApplicationComponent().inject(this)

        // Required so that onCreateOptionsMenu is called, and that callback is what triggers
        // playVideo.
        setHasOptionsMenu(true)

        savedInstanceState?.apply {
            videoHasPlayed = getBoolean(VIDEO_HAS_PLAYED, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tnt_onboarding_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the host this fragment together with its permission data, so the activity can
        // react to bottom-scroll events for this page.
        onboardingActivityListener.registerBottomScrollListener(permissionData, this)

        val testimonyDataProvider = TestimonyDataProvider(requireContext(), appBrand, permissionData)
        // A first value only. configureUI then replaces it with the screen description or hides
        // the headline.
        headline.text = testimonyDataProvider.headline

        val dataSet = testimonyDataProvider.testimonyList
        testimonialViewPager.adapter = TestimonialPagerAdapter(dataSet)
        // Start in the middle so the user can scroll in both directions as long as possible
        testimonialViewPager.currentItem = Int.MAX_VALUE / 2
        // Positions are reduced modulo 3 to drive the three markers. The start position 1073741823
        // is divisible by 3 and maps to the left marker, and one swipe forward (1073741824) maps
        // to the center one.
        testimonialViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                setUpTestimonialMarkers(position % 3)
            }
        })

        // If the screen is missing, this finishes the activity, but the setup calls below still
        // run.
        configureUI()
        configureFeatureRecyclerView(testimonyDataProvider)

        // Matches the starting pager position, whose remainder is 0, so the left marker is lit
        // before any swipe.
        setUpTestimonialMarkers(0)

        preparePermissionVisuals()
    }

    private fun configureFeatureRecyclerView(testimonyDataProvider: TestimonyDataProvider) {
        // An empty feature list hides the list and both of its dividers, so no lone separators are
        // left on screen.
        if (!testimonyDataProvider.feature.isEmpty()) {
            val adapter = OnboardingFeatureRecyclerViewAdapter()
            adapter.setData(testimonyDataProvider.feature)
            featuresRecyclerView.adapter = adapter
        } else {
            featuresRecyclerViewDividerAbove.visibility = View.GONE
            featuresRecyclerViewDividerBelow.visibility = View.GONE
            featuresRecyclerView.visibility = View.GONE
        }
    }

    private fun configureUI() {
        // The activity is null when the fragment is detached, and then nothing is finished.
        if (screen == null) {
            activity?.finish()
            return
        }
        screen?.let {
            val showTestimonials = it.showTestimonials
            testimonialGroup.visibility = if (showTestimonials) View.VISIBLE else View.GONE
            // A null or empty description hides the headline. Otherwise the description overrides
            // the provider's headline text.
            headline.visibility = if (TextUtils.isEmpty(it.description)) View.GONE else {
                headline.text = it.description
                View.VISIBLE
            }
        }
    }

    /**
     * Exactly one marker is active for an index of 0 to 2. Any other index deactivates all three.
     */
    private fun setUpTestimonialMarkers(testimonialIndex: Int) {
        testimonialPageIndicatorLeft.isActivated = testimonialIndex == 0
        testimonialPageIndicatorCenter.isActivated = testimonialIndex == 1
        testimonialPageIndicatorRight.isActivated = testimonialIndex == 2
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(VIDEO_HAS_PLAYED, videoHasPlayed)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // On first display this repeats the call made in onViewCreated, and later it re-applies
        // the header after returning to the screen.
        preparePermissionVisuals()
    }

    override fun onPause() {
        super.onPause()
        // Marks the video as played only if it was actually interrupted, so on resume the
        // placeholder is shown instead of restarting playback.
        if (headerVideoView.isPlaying) {
            headerVideoView.pause()
            videoHasPlayed = true
        }
        // Clears the listener so a late completion cannot change state while paused.
        // preparePermissionVisuals sets it again when the video still has to play.
        headerVideoView.setOnCompletionListener(null)
    }

    private fun playVideo() {
        headerVideoContainer.visibility = View.VISIBLE
        // Starts only for a screen of type "video" that has not played yet. Every other case falls
        // back to the placeholder image.
        if (screen?.type == "video" && !videoHasPlayed) {
            toggleVideoVisibility(true)
            headerVideoView.start()
        } else {
            toggleVideoVisibility(false)
        }
    }

    /**
     * INVISIBLE rather than GONE keeps both views in the layout, so the header keeps its size when
     * switching.
     */
    private fun toggleVideoVisibility(showVideo: Boolean) {
        if (showVideo) {
            headerPlaceholderImage.visibility = View.INVISIBLE
            headerVideoView.visibility = View.VISIBLE
        } else {
            headerPlaceholderImage.visibility = View.VISIBLE
            headerVideoView.visibility = View.INVISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        playVideo()
    }

    private fun preparePermissionVisuals() {
        // Requests a transparent pixel format for the video surface.
        headerVideoView.holder.setFormat(PixelFormat.TRANSPARENT)

        // Once the video has played, or for non-video screens, only the placeholder image is
        // shown.
        if (videoHasPlayed || screen?.type != "video") {
            headerVideoContainer.visibility = View.VISIBLE
            toggleVideoVisibility(false)
            headerPlaceholderImage.setImageResource(onboardingVideoHelper.getOnboardingVideoPlaceholderRes())
        } else {
            // Resource id 0 clears the image while the video is pending.
            headerPlaceholderImage.setImageResource(0)
            // Natural completion also counts as played, so later resumes show the placeholder.
            headerVideoView.setOnCompletionListener {
                videoHasPlayed = true
            }
            headerVideoView.setVideoURI(onboardingVideoHelper.getOnboardingVideoUri())
            // With autoplay, playback starts as soon as the player is prepared. Without it, the
            // video waits for playVideo, which is triggered by the options menu.
            if (playVideoImmediately) {
                headerVideoContainer.visibility = View.VISIBLE
                toggleVideoVisibility(true)
                headerVideoView.setOnPreparedListener {
                    headerVideoView.start()
                }
            } else {
                toggleVideoVisibility(false)
            }
        }
    }

    companion object {
        private const val ACCOUNT_UUID = "account-uuid"
        private const val CAMPAIGN = "campaign"
        private const val PERMISSION_TYPE = "permission-type"
        private const val PLAY_VIDEO_IMMEDIATELY = "play-video-immediately"
        private const val VIDEO_HAS_PLAYED = "extra-video-has-played"

        /**
         * The only way to build correctly configured arguments. Every key except the campaign is
         * required by the lazy readers above, and the campaign may be null.
         */
        fun newInstance(
            accountUuid: String,
            campaign: String?,
            permissionType: PermissionType,
            playVideoImmediately: Boolean
        ) =
            OnboardingPermissionFragment().apply {
                arguments = Bundle().apply {
                    putString(ACCOUNT_UUID, accountUuid)
                    putString(CAMPAIGN, campaign)
                    putSerializable(PERMISSION_TYPE, permissionType)
                    putBoolean(PLAY_VIDEO_IMMEDIATELY, playVideoImmediately)
                }
            }
    }
}
