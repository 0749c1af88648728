/*
 * Unchecked exception that keeps the original cause when the runtime cannot provide SHA-1.
 */
package com.meltarix.portal.authenticator

class NoSha1SupportException(e: Throwable) : RuntimeException("This runtime doesn't support sha1.", e)
