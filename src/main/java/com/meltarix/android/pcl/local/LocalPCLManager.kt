/*
 * Stores locally built PCL messages in the database obtained at construction and removes them by
 * id. Both operations check existence first, so a save never overwrites an existing message and a
 * delete reports whether anything was there.
 */
package com.meltarix.android.pcl.local

import android.content.Context
import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.persistance.PCLDatabase
import com.meltarix.android.pcl.persistance.PclDatabaseProvider
import timber.log.Timber

public class LocalPCLManager(
    context: Context,
    dbName: String
) {

    private val db: PCLDatabase = PclDatabaseProvider.getInstance().getPclDatabase(context, dbName)

    public fun saveLocalPclMessage(pclMessage: PCLMessage) {
        // An existing id turns the save into a logged no-op, so the first message stored under an
        // id is the one kept.
        if (db.existsInDb(pclMessage.id)) {
            Timber.d("A local PCL with type %s already exists in the given database.", pclMessage.id)
            return
        }
        db.saveMessage(pclMessage)
    }

    public fun deleteLocalPCLMessage(localPclIdProvider: LocalPclIdProvider): Boolean {
        val id: String = localPclIdProvider.getPclId()

        return if (db.existsInDb(id)) {
            db.deleteMessage(id)
            true
        } else {
            false
        }
    }
}
