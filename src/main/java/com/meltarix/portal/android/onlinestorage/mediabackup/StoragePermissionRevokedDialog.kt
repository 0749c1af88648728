/*
 * Shows a modal alert that storage permission for auto backup was revoked. The positive button
 * opens the auto-upload preferences screen and the negative button just closes the dialog.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesActivity

class StoragePermissionRevokedDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Cancelability is turned off on both the fragment and the builder, so back presses and
        // outside taps do not close it. Only the two buttons dismiss it.
        isCancelable = false
        val builder = MaterialAlertDialogBuilder(requireActivity())
            .apply {
                setTitle(R.string.cloud_autobackup_storage_permission_revoked_title)
                setMessage(R.string.cloud_autobackup_storage_permission_revoked_description)
                setCancelable(false)
                setNegativeButton(R.string.cloud_autobackup_storage_permission_revoked_negative_button) { _, _ ->
                    dismissAllowingStateLoss()
                }
                // The preferences screen is started before dismissing. dismissAllowingStateLoss
                // does not throw if the host's state was already saved.
                setPositiveButton(R.string.cloud_autobackup_storage_permission_revoked_positive_button) { _, _ ->
                    startActivity(AutouploadPreferencesActivity.getIntent(activity))
                    dismissAllowingStateLoss()
                }
            }
        return builder.create()
    }

    companion object {
        /**
         * A constant tag string equal to the class name.
         */
        const val TAG = "StoragePermissionRevokedDialog"
    }
}
