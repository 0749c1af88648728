/*
 * Base for dispatched events; the flag is volatile so every thread sees consumption.
 */
package com.meltarix.portal.android.mail.mailutils

/**
 * An event sent through an [EventDispatcher]; consumed is set once the first subscriber took it.
 */
abstract class BaseEvent {
    @Volatile
    var consumed: Boolean = false
}
