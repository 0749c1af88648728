package com.meltarix.portal.navigationDrawer.classic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.navigationDrawer.NavigationDrawerContent
import com.meltarix.portal.navigationDrawer.data.NavigationDrawerFolderRepresentation
import com.meltarix.portal.navigationDrawer.ui.NavigationDrawerFolderAdapter
import com.meltarix.portal.navigationDrawer.ui.NavigationDrawerFragment
import com.meltarix.portal.pcl.MailPCLActionExecutor
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingActivity
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.main.FolderSelectedListenerProvider
import de.web.mobile.android.mail.R
import javax.inject.Inject

/**
 * The folder part of the classic navigation drawer: the smart inbox's teaser or its categories,
 * then the account's folders (the first few, or all of them).
 */
class NavigationDrawerClassicFragment : Fragment(), NavigationDrawerContent {

    @Inject
    lateinit var trackerHelper: MailModuleTracker

    private lateinit var viewModel: NavigationDrawerClassicViewModel
    private val smartInboxAdapter = NavigationDrawerFolderAdapter { onFolderClicked(it) }
    private val folderAdapter = NavigationDrawerFolderAdapter { onFolderClicked(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getApplicationComponent().inject(this)
        viewModel = ViewModelProvider(this, NavigationDrawerClassicViewModelFactory(this, arguments))[NavigationDrawerClassicViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.navigation_drawer_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val smartInboxList = view.findViewById<RecyclerView>(R.id.navigationDrawerSmartInboxRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = smartInboxAdapter
        }
        val smartInboxHeader = view.findViewById<View>(R.id.navigationDrawerSmartInboxHeaderTextView)
        smartInboxHeader.setOnClickListener { viewModel.switchCollapseVirtualFolders() }
        view.findViewById<RecyclerView>(R.id.navigationDrawerFolderRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = folderAdapter
        }
        val showAll = view.findViewById<TextView>(R.id.navigationDrawerShowAllTextView)
        showAll.setOnClickListener {
            viewModel.switchSeeAllFolders()
            updateShowAllText(showAll)
        }
        updateShowAllText(showAll)

        val teaser = view.findViewById<TextView>(R.id.smartInboxTeaserTextView)
        teaser.setOnClickListener { onTeaserClicked() }

        smartInboxAdapter.setSelectedFolderId(viewModel.selectedFolderId)
        folderAdapter.setSelectedFolderId(viewModel.selectedFolderId)
        viewModel.smartInboxFolderListLiveData.observe(viewLifecycleOwner) {
            smartInboxAdapter.setFolders(it)
            // the categories fold in and out under their header
            smartInboxHeader.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            smartInboxList.visibility = if (viewModel.isSmartInboxFoldersCollapsed) View.GONE else View.VISIBLE
            // set together with the list, before it is posted
            teaser.isVisible = viewModel.isTeaserVisible
        }
        viewModel.normalFolderListLiveData.observe(viewLifecycleOwner) {
            folderAdapter.setFolders(it)
            showAll.visibility = if (viewModel.shouldShowFolderActions()) View.VISIBLE else View.GONE
        }
    }

    private fun updateShowAllText(showAll: TextView) {
        showAll.setText(if (viewModel.isShowingAllFolders) R.string.navigation_drawer_show_less else R.string.navigation_drawer_show_all)
    }

    private fun onFolderClicked(folder: NavigationDrawerFolderRepresentation) {
        val hostActivityApi = activity as? HostActivityApi
        (hostActivityApi?.getCurrentMainFragment() as? FolderSelectedListenerProvider)
            ?.getFolderSelectedListener()
            ?.onFolderSelected(viewModel.accountId, folder.folderId, folder.folderType)
        updateFolder(folder.folderId)
        hostActivityApi?.closeDrawer()
    }

    /** Opens the smart inbox's wizard for the drawer's account, in the drawer's campaign. */
    private fun onTeaserClicked() {
        val account = viewModel.account ?: return
        trackerHelper.callTracker(account.id, MailTrackerSections.SMART_INBOX_ONBOARDING_DRAWER_ENTRY_CLICK,
            "campaign=" + NavigationDrawerFragment.NAV_DRAWER_ONBOARDING_CAMPAIGN)
        startActivity(OnboardingActivity.getIntent(requireContext(), account.uuid)
            .putExtra(MailPCLActionExecutor.INTENT_INFO_LAYER_PCL_CAMPAIGN, NavigationDrawerFragment.NAV_DRAWER_ONBOARDING_CAMPAIGN))
        (activity as? HostActivityApi)?.closeDrawer()
    }

    override fun getFragmentTag(): String = TAG

    override fun updateAccount(accountId: Long) {
        viewModel.updateAfterAccountChange(accountId)
        viewModel.updateFoldersData()
    }

    override fun updateFolder(folderId: Long) {
        viewModel.selectedFolderId = folderId
        smartInboxAdapter.setSelectedFolderId(folderId)
        folderAdapter.setSelectedFolderId(folderId)
    }

    companion object {
        const val TAG = "NavigationDrawerClassicFragment"

        @JvmStatic
        fun newInstance(bundle: Bundle): NavigationDrawerClassicFragment =
            NavigationDrawerClassicFragment().apply { arguments = Bundle(bundle) }
    }
}
