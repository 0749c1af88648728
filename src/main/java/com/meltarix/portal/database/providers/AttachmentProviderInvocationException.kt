/*
 * Runtime exception whose message names a function that must not be called here.
 */
package com.meltarix.portal.database.providers

class AttachmentProviderInvocationException(functionName: String) : RuntimeException("$functionName should never be called here, but in the brand-specific Application class.")
