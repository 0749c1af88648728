/*
 * Asks the PackageManager for activities that handle an intent with the given action and MIME
 * type. It keeps only exported ones and turns each into an AppItem with its label, icon and
 * component names.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import com.meltarix.portal.android.onlinestorage.shares.picker.PickerItem.AppItem

class ExportedActivitiesRetriever (context: Context) {

    /**
     * Looked up on first use rather than at construction.
     */
    private val packageManager: PackageManager by lazy {
        context.packageManager
    }

    fun loadListOfExportedAppsForMimeType (action : String, mimeType : String) : List<AppItem> {
        val list = ArrayList<AppItem>()

        val intent = Intent(action)
        intent.type = mimeType

        // Flags of 0 apply no extra match filter; activities that are not exported are skipped.
        packageManager.queryIntentActivities(intent, 0).forEach { resolveInfo ->
            if (resolveInfo.activityInfo.exported) {
                val componentName = ComponentName(
                    resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name)
                // Label and icon are loaded here for each activity, so the cost grows with the
                // number of matches.
                list.add(AppItem(resolveInfo.loadLabel(packageManager).toString(), resolveInfo.loadIcon(packageManager), componentName.packageName, componentName.className))
            }
        }

        return list
    }
}
