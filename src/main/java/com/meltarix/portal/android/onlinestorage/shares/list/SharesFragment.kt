package com.meltarix.portal.android.onlinestorage.shares.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.meltarix.portal.android.onlinestorage.fragment.navigation.Tagable
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalSharesFragment
import com.meltarix.portal.android.onlinestorage.shares.list.internal.InternalSharesFragment
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import javax.inject.Inject

/**
 * The shares of the account on two pages: what the user shared, and the shares of others that the
 * user connected to the account. The launch parameters open the connected shares page directly.
 */
class SharesFragment : Fragment(), Tagable {

    @Inject
    lateinit var tracker: Tracker

    private val pageChangeListeners = mutableSetOf<PageChangeListener>()
    private lateinit var viewPager: ViewPager2

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            pageChangeListeners.toList().forEach { it.onPageChanged() }
            tracker.callTracker(if (position == PAGE_INTERNAL) TrackerSection.PI_SHARE_LINK else TrackerSection.PI_EXTERNAL_SHARE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.cloud_fragment_shares, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.shares_pager)
        val tabLayout: TabLayout = view.findViewById(R.id.shares_tabs)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2

            override fun createFragment(position: Int): Fragment =
                if (position == PAGE_INTERNAL) InternalSharesFragment.newInstance() else ExternalSharesFragment.newInstance()
        }
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.setText(if (position == PAGE_INTERNAL) R.string.cloud_shares_tab_own else R.string.cloud_shares_tab_connected)
        }.attach()
        viewPager.registerOnPageChangeCallback(onPageChangeCallback)

        val launchParams = arguments?.getParcelable<SharesFragmentLaunchParams>(ARG_LAUNCH_PARAMS)
        if (savedInstanceState == null && launchParams?.preNavigateToConnected == true) {
            viewPager.setCurrentItem(PAGE_CONNECTED, false)
        }
    }

    override fun onDestroyView() {
        viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroyView()
    }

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
        private const val PAGE_INTERNAL = 0
        private const val PAGE_CONNECTED = 1

        @JvmStatic
        fun newInstance(launchParams: SharesFragmentLaunchParams): SharesFragment =
            SharesFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_LAUNCH_PARAMS, launchParams) }
            }
    }
}
