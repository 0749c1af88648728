/*
 * Builds explicit ACTION_SEND intents aimed at one chosen app and starts them from the given
 * context. One method shares a message as plain text; the other exports a stored resource as a
 * content URI.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.utils.FileUtils

internal object PickerItemActivityLauncher {
    /**
     * Package and class name from the picker item make the intent explicit, so no system chooser
     * appears. If that activity no longer exists, startActivity throws ActivityNotFoundException.
     */
    fun launchActivityForSharingLink(context: Context, pickerItem: PickerItem.AppItem, shareMessage: String) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        val component = ComponentName(pickerItem.packageName, pickerItem.className)
        sendIntent.component = component
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        context.startActivity(sendIntent)
    }

    fun launchActivityForFileExport(
        context: Context,
        componentName: ComponentName,
        resource: Resource,
        accountId: AccountId
    ) {
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = resource.mimeType
            component = componentName
            val contentUri: Uri = FileUtils.buildContentUriForResource(context, accountId, resource)
            // The read grant lets the target app open the content URI without holding a permission
            // of its own for this provider.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, contentUri)
        }
        context.startActivity(sendIntent)
    }
}
