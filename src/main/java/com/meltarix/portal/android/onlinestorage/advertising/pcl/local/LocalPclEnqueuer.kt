/*
 * Builds one card with the PCL message builder and saves it through a manager bound to the
 * module's own database file. The delete goes through the same manager and the same id provider
 * object, so the save and the delete always address the same stored card. The display filter
 * limits the card to the timeline location.
 */
package com.meltarix.portal.android.onlinestorage.advertising.pcl.local

import android.content.Context
import com.meltarix.android.pcl.local.LocalPCLManager
import com.meltarix.android.pcl.local.LocalPCLMessageBuilder
import com.meltarix.android.pcl.local.LocalPclDisplayFilterProvider
import com.meltarix.android.pcl.local.LocalPclIdProvider
import com.meltarix.portal.android.onlinestorage.advertising.pcl.PclLocation
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * Puts the cloud's own PCL cards into its PCL database: after the onboarding, a card on the
 * timeline that invites to switch on the auto backup, removed again once the backup is on.
 */
class LocalPclEnqueuer(private val context: Context) {

    /**
     * Created on first use, so constructing the enqueuer opens nothing. Both public methods share
     * this one manager.
     */
    private val localPclManager by lazy { LocalPCLManager(context, PCL_DATABASE) }

    fun enqueueAutoBackupAfterOnboardingPcl() {
        // The first action is highlighted and names the auto upload settings activity by intent
        // string. The second action uses the close scheme. The texts and the icon are passed as
        // resource ids.
        val message = LocalPCLMessageBuilder(context, AutoBackupAfterOnboardingPclIdProvider)
            .setTitle(R.string.cloud_pcl_autobackup_title)
            .setMessage(R.string.cloud_pcl_autobackup_message)
            .setFirstAction(AUTO_UPLOAD_SETTINGS_ACTION)
            .setFirstActionString(R.string.cloud_pcl_autobackup_action)
            .setFirstActionHighlight(true)
            .setSecondAction("close://")
            .setSecondActionString(R.string.close)
            .setIconDrawable(R.drawable.cloud_ic_pcl_autobackup)
            .setDisplayFilterProvider(TimelineDisplayFilterProvider)
            .setImportant(false)
            .setCampaign(CAMPAIGN)
            .build()
        localPclManager.saveLocalPclMessage(message)
    }

    fun deleteAutoBackupAfterOnboardingPcl() {
        // Deletes by the id object alone, so no message has to be built first.
        localPclManager.deleteLocalPCLMessage(AutoBackupAfterOnboardingPclIdProvider)
    }

    private object AutoBackupAfterOnboardingPclIdProvider : LocalPclIdProvider {
        /**
         * This id is shared by the save and the delete. If it changed, cards saved under the old
         * id would no longer be reached by the delete.
         */
        override fun getLocalPclId(): String = "autobackup_after_onboarding"
    }

    private object TimelineDisplayFilterProvider : LocalPclDisplayFilterProvider {
        /**
         * Builds the JSON by string interpolation. For a location name L, it reads
         * {"location":"L","maxDisplayCount":3}.
         */
        override fun getDisplayFilterJson(): String =
            "{\"location\":\"${PclLocation.TIMELINE.locationName}\",\"maxDisplayCount\":3}"
    }

    private companion object {
        /**
         * The file the manager opens. Every card of this enqueuer lives in it.
         */
        const val PCL_DATABASE = "OnlineStoragePcl.db"
        /**
         * Same text as the card id, but kept as a separate constant for the campaign tag.
         */
        const val CAMPAIGN = "autobackup_after_onboarding"
        const val AUTO_UPLOAD_SETTINGS_ACTION =
            "intent://com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesActivity"
    }
}
