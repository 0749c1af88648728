/*
 * Inflates a small progress view, fills its text from the arguments and listens on the default
 * EventBus only between onStart and onStop. Progress events carrying the download service's own id
 * move the bar. The event marked finished is turned into a DownloadFinishedEvent built from the
 * arguments, and the dialog closes. A SmartDriveException on the bus also closes it, while cancel,
 * back or the negative button stop the DownloadService.
 */
package com.meltarix.portal.android.onlinestorage.fragment

import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.service.DownloadService
import com.meltarix.portal.android.onlinestorage.transfer.events.DownloadProgressEvent
import com.meltarix.portal.android.onlinestorage.utils.FileMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * Shows the progress of a file that the [DownloadService] downloads for opening it. When the file is
 * complete it posts a [DownloadFinishedEvent], which the screen that asked for the file handles
 * (open, share, export); cancelling stops the download.
 */
class DownloadProgressDialogFragment : DialogFragment() {

    /**
     * Both views are set in onCreateDialog, which runs before onStart registers for events, so the
     * handlers find them set.
     */
    private lateinit var progressBar: ProgressBar
    private lateinit var textView: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No parent is passed because the dialog builder supplies the container for the view.
        val view = requireActivity().layoutInflater.inflate(R.layout.cloud_dialog_download_progress, null)
        progressBar = view.findViewById(R.id.progress_bar)
        textView = view.findViewById(R.id.text)
        textView.text = requireArguments().getString(ARG_NAME)
        return MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.cloud_download_progress_title)
            .setView(view)
            .setNegativeButton(android.R.string.cancel) { _, _ -> cancelDownload() }
            .create()
    }

    override fun onStart() {
        super.onStart()
        // Events arrive only while the dialog is started. The handlers don't take sticky delivery,
        // so they miss anything posted while the dialog is stopped, including the finished event.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * A back press or a touch outside lands here. The negative button dismisses without calling
     * onCancel, hence its own cancelDownload call.
     */
    override fun onCancel(dialog: DialogInterface) {
        cancelDownload()
        super.onCancel(dialog)
    }

    private fun cancelDownload() {
        // Stops the DownloadService as a whole; no id of this download is sent.
        requireContext().stopService(android.content.Intent(requireContext(), DownloadService::class.java))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownloadProgressEvent) {
        // Other progress sources post the same event type, and only the service's id counts here.
        if (event.progressId != DownloadService.UNIQUE_ID_OF_DOWNLOAD_SERVICE_PROGRESS) {
            return
        }
        progressBar.isIndeterminate = false
        progressBar.progress = event.progress
        if (event.isFinished) {
            val arguments = requireArguments()
            // The finish event is built from the arguments, so newInstance must have filled
            // ARG_RESOURCE, ARG_FILE and ARG_FILE_MODE; otherwise the !! or the casts throw here.
            EventBus.getDefault().post(
                DownloadFinishedEvent(
                    arguments.getParcelable(ARG_RESOURCE)!!,
                    arguments.getSerializable(ARG_FILE) as File,
                    arguments.getParcelable(ARG_COMPONENT_NAME),
                    arguments.getSerializable(ARG_FILE_MODE) as FileMode
                )
            )
            // State may already be saved while the dialog is still started, and there a plain
            // dismiss would throw.
            dismissAllowingStateLoss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(exception: SmartDriveException) {
        dismissAllowingStateLoss()
    }

    /**
     * The file of [resource] is complete in [file]; [componentName] names the app to open it with,
     * [fileMode] what to do with it.
     */
    data class DownloadFinishedEvent(
        val resource: Resource,
        val file: File,
        val componentName: ComponentName?,
        val fileMode: FileMode
    )

    companion object {
        private const val ARG_NAME = "ARG_NAME"
        private const val ARG_FILE = "ARG_FILE"
        private const val ARG_RESOURCE_ID = "ARG_RESOURCE_ID"
        private const val ARG_RESOURCE = "ARG_RESOURCE"
        private const val ARG_COMPONENT_NAME = "ARG_COMPONENT_NAME"
        private const val ARG_FILE_MODE = "ARG_FILE_MODE"

        @JvmStatic
        fun newInstance(
            name: String,
            file: File,
            resourceId: String,
            resource: Resource,
            componentName: ComponentName?,
            fileMode: FileMode
        ) = DownloadProgressDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_NAME, name)
                putSerializable(ARG_FILE, file)
                putString(ARG_RESOURCE_ID, resourceId)
                putParcelable(ARG_RESOURCE, resource)
                putParcelable(ARG_COMPONENT_NAME, componentName)
                putSerializable(ARG_FILE_MODE, fileMode)
            }
        }
    }
}
