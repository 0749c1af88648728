/*
 * Turns a downloaded config document into one TrustedDialogEntity per entry of its config map,
 * keyed by trusted id. It then replaces the whole table with these rows in a single DAO
 * transaction. Flags missing from the document become false, while avatarUrl is stored as given.
 */
package com.meltarix.portal.android.mail.trusteddialog.cocosconfig

import com.meltarix.portal.android.mail.trusteddialog.database.dao.TrustedDialogDao
import com.meltarix.portal.android.mail.trusteddialog.database.entities.TrustedDialogEntity
import dagger.Reusable
import javax.inject.Inject
import timber.log.Timber

@Reusable
class TrustedDialogConfigBlock @Inject constructor(
        private val trustedDialogDao: TrustedDialogDao
) : ConfigBlock<TrustedDialogConfigDocument> {

    override fun persistConfiguration(configDocument: TrustedDialogConfigDocument) {
        Timber.d("trustedConfigDocument $configDocument")
        // If configs or configMap is null, nothing is written and the existing rows stay. An empty
        // map clears the table, because the replacement deletes before it inserts.
        configDocument.configs?.configMap?.let { configMap ->
            val trustedDialogEntities = arrayListOf<TrustedDialogEntity>().apply {
                // Sizes the list once for all entries, so adding them does not grow it repeatedly.
                ensureCapacity(configMap.size)
                for ((key, value) in configMap) {
                    add(
                            TrustedDialogEntity(
                                    trustedId = key,
                                    showAvatars = value.avatars?: false,
                                    showSenderNameImages = value.sendersNameImages?: false,
                                    avatarUrl = value.avatarUrl
                            )
                    )
                }
            }
            trustedDialogDao.updateTrustedDialogEntities(trustedDialogEntities)
        }
    }

    /**
     * No follow-up work is needed after persisting.
     */
    override fun postConfigHook() {}
}
