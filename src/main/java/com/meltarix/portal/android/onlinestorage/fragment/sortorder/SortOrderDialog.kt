/*
 * Shows a bottom sheet with one row per SortItemModel value and lets the user pick the list's sort
 * field and direction. After injection in onCreate, onViewCreated builds a SortOrderRepository
 * from the arguments, builds the rows into sortItemModelsToViews, and then reads the current order
 * on the io scheduler to highlight the matching row. A click reads the order again, works out the
 * new direction, stores it and tracks it, all off the main thread. Back on the main thread it
 * moves the highlight, notifies the target fragment and dismisses the sheet. Both pending reads
 * are held as disposables and released in onDestroy.
 */
package com.meltarix.portal.android.onlinestorage.fragment.sortorder

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.bottomsheet.BottomSheetItem
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.SortOrder
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.EnumMap
import java.util.Locale

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class SortOrderDialog : BottomSheetDialogFragment() {
    /**
     * Layout group that bindViews adds the rows to.
     */
    private lateinit var container: ViewGroup

    /**
     * Filled by the injection in onCreate, which runs before onViewCreated passes it to the
     * repository.
     */
    @Inject
    lateinit var accountManager: OnlineStorageAccountManager
    @Inject
    lateinit var tracker: Tracker

    /**
     * Built in onViewCreated and then used only from chains that run on the io scheduler.
     */
    private lateinit var sortOrderRepository: SortOrderRepository
    private var initSelectedDisposable: Disposable? = null
    /**
     * Kept so that a new click can cancel the chain from the previous click.
     */
    private var clickHandlingDisposable: Disposable? = null
    /**
     * EnumMap, so iteration follows the enum declaration order. bindViews gives every constant an
     * entry, and updateSelectedUi relies on that.
     */
    private val sortItemModelsToViews: MutableMap<SortItemModel, BottomSheetItem> =
        EnumMap(SortItemModel::class.java)

    /**
     * The target fragment receives the stored order here on the main thread, just before the sheet
     * closes.
     */
    interface SortOrderChangedListener {
        fun onSortOrderChanged(sortOrder: SortOrder)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets accountManager and tracker; onViewCreated needs them.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.cloud_dialog_sort_order, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory methods set only one of the two keys, so the other one reads as null; the
        // repository picks its store by whether resourceId is null.
        val resourceId = requireArguments().getString(RESOURCE_ID)
        val sortOrder: SortOrder? = requireArguments().getSerializable(SORT_ORDER) as SortOrder?

        this.sortOrderRepository = SortOrderRepository(this.accountManager, resourceId, sortOrder)
        // The rows must exist before the selection is shown, because updateSelectedUi looks up
        // views in the map that bindViews fills.
        bindViews(view)
        initSelectedItem()
    }

    override fun onStart() {
        super.onStart()
        // In landscape the sheet is opened fully. BottomSheetBehavior.from is given the parent
        // view that wraps the inflated layout.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val behavior: BottomSheetBehavior<*> =
                BottomSheetBehavior.from(requireView().parent as View)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun bindViews(rootView: View) {
        this.container = rootView.findViewById(R.id.container)

        // Adds one row per enum constant, in declaration order.
        for (sortModel in SortItemModel.values()) {
            val bottomSheetItem = BottomSheetItem(requireContext())
            var sortLabel = resources.getString(sortModel.title)
            // Capitalize the first letter of the caption
            if (sortLabel.isNotEmpty()) {
                // Only the first character is changed, using the default locale: "name" becomes
                // "Name", and "Name" stays as it is. An empty label is left unchanged.
                val firstCharacter =
                    if (sortLabel[0].isLowerCase()) {
                        sortLabel[0].titlecase(Locale.getDefault())
                    } else {
                        sortLabel[0].toString()
                    }
                sortLabel = firstCharacter + sortLabel.substring(1)
            }
            bottomSheetItem.setCaption(sortLabel)
            // Every row gets the same icon; setSelected shows the direction by rotating it.
            bottomSheetItem.setDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.cloud_ic_down)
            )
            // Each listener captures its own sortModel.
            bottomSheetItem.setOnClickListener { handleClick(sortModel) }
            container.addView(bottomSheetItem)
            sortItemModelsToViews[sortModel] = bottomSheetItem
        }
    }

    private fun initSelectedItem() {
        // The repository read runs on io and the result is handled on the main thread. On error
        // the crash is only reported, and no row is shown as selected.
        initSelectedDisposable =
            getSortOrderCallable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { sortOrder: SortOrder ->
                        updateSelectedUi(
                            SortItemModel.Companion.fromSortOrder(sortOrder),
                            sortOrder.isAscending()
                        )
                    },
                    { it: Throwable? -> CrashInfo.submitHandledCrash(it) }
                )
    }

    private fun getSortOrderCallable(): Single<SortOrder> {
        // fromCallable defers the repository call until subscription, so the call runs on
        // whichever scheduler subscribeOn names.
        return Single.fromCallable { sortOrderRepository.getCurrentSortOrder() }
    }

    private fun handleClick(clickedItemModel: SortItemModel) {
        // Only the latest click gets to update the UI and notify the listener. A store that the
        // disposed chain has already done is not undone.
        if (clickHandlingDisposable != null) {
            clickHandlingDisposable!!.dispose()
        }
        clickHandlingDisposable =
            getSortOrderCallable()
                .map { oldSortOrder: SortOrder ->
                    val selectedIsAscending = updateSortOrderIsAscending(oldSortOrder, clickedItemModel)
                    val newSortOrder = clickedItemModel.getSortOrder(selectedIsAscending)
                    sortOrderRepository.storeCurrentSortOrder(newSortOrder)
                    trackSelection(clickedItemModel)
                    newSortOrder
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { sortOrder: SortOrder? ->
                        updateSelectedUi(clickedItemModel, sortOrder!!.isAscending())
                        (targetFragment as SortOrderChangedListener?)!!.onSortOrderChanged(
                            sortOrder
                        )
                        // Closing waits 200 ms so the new highlight is visible first;
                        // dismissAllowingStateLoss also closes the sheet after its state has been
                        // saved.
                        requireView()
                            .postDelayed(Runnable { dismissAllowingStateLoss() }, 200)
                    },
                    { it: Throwable? -> CrashInfo.submitHandledCrash(it) }
                )
    }

    // Clicking the active item toggles the direction, any other item starts with its default
    private fun updateSortOrderIsAscending(
        oldSortOrder: SortOrder,
        clickedItemModel: SortItemModel
    ): Boolean {
        // Example: the old order is NAME ascending. Clicking NAME gives descending, while clicking
        // SIZE gives whatever SIZE's isDefaultAscending holds.
        val selectedIsAscending =
            if (clickedItemModel == SortItemModel.Companion.fromSortOrder(oldSortOrder)) {
                !oldSortOrder.isAscending()
            } else {
                clickedItemModel.isDefaultAscending
            }
        return selectedIsAscending
    }

    private fun updateSelectedUi(
        selectedModel: SortItemModel,
        selectedIsAscending: Boolean
    ) {
        // Every row is cleared first, so afterwards exactly one row is marked.
        for (sortItemModelView in sortItemModelsToViews.values) {
            setUnSelected(sortItemModelView)
        }

        val selectedView = sortItemModelsToViews.get(selectedModel)!!
        setSelected(selectedView, selectedIsAscending)
    }

    private fun setUnSelected(sortItemModelView: BottomSheetItem) {
        sortItemModelView.setIconVisible(false)
        sortItemModelView.setSelected(false)
    }

    private fun setSelected(
        bottomSheetItem: BottomSheetItem,
        isAscending: Boolean
    ) {
        // Ascending turns the shared icon 180 degrees; descending leaves it unrotated.
        bottomSheetItem.setIconRotation(if (isAscending) 180.0f else 0f)
        bottomSheetItem.setIconVisible(true)
        bottomSheetItem.setSelected(true)
    }

    private fun trackSelection(sortOrder: SortItemModel) {
        // The when is an exhaustive expression over the enum, so a new SortItemModel constant will
        // not compile until it is mapped to a section.
        tracker.callTracker(
            when (sortOrder) {
                SortItemModel.NAME -> TrackerSection.SORTING_BY_NAME
                SortItemModel.TYPE -> TrackerSection.SORTING_BY_TYPE
                SortItemModel.SIZE -> TrackerSection.SORTING_BY_SIZE
                SortItemModel.CREATION_DATE -> TrackerSection.SORTING_BY_CREATION_DATE
                SortItemModel.MODIFICATION_DATE -> TrackerSection.SORTING_BY_MODIFICATION_DATE
            },
        )
    }

    override fun onDestroy() {
        // Stops pending callbacks from touching the view or listener once the fragment is
        // destroyed.
        initSelectedDisposable?.dispose()
        clickHandlingDisposable?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val RESOURCE_ID = "RESOURCE_ID"
        private const val SORT_ORDER = "SORT_ORDER"

        /**
         * Stores only the resource id, so the repository reads and writes the order through the
         * account's RestFSClient for that resource.
         */
        @JvmStatic
        fun createDbBackedSortOrderDialog(
            resourceId: String,
            targetFragment: Fragment
        ): SortOrderDialog {
            val sortOrderDialog = SortOrderDialog()
            sortOrderDialog.setTargetFragment(targetFragment, -1)
            val argument = Bundle()
            argument.putString(RESOURCE_ID, resourceId)
            sortOrderDialog.setArguments(argument)
            return sortOrderDialog
        }

        /**
         * Stores only the starting order, which the repository then keeps in memory; the caller
         * learns of a change only through SortOrderChangedListener.
         */
        @JvmStatic
        fun createValueBackedSortOrderDialog(
            sortOrder: SortOrder,
            targetFragment: Fragment
        ): SortOrderDialog {
            val sortOrderDialog = SortOrderDialog()
            sortOrderDialog.setTargetFragment(targetFragment, -1)
            val argument = Bundle()
            argument.putSerializable(SORT_ORDER, sortOrder)
            sortOrderDialog.setArguments(argument)
            return sortOrderDialog
        }
    }
}
