/*
 * Shows a progress dialog with a title and a message while a folder operation runs, and the user
 * cannot cancel it. newInstance puts both strings into the arguments Bundle, and onCreate reads
 * them back. onCreateView then inflates the layout, puts the title on the dialog and puts the
 * message into txtMessage.
 */
package com.meltarix.portal.ui.foldermanagement.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.meltarix.portal.android.mail.dialog.AbstractDialogFragment

import de.web.mobile.android.mail.R

class FolderOperationProgressDialog : AbstractDialogFragment() {

    private lateinit var progressTitle: String
    private lateinit var progressText: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both arguments are required: a fragment built without newInstance's arguments fails
        // here, either in requireArguments or on the !!. Because they are read from arguments, a
        // recreated fragment gets the same strings back.
        progressTitle = requireArguments().getString(ARG_PROGRESS_TITLE)!!
        progressText = requireArguments().getString(ARG_PROGRESS_TEXT)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialogView = inflater.inflate(R.layout.progressbar_with_text_right, container)

        dialog?.setTitle(progressTitle)

        val txt = dialogView.findViewById<TextView>(R.id.txtMessage)
        txt.text = progressText

        // Together with isCancelable = false from newInstance, neither the back key nor a tap
        // outside dismisses it, so the caller has to dismiss it.
        dialog?.setCanceledOnTouchOutside(false)

        return dialogView
    }

    companion object {
        private const val ARG_PROGRESS_TITLE = "progressTitle"
        private const val ARG_PROGRESS_TEXT = "progressText"
        const val TAG = "FolderOperationProgressDialog"

        fun newInstance(progressTitle: String, progressText: String): FolderOperationProgressDialog {

            val folderOperationProgressDialog = FolderOperationProgressDialog()

            val args = Bundle()
            args.putString(ARG_PROGRESS_TITLE, progressTitle)
            args.putString(ARG_PROGRESS_TEXT, progressText)

            folderOperationProgressDialog.arguments = args
            folderOperationProgressDialog.isCancelable = false

            return folderOperationProgressDialog
        }
    }
}
