/*
 * Checks that ExportedActivitiesRetriever lists only activities that are exported and whose filter
 * accepts a concrete MIME type for the action. Two activities in one package share the same
 * wildcard filter and differ only in their exported flag.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExportedActivitiesRetrieverTest {

    @Test
    fun offersOnlyExportedActivitiesThatTakeTheType() {
        val context = RuntimeEnvironment.getApplication()
        val packages = shadowOf(context.packageManager)
        val open = ComponentName("org.example.viewer", "org.example.viewer.Open")
        val hidden = ComponentName("org.example.viewer", "org.example.viewer.Internal")
        for (component in listOf(open, hidden)) {
            packages.addActivityIfNotPresent(component).exported = component == open
            packages.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_SEND, "image/*"))
        }

        val apps = ExportedActivitiesRetriever(context).loadListOfExportedAppsForMimeType(Intent.ACTION_SEND, "image/png")

        // Filtering by package ignores any other activity the package manager may report, which
        // leaves just this package's class names.
        assertEquals(listOf(open.className), apps.filter { it.packageName == open.packageName }.map { it.className })
    }
}
