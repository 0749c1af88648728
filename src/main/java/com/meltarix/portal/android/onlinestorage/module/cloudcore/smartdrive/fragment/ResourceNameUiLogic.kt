/*
 * Fills the name dialog's views from an existing name and joins the edited parts back together.
 * setUiState chooses a folder or file hint, and for non-browsable items it splits oldName into a
 * base name for editing plus ".ext" in a separate view. getFullName simply concatenates both
 * views' texts.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.onlinestorage.module.cloudcore.R

import org.apache.commons.io.FilenameUtils

class ResourceNameUiLogic {

    fun setUiState(
        context: Context?,
        oldName: String?,
        isBrowsable: Boolean,
        nameInputLayout: TextInputLayout,
        nameView: EditText,
        extensionView: TextView
    ) {
        if (context != null) {
            // A browsable item or an empty old name (a new folder) gets the folder hint.
            val hint = if (isBrowsable || StringUtils.isEmpty(oldName)) {
                R.string.cloud_dialog_folder_name
            } else R.string.cloud_dialog_file_name

            val hintText = context.getString(hint)
            nameInputLayout.hint = hintText
        }

        // With a null old name the fields keep their layout contents.
        if (oldName != null) {
            if (isBrowsable) {
                nameView.setText(oldName)
            } else {
                // For example, "report.final.pdf" puts "report.final" in the field and ".pdf" in
                // the extension view.
                nameView.setText(FilenameUtils.getBaseName(oldName))
                val extension = FilenameUtils.getExtension(oldName)
                // A name without an extension, such as "README", leaves the extension view's text
                // and visibility unchanged.
                if (extension.isNotEmpty()) {
                    extensionView.text = ".$extension"
                    extensionView.visibility = View.VISIBLE
                }
            }
        }
    }

    fun getFullName(etName: EditText, etExtension: TextView) = etName.text.toString() + etExtension.text.toString()
}
