/*
 * Hands a parsed config document to the config block, logs the block, then runs its post-config
 * hook. The hook runs only after persisting returns, so its work follows the stored document.
 */
package com.meltarix.portal.android.mail.trusteddialog.cocosconfig

import com.meltarix.portal.cocosconfig.ConfigBlock

import dagger.Reusable

import timber.log.Timber

/**
 * Stores a downloaded trusted dialog config through its config block.
 */
@Reusable
class TrustedDialogConfigHandler(
    private val trustedDialogConfigBlock: ConfigBlock<TrustedDialogConfigDocument>
) {
    fun persistCocosConfig(trustedDialogConfigDocument: TrustedDialogConfigDocument) {
        trustedDialogConfigBlock.persistConfiguration(trustedDialogConfigDocument)
        Timber.d("Persisted config block: %s", trustedDialogConfigBlock)
        trustedDialogConfigBlock.postConfigHook()
    }
}
