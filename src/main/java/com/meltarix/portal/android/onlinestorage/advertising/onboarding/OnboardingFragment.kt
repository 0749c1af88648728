/*
 * Shows the onboarding flow as a ViewPager of pages, with one indicator dot per page, a next
 * button on every page but the last and a login button on the last. onCreate injects the factory
 * and gets the view model, and onCreateView finds the views before initViews wires the adapter,
 * the page-change listener and both buttons. Each page selection dims the dots and swaps the
 * buttons. The login button passes the hosting activity to the view model's endOnboarding. The
 * dots must be built before updatePageIndicator runs, because it only changes dots that already
 * exist.
 */
package com.meltarix.portal.android.onlinestorage.advertising.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import javax.inject.Inject

class OnboardingFragment : Fragment() {

    private lateinit var viewPager: ViewPager
    private lateinit var btnNext: Button
    private lateinit var btnLogin: Button
    private lateinit var pageIndicatorViewGroup: ViewGroup

    lateinit var adapter: OnboardingAdapter
    private lateinit var viewModel: OnboardingViewModel

    @Inject
    internal lateinit var onboardingViewModelFactory: OnboardingViewModelFactory

    companion object {

        fun getInstance(): OnboardingFragment {
            return OnboardingFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the next line, or reading the lateinit factory throws
        // UninitializedPropertyAccessException.
        ComponentProvider.getApplicationComponent().inject(this)
        // Scoped to this fragment, the provider returns the same OnboardingViewModel across
        // configuration changes and uses the factory only the first time.
        viewModel = ViewModelProviders.of(this, onboardingViewModelFactory).get(OnboardingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.cloud_fragment_onboarding, container, false)
        viewPager = view.findViewById(R.id.cloud_viewpager)
        pageIndicatorViewGroup = view.findViewById(R.id.viewgroup_indicator)
        btnNext = view.findViewById(R.id.btn_next)
        btnLogin = view.findViewById(R.id.btn_login)
        // initViews reads all four lateinit views, so it must run after they are found above.
        initViews()
        return view
    }

    private fun initViews() {
        adapter = OnboardingAdapter(childFragmentManager)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                updatePageIndicator(position)
                updateButtons(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The smooth scroll leads to onPageSelected, and that call updates the dots and buttons.
        btnNext.setOnClickListener { viewPager.setCurrentItem(viewPager.currentItem + 1, true) }
        btnLogin.setOnClickListener { viewModel.endOnboarding(requireActivity()) }
        // The ViewPager does not report the page it starts on as selected, so the dots and buttons
        // are set for page 0 by hand here.
        initPageIndicator(adapter.count)
        updatePageIndicator(0)
        updateButtons(0)
    }

    private fun updateButtons(selectedIndex: Int) {
        // With 3 pages, count - 1 is 2: index 2 shows login and hides next, and indexes 0 and 1 do
        // the reverse. With 0 pages nothing matches -1, so next stays visible.
        val setLastPage = selectedIndex == adapter.count - 1
        btnLogin.visibility = if (setLastPage) View.VISIBLE else View.GONE
        btnNext.visibility = if (setLastPage) View.GONE else View.VISIBLE
    }

    private fun updatePageIndicator(selectedIndex: Int) {
        val number = pageIndicatorViewGroup.childCount
        if (number > 0) {
            for (i in 0 until number) {
                // With 3 dots and selectedIndex 1, the alphas become 0.2, 1 and 0.2.
                pageIndicatorViewGroup.getChildAt(i).alpha = if (selectedIndex == i) 1F else 0.2F
            }
        }
    }

    private fun initPageIndicator(pageCount: Int) {
        // Clearing first keeps the child count equal to pageCount, so child i stays paired with
        // page i in updatePageIndicator.
        pageIndicatorViewGroup.removeAllViews()
        if (pageCount > 0) {
            for (i in 0 until pageCount) {
                val imageView = ImageView(pageIndicatorViewGroup.context)
                imageView.setImageResource(R.drawable.cloud_onboarding_selection_indicator)
                pageIndicatorViewGroup.addView(imageView)
            }
        }
    }
}
