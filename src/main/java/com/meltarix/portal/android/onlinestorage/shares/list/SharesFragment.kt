/*
 * Shows two child pages in a tabbed ViewPager. On each page switch it notifies the registered
 * PageChangeListeners and reports the new page to the Tracker. Pages join and leave through
 * addPageChangeListener and removePageChangeListener. The tracker is injected in onCreate, and the
 * page callback lives from onViewCreated to onDestroyView, so no switch is reported before
 * injection or after the view is gone.
 */
package com.meltarix.portal.android.onlinestorage.shares.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.onlinestorage.fragment.HostTabSelectionListener
import com.meltarix.portal.android.onlinestorage.fragment.navigation.Tagable
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalSharesFragment
import com.meltarix.portal.android.onlinestorage.shares.list.internal.InternalSharesFragment
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.HostHelper
import javax.inject.Inject

/**
 * The shares of the account on two pages: what the user shared, and the shares of others that the
 * user connected to the account. The launch parameters open the connected shares page directly.
 * The pages are those of a ViewPager, which they read as their container.
 */
class SharesFragment : Fragment(), Tagable, HostTabSelectionListener {

    @Inject
    lateinit var tracker: Tracker

    /**
     * A set, so registering the same listener twice still gives one call per switch. It outlives
     * the view, because onDestroyView does not clear it.
     */
    private val pageChangeListeners = mutableSetOf<PageChangeListener>()
    private lateinit var viewPager: ViewPager

    private val onPageChangeCallback = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // Iterates over a copy, so a listener may add or remove listeners inside onPageChanged
            // without breaking the loop.
            pageChangeListeners.toList().forEach { it.onPageChanged() }
            // Position 0 is tracked as the share link section, and every other position as the
            // external share section.
            tracker.callTracker(if (position == PAGE_INTERNAL) TrackerSection.PI_SHARE_LINK else TrackerSection.PI_EXTERNAL_SHARE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected before any view exists, because the page callback reads tracker on every page
        // switch.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.cloud_fragment_shares, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.shares_pager)
        val tabLayout: TabLayout = view.findViewById(R.id.shares_tabs)
        // The child pages belong to childFragmentManager. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed, and the other page
        // stops at started.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 2

            override fun getItem(position: Int): Fragment =
                if (position == PAGE_INTERNAL) InternalSharesFragment.newInstance() else ExternalSharesFragment.newInstance()

            override fun getPageTitle(position: Int): CharSequence =
                getString(if (position == PAGE_INTERNAL) R.string.cloud_shares_tab_own else R.string.cloud_shares_tab_connected)
        }
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(onPageChangeCallback)

        val launchParams = arguments?.getParcelable<SharesFragmentLaunchParams>(ARG_LAUNCH_PARAMS)
        // Runs only on a first creation. After a restore the pager brings back the user's page,
        // which this jump would override.
        if (savedInstanceState == null && launchParams?.preNavigateToConnected == true) {
            // The callback is already registered, so this jump also reaches the listeners and the
            // tracker. Passing false skips the scroll animation.
            viewPager.setCurrentItem(PAGE_CONNECTED, false)
        }
    }

    override fun onResume() {
        super.onResume()
        onThisTabSelected()
    }

    /**
     * The toolbar names the shares while the cloud tab shows them.
     */
    override fun onThisTabSelected() {
        // The host is cast to HostActivityApi only after the helper reports the cloud tab as
        // selected.
        val host = activity
        if (HostHelper.isCloudTabSelected(host)) {
            (host as HostActivityApi).updateToolbarTitle(getString(R.string.cloud_drawer_menu_shares))
        }
    }

    override fun onDestroyView() {
        // Removed together with the view, so the dropped pager no longer reports switches to this
        // fragment's listeners and tracker.
        viewPager.removeOnPageChangeListener(onPageChangeCallback)
        super.onDestroyView()
    }

    /**
     * A listener stays registered until removePageChangeListener is called with the same object.
     */
    fun addPageChangeListener(listener: PageChangeListener) {
        pageChangeListeners.add(listener)
    }

    fun removePageChangeListener(listener: PageChangeListener) {
        pageChangeListeners.remove(listener)
    }

    override fun getNavigationTag(): String = TAG

    /**
     * Told when the user moves to the other page, so that a page can end its selection.
     */
    fun interface PageChangeListener {
        fun onPageChanged()
    }

    companion object {
        const val TAG = "SharesFragment"
        private const val ARG_LAUNCH_PARAMS = "SHARES_FRAGMENT_LAUNCH_PARAMS"
        /**
         * Page positions. getItem, getPageTitle and the tracker section all choose their branch by
         * comparing with PAGE_INTERNAL.
         */
        private const val PAGE_INTERNAL = 0
        private const val PAGE_CONNECTED = 1

        @JvmStatic
        fun newInstance(launchParams: SharesFragmentLaunchParams): SharesFragment =
            SharesFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_LAUNCH_PARAMS, launchParams) }
            }
    }
}
