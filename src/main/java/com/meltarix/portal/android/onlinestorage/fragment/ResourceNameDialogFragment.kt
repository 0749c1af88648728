/*
 * Shows a dialog that asks for a resource name and reports the outcome through an injected event
 * bus. It is used either to name a new folder or to rename an existing resource. The factory
 * methods store the title, the event tag and, for a rename, the resource in the arguments.
 * onCreateDialog injects dependencies, reads those arguments, then inflates, binds and configures
 * the views before building the dialog. On OK, the name assembled from the edit field and the
 * extension view is validated and posted under the event tag as a success or error result.
 */
package com.meltarix.portal.android.onlinestorage.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.meltarix.portal.android.lib.util.SoftwareKeyboardManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment.ResourceNameUiLogic
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContainerHelper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.DirectoryEditTextFilter
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.WinNameValidator
import javax.inject.Inject

class ResourceNameDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "ResourceNameDialogFragment"

        private const val ARG_TITLE = "title"
        private const val ARG_EVENT_TAG = "event_tag"
        private const val ARG_OLD_RESOURCE = "old_name"

        /**
         * The stored resource is what later selects SuccessRenaming over SuccessCreating. The tag
         * may be null here, but extractArguments reads it with !!, so a null tag makes dialog
         * creation throw.
         */
        fun newRenameInstance(context: Context, resource: Resource, eventTag: String?): ResourceNameDialogFragment {
            val fragment = ResourceNameDialogFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, context.getString(R.string.cloud_rename))
            args.putString(ARG_EVENT_TAG, eventTag)
            args.putParcelable(ARG_OLD_RESOURCE, resource)
            fragment.arguments = args
            return fragment
        }

        /**
         * No resource is stored, so resourceToRename stays null and OK yields SuccessCreating.
         */
        fun newCreateFolderInstance(context: Context, eventTag: String?): ResourceNameDialogFragment {
            val fragment = ResourceNameDialogFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, context.getString(R.string.cloud_enter_folder_name))
            args.putString(ARG_EVENT_TAG, eventTag)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var resourceNameDialogEventBus: ResourceNameDialogEventBus

    private val resourceNameUiLogic = ResourceNameUiLogic()
    private var resourceToRename: Resource? = null

    private lateinit var title: String
    private lateinit var eventTag: String

    private lateinit var name: EditText
    private lateinit var fileExtension: TextView
    private lateinit var nameInputLayout: TextInputLayout

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Runs first so the event bus is set before the OK listener can post to it.
        inject()

        // Must come before setupUi, which reads resourceToRename, just as bindViews must precede
        // it because setupUi touches the lateinit views.
        extractArguments()
        val dialogView = inflateView()

        bindViews(dialogView)

        setupUi()

        val builder = MaterialAlertDialogBuilder(requireActivity())
        builder.setView(dialogView)
        builder
            .setTitle(title)
            .setCancelable(true)
            .setPositiveButton(android.R.string.ok) { _, _ ->

                val newName: String = resourceNameUiLogic.getFullName(name, fileExtension)
                val resourceNameError = validateName(newName)

                // A validation error takes precedence; otherwise the absence of a resource means a
                // folder is being created.
                val result: ResourceNameDialogResult = when {
                    resourceNameError != null -> ResourceNameDialogResult.Error(resourceNameError)
                    resourceToRename == null -> ResourceNameDialogResult.SuccessCreating(newName)
                    else -> ResourceNameDialogResult.SuccessRenaming(resourceToRename!!, newName)
                }

                // Errors are posted too rather than shown inside the dialog, so the subscriber for
                // this tag handles every outcome.
                resourceNameDialogEventBus.post(eventTag, result)
            }
            .setNegativeButton(R.string.cloud_alert_abort) { dialog, _ -> dialog.cancel() }

        return builder.create()
    }

    private fun inject() {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    private fun bindViews(dialogView: View) {
        name = dialogView.findViewById(R.id.dialog_new_name)
        nameInputLayout = dialogView.findViewById(R.id.dialog_text_input_layout)
        fileExtension = dialogView.findViewById(R.id.dialog_extension)
    }

    @SuppressLint("InflateParams")
    private fun inflateView(): View {
        val inflater = LayoutInflater.from(activity)
        // Null parent because the builder attaches the view through setView, which is why the lint
        // warning is suppressed.
        return inflater.inflate(R.layout.cloud_dialog_rename, null)
    }

    private fun extractArguments() {
        // Both title and event tag are required; a missing one throws here.
        title = requireArguments().getString(ARG_TITLE)!!
        resourceToRename = requireArguments().getParcelable(ARG_OLD_RESOURCE)
        eventTag = requireArguments().getString(ARG_EVENT_TAG)!!
    }

    private fun setupUi() {
        val filter = DirectoryEditTextFilter(activity)
        // Replaces any existing filters with this single directory filter.
        name.filters = arrayOf<InputFilter>(filter)

        // Only for a rename: the old name and whether the resource is browsable are handed to
        // setUiState to prefill the views.
        resourceToRename?.let {
            val oldName = it.name
            resourceNameUiLogic.setUiState(
                context,
                oldName,
                ContainerHelper.isBrowsable(it.resourceType, it.resourceId),
                nameInputLayout,
                name,
                fileExtension
            )
        }

        // Enter key-down hides the keyboard and consumes the event; every other key returns false
        // and reaches the field normally.
        name.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                SoftwareKeyboardManager.hideSoftwareKeyboard(activity)
                return@setOnKeyListener true
            }
            false
        }
    }

    /**
     * Trims characters <= ' ' from both ends, like String.trim, only to detect a blank name. For
     * example, "  a b " ends with startIndex 2 and endIndex 4, giving "a b". For "   ", startIndex
     * runs past endIndex to 3, and subSequence(3, 3) is empty. Empty input skips the loop, since
     * endIndex is -1.
     */
    private fun validateName(theName: String): ResourceNameError? {
        var name = theName
        var startIndex = 0
        var endIndex = name.length - 1
        var startFound = false

        // strips characters <= ' ' from both ends
        while (startIndex <= endIndex) {
            val whiteSpace: Boolean =
                if (startFound) name.get(endIndex) <= ' ' else name.get(startIndex) <= ' '
            if (!startFound) {
                if (!whiteSpace) {
                    startFound = true
                } else {
                    startIndex++
                }
            } else {
                if (!whiteSpace) {
                    break
                }
                endIndex--
            }
        }

        name = name.subSequence(startIndex, endIndex + 1).toString()

        if (name == "") {
            return ResourceNameError.NAME_IS_EMPTY
        }

        // The untrimmed input is validated, so trimming affects only the emptiness check;
        // validator results other than these two count as valid.
        val validation = WinNameValidator.getFileNameValidation(theName)
        when {
            validation === WinNameValidator.FileNameValidation.INVALID_CHARACTERS -> return ResourceNameError.NAME_NOT_VALID
            validation === WinNameValidator.FileNameValidation.TOO_LONG -> return ResourceNameError.NAME_TOO_LONG
        }

        return null
    }
}
