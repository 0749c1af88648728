/*
 * Contract each config section implements so that a handler can drive it in two passes over the
 * same document type T.
 */
package com.meltarix.portal.cocosconfig

/**
 * One part of a remote config: [persistConfiguration] stores its values from the downloaded
 * document, and [postConfigHook] runs once all blocks have stored theirs.
 */
interface ConfigBlock<T> {
    fun persistConfiguration(configDocument: T)

    fun postConfigHook()
}
