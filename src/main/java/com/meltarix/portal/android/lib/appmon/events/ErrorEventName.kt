/*
 * Wraps an error event name; toString gives the bare name.
 */
package com.meltarix.portal.android.lib.appmon.events

/**
 * The name of an error event.
 */
class ErrorEventName(private val name: String) {

    fun getName(): String = name

    override fun toString(): String = name
}
