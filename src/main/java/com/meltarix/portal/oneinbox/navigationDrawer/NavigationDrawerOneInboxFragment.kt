/*
 * Fills the navigation drawer with one list for a one-inbox account and keeps it in step with a
 * NavigationDrawerOneInboxViewModel created from the fragment arguments. The view model holds the
 * selection, the collapse flag and the show-all flag. onViewCreated wires the clicks to it and
 * redraws the adapter whenever folderListLiveData emits. Folder clicks, and the host through
 * updateAccount and updateFolder, change that state from outside.
 */
package com.meltarix.portal.oneinbox.navigationDrawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.navigationDrawer.NavigationDrawerContent
import com.meltarix.portal.navigationDrawer.data.NavigationDrawerFolderRepresentation
import com.meltarix.portal.navigationDrawer.data.NavigationDrawerVirtualFolderRepresentation
import com.meltarix.portal.navigationDrawer.ui.NavigationDrawerFolderAdapter
import com.meltarix.portal.ui.main.FolderSelectedListenerProvider
import de.web.mobile.android.mail.R
import javax.inject.Inject

/**
 * The folder part of the navigation drawer for accounts with the one inbox: one list with the
 * categories first, then the folders.
 */
class NavigationDrawerOneInboxFragment : Fragment(), NavigationDrawerContent {

    @Inject
    lateinit var trackerHelper: MailModuleTracker

    private lateinit var viewModel: NavigationDrawerOneInboxViewModel
    /**
     * Created with the fragment rather than with the view, so it outlives onDestroyView; every
     * click on a row goes to onFolderClicked.
     */
    private val folderAdapter = NavigationDrawerFolderAdapter { onFolderClicked(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getApplicationComponent().inject(this)
        // Scoped to this fragment, so the same view model and its selection survive view
        // recreation; the factory only runs when none exists yet, and it is built with the
        // arguments set by newInstance.
        viewModel = ViewModelProvider(this, NavigationDrawerOneInboxViewModelFactory(this, arguments))[NavigationDrawerOneInboxViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.navigation_drawer_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The one-inbox list carries the categories itself, so the separate smart-inbox list of
        // the shared layout stays hidden.
        view.findViewById<View>(R.id.navigationDrawerSmartInboxRecyclerView).visibility = View.GONE
        view.findViewById<RecyclerView>(R.id.navigationDrawerFolderRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = folderAdapter
        }
        val showAll = view.findViewById<TextView>(R.id.navigationDrawerShowAllTextView)
        showAll.setOnClickListener {
            // Flip before relabeling, since updateShowAllText reads the new isShowingAllFolders
            // value.
            viewModel.switchSeeAllFolders()
            updateShowAllText(showAll)
        }
        updateShowAllText(showAll)

        val smartInboxHeader = view.findViewById<View>(R.id.navigationDrawerSmartInboxHeaderTextView)
        // This only flips the flag; the adapter is rebuilt in the observer below, which reads
        // isSmartInboxFoldersCollapsed.
        smartInboxHeader.setOnClickListener { viewModel.switchCollapseVirtualFolders() }

        folderAdapter.setSelectedFolderId(viewModel.selectedFolderId)
        viewModel.folderListLiveData.observe(viewLifecycleOwner) { folders ->
            // the categories, first in the list, fold in and out under their header
            val categories = folders.filterIsInstance<NavigationDrawerVirtualFolderRepresentation>()
            smartInboxHeader.visibility = if (categories.isEmpty()) View.GONE else View.VISIBLE
            // List minus drops every category entry, so [catA, catB, Inbox, Sent] becomes [Inbox,
            // Sent] while collapsed.
            folderAdapter.setFolders(if (viewModel.isSmartInboxFoldersCollapsed) folders - categories else folders)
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
        // This runs even when the host is not a HostActivityApi, so the highlight moves although
        // no listener is told and the drawer stays open.
        updateFolder(folder.folderId)
        hostActivityApi?.closeDrawer()
    }

    override fun getFragmentTag(): String = TAG

    override fun updateAccount(accountId: Long) {
        // Switch the account first, then reload, so the folder data is fetched for the new
        // account.
        viewModel.updateAfterAccountChange(accountId)
        viewModel.updateFoldersData()
    }

    /**
     * Keeps the view model and the adapter in step; the view model's copy is what a recreated view
     * reads back in onViewCreated.
     */
    override fun updateFolder(folderId: Long) {
        viewModel.selectedFolderId = folderId
        folderAdapter.setSelectedFolderId(folderId)
    }

    companion object {
        const val TAG = "NavigationDrawerOneInboxFragment"

        /**
         * Copies the given bundle into fresh arguments, so later changes to the caller's bundle do
         * not reach this fragment.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle): NavigationDrawerOneInboxFragment =
            NavigationDrawerOneInboxFragment().apply { arguments = Bundle(bundle) }
    }
}
