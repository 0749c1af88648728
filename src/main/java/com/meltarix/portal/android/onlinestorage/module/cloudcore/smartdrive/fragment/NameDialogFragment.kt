/*
 * Asks for a name, then either creates a folder or renames a resource, depending on whether a
 * resource id came in the arguments. A companion factory fills the arguments bundle, and
 * onCreateDialog reads it back, binds the views and lets ResourceNameUiLogic prefill the name and
 * extension. When OK is pressed, the typed name is joined with the shown extension, trimmed and
 * checked with WinNameValidator. Errors and results go to a callback looked up on the parent
 * fragment, then on the activity. The dialog stays open while validation fails or while the folder
 * callback returns false.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.meltarix.portal.android.lib.util.SoftwareKeyboardManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.DirectoryEditTextFilter
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.NameDialogCallback
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.WinNameValidator

@Deprecated(message = "Use ResourceNameDialogFragment")
class NameDialogFragment : DialogFragment() {
    /**
     * Filled by extractArguments; a null resourceId selects create-folder mode on OK.
     */
    private var parentContainerId: String? = null
    private var resourceId: String? = null
    private lateinit var name: EditText
    private lateinit var fileExtension: TextView
    private lateinit var nameInputLayout: TextInputLayout
    /**
     * Prefills the views and later rebuilds the full name from those same views.
     */
    private val resourceNameUiLogic = ResourceNameUiLogic()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Destructuring follows Triple(title, isBrowsable, oldName). The call also stores
        // resourceId and parentContainerId, which the OK handler reads.
        val (title, browsable, oldName) = extractArguments()
        val view = inflateView()
        initUI(view)
        // Must follow initUI, because it reads the lateinit views assigned there.
        setupNameUIOptions(oldName, browsable)
        val dialog = MaterialAlertDialogBuilder(requireContext())
                .setView(view)
                .setTitle(title)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.cloud_alert_abort) {
                    dialog: DialogInterface, _: Int ->
                    dialog.cancel()
                }
                .create()
        // The OK listener is attached once the dialog is shown, so the button does not close
        // the dialog by itself.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                // For example, "report" typed next to an extension view showing ".pdf" yields
                // "report.pdf".
                val nameWithExtension = resourceNameUiLogic.getFullName(name, fileExtension)
                if (isNameValid(nameWithExtension)) {
                    if (resourceId == null) {
                        // The dialog is dismissed only when the host reports success; the no-op
                        // fallback returns false, so the dialog stays open.
                        if (getCallback().onCreateFolder(nameWithExtension, parentContainerId)) {
                            this@NameDialogFragment.dismiss()
                        }
                    } else {
                        // The dialog closes after a valid name is passed on for renaming.
                        getCallback().onRename(resourceId, nameWithExtension)
                        this@NameDialogFragment.dismiss()
                    }
                }
            }
        }

        return dialog
    }

    @SuppressLint("InflateParams")
    private fun inflateView(): View {
        // Passing a null root is possible because the builder attaches the view itself; the
        // InflateParams lint warning is suppressed for that.
        return LayoutInflater.from(activity).inflate(R.layout.cloud_dialog_rename, null)
    }

    private fun initUI(dialogView: View) {
        name = dialogView.findViewById(R.id.dialog_new_name)
        fileExtension = dialogView.findViewById(R.id.dialog_extension)
        nameInputLayout = dialogView.findViewById(R.id.dialog_text_input_layout)
    }

    // Sets up the input filter, the initial name/extension and hiding the keyboard on enter
    private fun setupNameUIOptions(oldName: String?, isBrowsable: Boolean) {
        val filter = DirectoryEditTextFilter(activity)
        // Assigning a new array replaces any filters set on the field in XML.
        this.name.filters = arrayOf<InputFilter>(filter)
        // The context can be null here; setUiState then skips setting the hint.
        val context = context
        resourceNameUiLogic.setUiState(context, oldName, isBrowsable, nameInputLayout, name, fileExtension)
        // Only an Enter key-down is consumed, so Enter inserts nothing and key-up or other keys
        // pass through to the field.
        name.setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                SoftwareKeyboardManager.hideSoftwareKeyboard(activity)
                return@setOnKeyListener true
            }
            false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onCreateDialog has already built the dialog by this stage; the !! would throw otherwise.
        val window = dialog!!.window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    /**
     * The factories write literal strings equal to these keys, so any rename must change both
     * places.
     */
    companion object {
        private const val ARG_TITLE: String = "title"
        private const val ARG_RESOURCE_ID: String = "resource_id"
        private const val ARG_PARENT_CONTAINER_ID: String = "parent_id"
        private const val ARG_OLD_NAME: String = "old_name"
        private const val ARG_IS_BROWSABLE: String = "is_browsable"

        const val TAG = "NameDialogFragment"

        @JvmStatic
        fun newRenameInstance(
            context: Context, oldName: String?,
            resourceKey: String?, parentContainerId: String?, browsable: Boolean
        ): NameDialogFragment {
            val fragment = NameDialogFragment()
            val args = Bundle()
            args.putString("title", context.getString(R.string.cloud_rename))
            args.putString("old_name", oldName)
            args.putString("resource_id", resourceKey)
            args.putString("parent_id", parentContainerId)
            args.putBoolean("is_browsable", browsable)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newCreateFolderInstance(context: Context, parentContainerId: String?): NameDialogFragment {
            val fragment = NameDialogFragment()
            val args = Bundle()
            args.putString("title", context.getString(R.string.cloud_enter_folder_name))
            // is_browsable is not set here, so getBoolean yields false; with a null old name the
            // folder hint is still chosen.
            args.putString("old_name", null)
            args.putString("resource_id", null)
            args.putString("parent_id", parentContainerId)
            fragment.arguments = args
            return fragment
        }
    }

    private fun extractArguments(): Triple<String, Boolean, String?> {
        resourceId = requireArguments().getString(ARG_RESOURCE_ID)
        parentContainerId = requireArguments().getString(ARG_PARENT_CONTAINER_ID)
        // Both factories set a title; a fragment given arguments without one throws here.
        val title = requireArguments().getString(ARG_TITLE)!!
        val isBrowsable = requireArguments().getBoolean(ARG_IS_BROWSABLE)
        val oldName = requireArguments().getString(ARG_OLD_NAME)
        return Triple(title, isBrowsable, oldName)
    }

    /**
     * Characters with codes up to a space are stripped from both ends, first from the start and
     * then from the end. For example, "  a b " gives startPos 2 and endPos 4, which yields "a b".
     */
    private fun isNameValid(theName: String): Boolean {
        var startPos = 0
        var endPos = theName.length - 1
        var spaceAtBegin = false
        while (startPos <= endPos) {
            val checkChar = if (spaceAtBegin) endPos else startPos
            val isSpace = theName[checkChar].code <= ' '.code
            if (spaceAtBegin) {
                if (!isSpace) {
                    break
                }
                endPos -= 1
            } else {
                if (!isSpace) {
                    spaceAtBegin = true
                } else {
                    startPos += 1
                }
            }
        }
        val value = theName.subSequence(startPos, endPos + 1).toString()
        // Empty or all-blank input ends up here.
        if (value == "") {
            getCallback().onNameIsNull()
        } else {
            // The validator receives the untrimmed name, not value.
            val winNameValidation = WinNameValidator.getFileNameValidation(theName)
            when (winNameValidation) {
                WinNameValidator.FileNameValidation.INVALID_CHARACTERS -> getCallback().onNameNotValid()
                WinNameValidator.FileNameValidation.TOO_LONG -> getCallback().onNameTooLong()
                else -> return true
            }
        }
        // Reached after one error has been reported to the callback; true is returned only from
        // the else branch.
        return false
    }

    /**
     * The host is resolved again on each call, so it reflects the fragment's current parent or
     * activity.
     */
    private fun getCallback(): NameDialogCallback {
        return if (parentFragment is NameDialogCallback) {
            parentFragment as NameDialogCallback
        } else {
            // Fallback that ignores all events when no host implements the callback
            if (activity is NameDialogCallback) activity as NameDialogCallback else object : NameDialogCallback {
                override fun onNameIsNull() {}
                override fun onNameTooLong() {}
                override fun onNameNotValid() {}
                override fun onCreateFolder(name: String, parentId: String?): Boolean = false
                override fun onRename(resourceId: String?, name: String) {}
            }
        }
    }
}
