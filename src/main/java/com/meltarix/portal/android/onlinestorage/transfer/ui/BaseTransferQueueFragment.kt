/*
 * Shows a transfer queue table in a RecyclerView. A subclass builds its adapter and calls
 * initRecyclerView, which starts the loader; onLoadFinished hands each cursor to the adapter and
 * sets the empty text. Between onStart and onStop the fragment is on the default EventBus, so a
 * subclass's @Subscribe methods can push progress into a visible row through showTransferProgress
 * or showFileCopyingStart. They find the row by queue id, with no table reload.
 */
package com.meltarix.portal.android.onlinestorage.transfer.ui

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.module.R
import org.greenrobot.eventbus.EventBus

/**
 * A transfer queue as a list that follows the queue's table through a loader; progress reported
 * for a row is shown on it right away.
 */
abstract class BaseTransferQueueFragment<A : TransferAdapter> : Fragment(), LoaderManager.LoaderCallbacks<Cursor> {

    protected lateinit var recyclerView: RecyclerView
    protected lateinit var adapter: A
    private lateinit var emptyView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.cloud_fragment_transfer_queue, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recycler_view)
        emptyView = view.findViewById(R.id.empty_state_title)
    }

    /**
     * Must run after onViewCreated has set recyclerView; initLoader reuses the loader kept for
     * LOADER_ID after a configuration change and calls onCreateLoader only when none exists.
     */
    protected fun initRecyclerView(adapter: A, savedInstanceState: Bundle?) {
        this.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        LoaderManager.getInstance(this).initLoader(LOADER_ID, savedInstanceState, this)
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when a subscriber is registered twice, hence the check; it also rejects
        // a class without any @Subscribe method, so each subclass needs one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        adapter.swapCursor(data)
        emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        adapter.swapCursor(null)
    }

    protected fun showTransferProgress(idInTable: String, progress: Int) {
        findHolder(idInTable)?.showProgress(progress)
    }

    protected fun showFileCopyingStart(idInTable: String) {
        findHolder(idInTable)?.showCopying()
    }

    private fun findHolder(idInTable: String): TransferViewHolder<*>? {
        if (!this::adapter.isInitialized) return null
        val position = adapter.getPositionOf(idInTable)
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so progress
        // for an off-screen row is dropped until the row is bound again from the table.
        return if (position >= 0) recyclerView.findViewHolderForAdapterPosition(position) as? TransferViewHolder<*> else null
    }

    private companion object {
        const val LOADER_ID = 1
    }
}
