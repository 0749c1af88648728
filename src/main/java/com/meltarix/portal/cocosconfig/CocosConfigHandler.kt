/*
 * Drives a remote config through every injected ConfigBlock in two passes over the same Set, whose
 * iteration order sets the order of the blocks. Nothing is caught, so an exception from
 * persistConfiguration ends the call: later blocks are skipped, no update time is written and no
 * hook runs.
 */
package com.meltarix.portal.cocosconfig

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import com.meltarix.portal.manager.ConfigHandler
import dagger.Reusable
import timber.log.Timber

/**
 * Hands a downloaded app config to every config block, then runs their post-config hooks, and
 * notes the time of the update so that [ConfigHandler] knows when the next check is due.
 */
@Reusable
class CocosConfigHandler(
    private val configBlocks: Set<@JvmSuppressWildcards ConfigBlock<ConfigDocument>>,
    private val preferences: SharedPreferences
) {

    /**
     * commit writes the time synchronously, so it is stored before the first hook runs; the
     * suppression silences the lint check that prefers apply.
     */
    @SuppressLint("ApplySharedPref")
    fun persistCocosConfig(configDocument: ConfigDocument) {
        configBlocks.forEach {
            it.persistConfiguration(configDocument)
            Timber.d("Persisted config block: %s", it)
        }
        preferences.edit()
            .putLong(ConfigHandler.LAST_CONFIG_UPDATE, System.currentTimeMillis())
            .commit()
        // A separate pass after every block has persisted, so each hook sees the stored values of
        // all blocks, not only those of the blocks before it.
        configBlocks.forEach { it.postConfigHook() }
    }
}
