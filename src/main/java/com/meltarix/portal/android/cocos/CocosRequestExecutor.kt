/*
 * Results arrive only through the callback, not as a return value.
 */
package com.meltarix.portal.android.cocos

/**
 * Runs a configuration request (blocking) and reports to the callback.
 */
interface CocosRequestExecutor<DOCUMENT> {

    fun executeCocosRequest(callback: CocosCallback<DOCUMENT>)
}
