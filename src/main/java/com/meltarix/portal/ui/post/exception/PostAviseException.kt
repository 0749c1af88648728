/*
 * Unchecked exception that carries only a message string, with no cause or extra fields.
 */
package com.meltarix.portal.ui.post.exception

class PostAviseException(message: String) : RuntimeException(message)
