/*
 * Receives either the parsed document or a CocosException from a configuration request.
 */
package com.meltarix.portal.android.cocos

/**
 * Receives the document of a configuration request, or why there is none.
 */
interface CocosCallback<DOCUMENT> {

    fun onSuccess(document: DOCUMENT)

    fun onError(cocosException: CocosException)
}
