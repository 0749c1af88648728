package com.meltarix.portal.android.database.room

import kotlinx.coroutines.CoroutineScope

/**
 * Wraps a suspending block and runs it with the given coroutine scope as receiver,
 * returning the block's result.
 */
internal class RunInBackgroundBlock(
    private val backgroundBlock: suspend CoroutineScope.() -> Any?
) {
    /**
     * The scope passed in becomes the block's receiver, so the block's child coroutines run in the
     * caller's scope.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): Any? = backgroundBlock(coroutineScope)
}
