/*
 * Builds the ordered list for the sharing picker from the activities that accept an action and
 * MIME type. Up to four stored favorites that still match the query come first, followed by a
 * divider. Then all matches follow, mail apps before cloud apps and the rest by title. Favorites
 * are recorded through onAppSelectedForSharing, most recent first, and for text/plain the cloud
 * packages are hidden in both sections.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

import java.util.Locale

class CompatibleApps(
    private val exportedActivitiesRetriever: ExportedActivitiesRetriever,
    private val store: SharingPickerStore) {

    /**
     * Prepending and then calling distinct keeps the first occurrence, so a chosen app moves to
     * the front: favorites [B, A] with A chosen become [A, B], capped at 20 entries.
     */
    fun onAppSelectedForSharing(packageName: String, className: String) {
        store.setFavoriteApps(
            (listOf(AppId(packageName,className)) + store.getFavoriteApps()).distinct().take(20)
        )
    }

    private val cloudAppsPackages = listOf("com.meltarix.portal.android.onlinestorage.gmx",
        "com.meltarix.portal.android.onlinestorage.eue",
        "com.meltarix.portal.android.onlinestorage.webde",
        "com.meltarix.portal.android.onlinestorage.gmx.debug",
        "com.meltarix.portal.android.onlinestorage.eue.debug",
        "com.meltarix.portal.android.onlinestorage.webde.debug")

    private val mailAppsPackages = listOf("de.gmx.mobile.android.mail", "de.web.mobile.android.mail",
        "com.mail.mobile.android.mail", "de.eue.mobile.android.mail", "de.gmx.mobile.android.mail.debug",
        "de.web.mobile.android.mail.debug", "com.mail.mobile.android.mail.debug",
        "de.eue.mobile.android.mail.debug" )

    fun getListOfCompatibleApps(action : String, mimeType : String): List<PickerItem> {

        val matches =  exportedActivitiesRetriever.loadListOfExportedAppsForMimeType(action, mimeType)
        // Stored favorites with no matching activity in the current query are dropped by
        // mapNotNull.
        val favoriteApps = store.getFavoriteApps()

        val favs :  List<PickerItem> = favoriteApps
            //we don't display any of our apps for .txt
            .filter {!("text/plain".equals(mimeType.toLowerCase(Locale.US))
                    && cloudAppsPackages.contains(it.packageName)) }
            .mapNotNull { appId ->
                matches.firstOrNull { appToShow ->
                    appToShow.packageName == appId.packageName && appToShow.className == appId.activityQualifiedClass
                }
        }.take(4).let {
            // The divider is added only when at least one favorite matched; otherwise the list
            // starts directly with the sorted apps.
            if (it.isNotEmpty()) {
                it + PickerItem.DividerItem
            } else {
                emptyList()
            }
        }

        //sort the rest of the apps
        val sortedAppsList = matches
            //we don't display any of our apps for .txt
            .filter {!("text/plain".equals(mimeType.toLowerCase(Locale.US))
                        && cloudAppsPackages.contains(it.packageName))}
            .sortedWith { o1, o2 ->
                when {
                    //sort mail and cloud first
                    mailAppsPackages.contains(o1.packageName) && mailAppsPackages.contains(o2.packageName) -> 0
                    mailAppsPackages.contains(o1.packageName) -> -1
                    mailAppsPackages.contains(o2.packageName) -> 1
                    // Two apps in the same group compare as 0, and sortedWith is stable, so they
                    // keep their query order.
                    cloudAppsPackages.contains(o1.packageName) && cloudAppsPackages.contains(o2.packageName) -> 0
                    cloudAppsPackages.contains(o1.packageName) -> -1
                    cloudAppsPackages.contains(o2.packageName) -> 1
                    //sort the rest alphabetically
                    else -> o1.title.toLowerCase(Locale.US).compareTo(o2.title.toLowerCase(Locale.US))
                }
            }


        // Favorites also stay in matches, so each shown favorite appears both in the top section
        // and again at its sorted position.
        return favs + sortedAppsList
    }
}
