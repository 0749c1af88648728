/*
 * An exception that always wraps a non-null cause, with a message that may be null.
 */
package com.meltarix.portal.ui.permissionPlayOut

class PermissionPlayOutException(message: String?, cause: Throwable) : Exception(message, cause)
