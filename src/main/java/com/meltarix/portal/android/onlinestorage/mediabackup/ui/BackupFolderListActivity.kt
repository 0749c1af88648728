/*
 * Screen that lists the backup folders in a RecyclerView, one row per folder with its name, its
 * path and a check box. The activity is the presenter's view: attaching in onCreate starts the
 * load, which shows the progress view and then calls showFolders. showFolders switches between the
 * list and the empty view. Check box changes go straight to the presenter, and leaving the screen
 * for good makes the presenter report that the choice is done.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.activity.BaseActivity
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolder
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * Lets the user choose the folders of the device whose photos and videos the auto backup uploads.
 * Started from the auto backup settings and the login wizard; it always ends with RESULT_OK.
 */
class BackupFolderListActivity : BaseActivity(), BackupFolderListPresenter.View {

    /**
     * Created per activity instance, so a recreated activity (for example after rotation) gets a
     * new presenter and loads the folders again.
     */
    private val presenter = BackupFolderListPresenter()
    private val adapter = FolderAdapter()

    private lateinit var list: RecyclerView
    private lateinit var progress: View
    private lateinit var empty: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cloud_activity_backup_folder_list)
        setupToolbar()
        setTitle(R.string.cloud_backup_folder_list_title)

        list = findViewById(R.id.cloud_backup_folder_list)
        progress = findViewById(R.id.cloud_backup_folder_progress)
        empty = findViewById(R.id.cloud_backup_folder_empty)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        // Set in onCreate rather than on exit, so every way of leaving the screen already carries
        // the result.
        setResult(Activity.RESULT_OK)
        // Last in onCreate, because attach calls showLoading at once, which needs the views and
        // the adapter bound above.
        presenter.attach(this)
    }

    override fun onDestroy() {
        // isFinishing is false when the activity is destroyed only to be recreated, so the
        // finished event is posted once, when the user really leaves.
        if (isFinishing) {
            presenter.onFinished()
        }
        presenter.detach()
        super.onDestroy()
    }

    override fun showLoading(isLoading: Boolean) {
        progress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun showFolders(folders: List<BackupFolder>) {
        adapter.folders = folders
        adapter.notifyDataSetChanged()
        // An empty list, including the one shown after a load error, hides the list and shows the
        // empty view instead.
        empty.visibility = if (folders.isEmpty()) View.VISIBLE else View.GONE
        list.visibility = if (folders.isEmpty()) View.GONE else View.VISIBLE
    }

    private inner class FolderAdapter : RecyclerView.Adapter<FolderViewHolder>() {

        var folders: List<BackupFolder> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder =
            FolderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cloud_item_backup_folder, parent, false))

        override fun onBindViewHolder(holder: FolderViewHolder, position: Int) = holder.bind(folders[position])

        override fun getItemCount(): Int = folders.size
    }

    private inner class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById(R.id.cloud_backup_folder_name)
        private val path: TextView = itemView.findViewById(R.id.cloud_backup_folder_path)
        private val checkBox: CheckBox = itemView.findViewById(R.id.cloud_backup_folder_enabled)

        fun bind(folder: BackupFolder) {
            name.text = folder.name
            path.text = folder.path
            // The listener is removed first because a recycled holder still carries the previous
            // folder's listener, and setting isChecked would otherwise report a toggle of that
            // folder.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = folder.isEnabled
            checkBox.setOnCheckedChangeListener { _, isChecked -> presenter.onFolderToggled(folder, isChecked) }
            // A tap anywhere on the row toggles the box, which in turn fires the listener above.
            itemView.setOnClickListener { checkBox.toggle() }
        }
    }
}
