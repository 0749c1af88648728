/*
 * Shows a timeline search filter panel: photo and video chips plus "from" and "to" year spinners,
 * drawn over a tappable background. In onViewCreated the fragment binds its views, sets the
 * starting visibility, attaches listeners, subscribes to the view model's LiveData, and then
 * initializes the view model with saved state and optional parameters taken from the arguments.
 * User input goes to the view model. Its yearRangeLiveData and timelineSearchParamsLiveData then
 * drive the spinner adapters, the spinner selections and the chip states. Panel visibility is kept
 * across recreation in the saved-state bundle, and toggleVisibility slides and fades the panel in
 * or out.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.chip.Chip
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.SearchMediaType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.TimelineSearchParams
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import javax.inject.Inject

class TimelineSearchFilterFragment : Fragment() {

    @Inject
    internal lateinit var timelineSearchResultsViewModelFactory: TimelineSearchFilterViewModelFactory

    @Inject
    internal lateinit var tracker: Tracker

    /**
     * The panel counts as shown exactly when this container is VISIBLE; toggleVisibility and
     * onSaveInstanceState both read that flag.
     */
    internal lateinit var timelineSearchContainer: View
    private lateinit var timelineSearchBackground: View
    private lateinit var timelineSearchView: View

    private lateinit var chipPhotos: Chip
    private lateinit var chipVideos: Chip

    private lateinit var spinnerFrom: Spinner
    private lateinit var spinnerTo: Spinner

    private lateinit var viewModel: TimelineSearchFilterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getApplicationComponent().inject(this)
        // The factory is only usable after the inject call above, so injection must come first;
        // the view model is scoped to this fragment.
        viewModel = ViewModelProviders.of(this, timelineSearchResultsViewModelFactory)
                .get(TimelineSearchFilterViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cloud_timeline_search_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI(view)

        // The true fallback applies only when arguments is null. A bundle without the key makes
        // getBoolean return false.
        prepareVisibility(arguments?.getBoolean(KEY_VISIBLE_BY_DEFAULT) ?: true)

        setupListeners()

        observeLiveData()

        // This runs last, so the views, listeners and observers are already in place when the view
        // model receives its state and any externally supplied TimelineSearchParams.
        viewModel.initialize(savedInstanceState, arguments?.getParcelable(KEY_EXTERNALY_SUPPLIED_SEARCH_PARAMS))
    }

    private fun observeLiveData() {
        // Each year-range emission replaces both adapters, which resets their selections, so the
        // current params' years are applied again right after.
        viewModel.yearRangeLiveData.observe(viewLifecycleOwner, Observer {
            setUpSpinnerData(spinnerFrom, it)
            setUpSpinnerData(spinnerTo, it)
            setFromYearSelection(viewModel.timelineSearchParamsLiveData.value?.fromYear)
            setToYearSelection(viewModel.timelineSearchParamsLiveData.value?.toYear)
        })
        // These selection helpers cast the spinner adapters, so they rely on setUpSpinnerData
        // having already run for the current year list.
        viewModel.timelineSearchParamsLiveData.observe(viewLifecycleOwner, Observer {
            setFromYearSelection(it.fromYear)
            setToYearSelection(it.toYear)
            updateButtonsUIState(it.mType)
        })
    }

    private fun setFromYearSelection(fromYear: Int?) {
        fromYear?.let {
            // getPosition looks up the year by equality in the Int list. For example, 2018 in
            // [2016, 2017, 2018] gives index 2.
            val posFrom = (spinnerFrom.adapter as ArrayAdapter<Int>).getPosition(it)
            spinnerFrom.setSelection(posFrom)
        }
    }

    private fun setToYearSelection(toYear: Int?) {
        toYear?.let {
            val posTo = (spinnerTo.adapter as ArrayAdapter<Int>).getPosition(it)
            spinnerTo.setSelection(posTo)
        } ?: run {
            // No upper bound given: select the last year in the list
            if (spinnerTo.count > 0) {
                // With years 2015 to 2020 the count is 6, so index 5 (2020) is chosen; an empty
                // list leaves the selection untouched.
                spinnerTo.setSelection(spinnerTo.count - 1)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This callback can run before onViewCreated has bound the views, so the lateinit check
        // avoids reading an unassigned property.
        if (::timelineSearchContainer.isInitialized) {
            outState.putBoolean(KEY_SEARCH_VISIBLE, timelineSearchContainer.visibility == View.VISIBLE)
        }
        // The view model writes its own state into the same bundle before the superclass saves
        // view state.
        viewModel.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // This runs after onViewCreated, so a restored visibility overrides the arguments
            // default. A missing key reads as false, which hides the panel.
            prepareVisibility(it.getBoolean(KEY_SEARCH_VISIBLE))
        }
        super.onViewStateRestored(savedInstanceState)
    }

    private fun prepareVisibility(visible: Boolean) {
        // Hiding here uses INVISIBLE rather than GONE, so the view still takes part in layout and
        // gets a height.
        timelineSearchContainer.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        timelineSearchBackground.alpha = if (visible) 1f else 0f
        // Posting defers the offset until after layout, when height is known. Hidden means shifted
        // up by its full height, for example -300f for a 300-pixel view.
        timelineSearchView.post {
            timelineSearchView.translationY = if (visible) 0f else -timelineSearchView.height.toFloat()
        }
    }

    private fun initUI(view: View) {
        timelineSearchContainer = view.findViewById(R.id.timeline_search_container_layout)
        timelineSearchBackground = view.findViewById(R.id.timeline_search_background)
        timelineSearchView = view.findViewById(R.id.timeline_search_view)

        chipPhotos = view.findViewById(R.id.chip_photos)
        chipVideos = view.findViewById(R.id.chip_videos)

        spinnerFrom = view.findViewById(R.id.spinner_year_from)
        spinnerTo = view.findViewById(R.id.spinner_year_to)
    }

    /**
     * A new adapter is built on every call; both spinners receive the same ArrayList instance.
     */
    private fun setUpSpinnerData(spinner: Spinner, arraySpinner: ArrayList<Int>) {
        val adapter = ArrayAdapter(
                requireContext(),
                R.layout.cloud_date_picker_list_item,
                arraySpinner
        )
        spinner.adapter = adapter
    }

    private fun setupListeners() {
        // Tapping the background outside the panel flips visibility, which in practice closes an
        // open panel.
        timelineSearchBackground.setOnClickListener { toggleVisibility() }
        // Consume clicks so they don't reach the background
        timelineSearchView.setOnClickListener { }

        // The chip's selected state is not set here; it comes back through
        // timelineSearchParamsLiveData and updateButtonsUIState.
        chipPhotos.setOnClickListener {
            tracker.callTracker(TrackerSection.TIMELINE_FILTER_PHOTO_CLICKED)
            viewModel.togglePhotos()
        }
        chipVideos.setOnClickListener {
            tracker.callTracker(TrackerSection.TIMELINE_FILTER_VIDEO_CLICKED)
            viewModel.toggleVideos()
        }

        spinnerFrom.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The adapter holds Ints, so the cast holds. Selections made from code in
                // observeLiveData can also reach this listener and report the year back to the
                // view model.
                val yearSelected = spinnerFrom.selectedItem as Int
                viewModel.fromYearSelected(yearSelected)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Not used
            }
        }

        spinnerTo.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val yearSelected = spinnerTo.selectedItem as Int
                viewModel.toYearSelected(yearSelected)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Not used
            }
        }
    }

    /**
     * Direction depends on the container's current visibility, and both directions use 200 ms
     * animations. When hiding, the container becomes GONE only after the slide ends. When showing,
     * the listener is cleared, so a hide listener from earlier cannot set GONE after the panel
     * reappears.
     */
    fun toggleVisibility() {
        if (timelineSearchContainer.visibility == View.VISIBLE) {
            timelineSearchBackground.animate()
                    .setDuration(200).alpha(0f)

            timelineSearchView.animate()
                    .translationY(-timelineSearchView.height.toFloat())
                    .setDuration(200)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            timelineSearchContainer.visibility = View.GONE
                        }
                    })
        } else {
            timelineSearchContainer.visibility = View.VISIBLE
            timelineSearchBackground.animate()
                    .setDuration(200).alpha(1f)

            // The final translationY(0f) sets the end point, so the panel slides back to its
            // laid-out position.
            timelineSearchView.animate()
                    .translationYBy(-timelineSearchView.height.toFloat())
                    .translationY(0f)
                    .setDuration(200)
                    .setListener(null)
        }
    }

    /**
     * At most one chip ends up selected; a null type or any other value clears both.
     */
    private fun updateButtonsUIState(type: SearchMediaType?) {
        chipPhotos.isSelected = type == SearchMediaType.PHOTOS
        chipVideos.isSelected = type == SearchMediaType.VIDEOS
    }

    companion object {

        const val TAG = "TimelineSearchDialogFragment"
        private const val KEY_SEARCH_VISIBLE: String = "KEY_SEARCH_VISIBLE"
        private const val KEY_EXTERNALY_SUPPLIED_SEARCH_PARAMS: String = "KEY_EXTERNALY_SUPPLIED_SEARCH_PARAMS"

        private const val KEY_VISIBLE_BY_DEFAULT: String = "KEY_VISIBLE_BY_DEFAULT"

        /**
         * Search params are stored only when non-null, while visibleByDefault is always stored, so
         * onViewCreated finds that key whenever the fragment is created here.
         */
        fun newInstance(
                searchParams: TimelineSearchParams? = null,
                visibleByDefault: Boolean
        ): TimelineSearchFilterFragment {
            val timelineSearchDialogFragment = TimelineSearchFilterFragment()
            timelineSearchDialogFragment.arguments = Bundle().apply {
                searchParams?.let { putParcelable(KEY_EXTERNALY_SUPPLIED_SEARCH_PARAMS, it) }
                putBoolean(KEY_VISIBLE_BY_DEFAULT, visibleByDefault)
            }
            return timelineSearchDialogFragment
        }
    }
}
