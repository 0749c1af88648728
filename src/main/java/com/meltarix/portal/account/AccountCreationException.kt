/*
 * Unchecked exception that carries only a message string.
 */
package com.meltarix.portal.account

class AccountCreationException(message: String) : RuntimeException(message)
