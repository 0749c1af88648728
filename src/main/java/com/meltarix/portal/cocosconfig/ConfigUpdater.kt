/*
 * Starts a CoCoS config download in the background when the scheduled check time has passed or a
 * caller forces it.
 */
package com.meltarix.portal.cocosconfig

import com.meltarix.portal.commands.CocosCommandProvider
import com.meltarix.portal.manager.ConfigHandler
import com.meltarix.portal.util.TimeProvider
import dagger.Reusable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Reusable
class ConfigUpdater(
    private val commandProvider: CocosCommandProvider,
    private val timeProvider: TimeProvider,
    private val configHandler: ConfigHandler,
    coroutineDispatcher: CoroutineDispatcher
) {

    private val coroutineScope = CoroutineScope(coroutineDispatcher)

    fun updateConfig(force: Boolean) {
        coroutineScope.launch {
            // With nextConfigCheckTime at 1000, a call at exactly 1000 ms does not fetch unless
            // forced; only strictly later times do.
            if (timeProvider.currentTimeMillis > configHandler.nextConfigCheckTime || force) {
                commandProvider.cocosConfigCommand.doCommand()
            }
        }
    }
}
