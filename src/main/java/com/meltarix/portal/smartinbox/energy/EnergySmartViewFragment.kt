/*
 * Shows the energy smart header above a mail and reports its tracking through
 * EnergySmartViewFragmentViewModel. newInstance stores the account id and provider class in the
 * arguments. onCreate injects the factory, obtains the view model and copies both values into it,
 * and onViewCreated asks the view model for the header state. The header's link opens a fixed URL
 * in a Custom Tab, and page visibility callbacks decide when a header impression is tracked.
 */
package com.meltarix.portal.smartinbox.energy

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.android.mail.mailutils.resolveColorAttribute
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderView
import com.meltarix.portal.ui.maildetails.SmartInboxViewTrackingCallback

import de.web.mobile.android.mail.R

import javax.inject.Inject

import timber.log.Timber

class EnergySmartViewFragment : Fragment(), SmartInboxViewTrackingCallback {

    @Inject
    internal lateinit var energySmartViewFragmentViewModelFactory: EnergySmartViewFragmentViewModelFactory
    /**
     * Set once an impression has been tracked for the current visible period and cleared when the
     * page hides, so repeated visibility calls track only once.
     */
    private var isMailVisible: Boolean = false

    private lateinit var smartInboxHeaderView: SmartInboxHeaderView
    private lateinit var viewModel: EnergySmartViewFragmentViewModel
    private var accountId: Long = INVALID_ACCOUNT_ID

    companion object{
        private const val ENERGY_PROVIDER_CLASS_KEY = "energyProviderClass"
        private const val ACCOUNT_ID_KEY = "accountId"
        /**
         * Sentinel kept when the fragment has no arguments; the view model never offers the link
         * for it.
         */
        const val INVALID_ACCOUNT_ID = -42L

        fun newInstance(accountId: Long, energyProviderClass: String?): EnergySmartViewFragment {
            val bundle = Bundle().apply {
                putString(ENERGY_PROVIDER_CLASS_KEY, energyProviderClass)
                putLong(ACCOUNT_ID_KEY, accountId)
            }

            return EnergySmartViewFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run first because the factory it fills is used just below.
        ComponentProvider.getApplicationComponent().inject(this)

        viewModel = ViewModelProvider(this, energySmartViewFragmentViewModelFactory)
            .get(EnergySmartViewFragmentViewModel::class.java)

        var energyProviderClass: String? = null

        arguments?.run {
            // A provider class that is missing or stored as null becomes an empty string, which
            // the view model treats like any unknown class.
            energyProviderClass = getString(ENERGY_PROVIDER_CLASS_KEY, "")
            accountId = getLong(ACCOUNT_ID_KEY)
        }

        viewModel.accountId = accountId
        viewModel.energyProviderClass = energyProviderClass
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.energy_smart_view_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        smartInboxHeaderView = view.findViewById<com.meltarix.portal.smartinbox.ui.SmartInboxHeaderView>(R.id.smartInboxHeaderView).apply {
            // startEnergyUrl is passed as the click listener, so a link click both sends tracking
            // and opens the page.
            setState(viewModel.getHeaderState(::startEnergyUrl))
            setOnLabelClickListener {
                Timber.d("onLabelClicked")
                viewModel.sendTrackingForSmartCategoryClick()
            }
        }
    }

    private fun startEnergyUrl(view: View) {
        viewModel.sendTrackingForLinkClick()
        CustomTabsIntent.Builder().run{
            setToolbarColor(requireContext().resolveColorAttribute(R.attr.colorCustomTabToolbar)).build()
                    .launchUrl(requireContext(), Uri.parse(getString(R.string.smartview_energy_link_url)))
        }
    }

    override fun onPageVisible() {
        // Requires onViewCreated to have run, since smartInboxHeaderView is lateinit.
        if(!isMailVisible) {
            viewModel.sendTrackingForShowingSmartHeader(smartInboxHeaderView.isDisplayingLink)
            isMailVisible = true
        }
    }

    override fun onPageInvisible() {
        isMailVisible = false
    }
}
