/*
 * Downloads the trusted-dialog configuration through the request executor and passes a successful
 * result to the config handler, and builds a TrustedConfiguration for a TrustedMail from the row
 * the DAO holds for its logo id. createTrustedConfiguration reads whatever rows exist at call
 * time. A failed download is only logged, and this class writes nothing to the DAO itself.
 */
package com.meltarix.portal.android.mail.trusteddialog

import com.meltarix.portal.android.cocos.CocosCallback
import com.meltarix.portal.android.cocos.CocosException
import com.meltarix.portal.android.mail.trusteddialog.cocosconfig.TrustedDialogConfigDocument
import com.meltarix.portal.android.mail.trusteddialog.cocosconfig.TrustedDialogConfigHandler
import com.meltarix.portal.android.mail.trusteddialog.database.dao.TrustedDialogDao
import com.meltarix.portal.android.mail.trusteddialog.di.TrustedDialogScope
import timber.log.Timber

@TrustedDialogScope
class TrustedDialogRepo(
    private val trustedDialogConfigHandler: TrustedDialogConfigHandler,
    private val trustedDialogDao: TrustedDialogDao,
    private val trustedDialogRequestExecutor: TrustedDialogCocosRequestExecutor
) {

    fun downloadConfig() {
        // On error nothing is persisted and no retry happens. The exception is only logged.
        trustedDialogRequestExecutor.executeCocosRequest(object: CocosCallback<TrustedDialogConfigDocument> {
            override fun onSuccess(result: TrustedDialogConfigDocument) {
                Timber.d("DownloadTrustedDialogConfig Got result: %s", result)
                trustedDialogConfigHandler.persistCocosConfig(result)
            }

            override fun onError(exception: CocosException) {
                Timber.e(exception, "CoCoS DownloadTrustedDialogConfig request failed.")
            }
        })
    }

    fun createTrustedConfiguration (trustedMail: TrustedMail): TrustedConfiguration {
        // A null sealUri and an empty sealUri both give hasSealUri false and sealUri null.
        val hasSealUri = !trustedMail.sealUri.isNullOrEmpty()
        val sealUri = if (hasSealUri) trustedMail.sealUri else null
        var showAvatars = false
        var showSenderNameImages = false
        var avatarUrl: String? = null
        var trustedLogo: String? = null
        // Without a trustedLogoId, both flags stay false and avatarUrl and trustedLogo stay null.
        // With a stored row, each value is kept only when its flag is true. For example, a row
        // with showAvatars=false and showSenderNameImages=true gives avatarUrl null and
        // trustedLogo taken from the mail.
        trustedMail.trustedLogoId?.let { trustedLogoId ->
            trustedDialogDao.findConfigForId(trustedLogoId)?.let {
                showAvatars = it.showAvatars
                showSenderNameImages = it.showSenderNameImages
                avatarUrl = if (showAvatars) it.avatarUrl else null
                trustedLogo = if (showSenderNameImages) trustedMail.trustedLogo else null
            }?: run {
                // no stored config for this logo id: sender name images are shown by default
                showSenderNameImages = true
                trustedLogo = trustedMail.trustedLogo
            }
        }
        return TrustedConfiguration(showAvatars, showSenderNameImages, hasSealUri, sealUri, avatarUrl, trustedLogo)
    }

    /**
     * Loads every row just to test for emptiness, on the caller's thread.
     */
    fun isEmpty(): Boolean = trustedDialogDao.getAll().isEmpty()
}
