/*
 * The first call to getContentIfNotHandled() wins. With several observers on one LiveData, only
 * the first to ask receives the content, while peekContent() lets the others read it anyway.
 */
package com.meltarix.portal.util.viewmodel

/**
 * Wraps data exposed through a LiveData that stands for a one-off event (navigation, a snackbar):
 * the content is handed out by [getContentIfNotHandled] once only.
 */
open class Event<out T>(private val content: T) {

    /**
     * Set only by getContentIfNotHandled(), and it never returns to false.
     */
    var hasBeenHandled = false
        private set

    /**
     * Returns the content and marks it handled, or null when it was handled before.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it was handled already.
     */
    fun peekContent(): T = content
}
