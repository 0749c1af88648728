/*
 * Carries the customer email, which Jackson reads and writes under the key customer_email.
 */
package com.meltarix.portal.ui.permissionPlayOut

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class ConsentParameters(
    @param:JsonProperty("customer_email")
    @get:JsonProperty("customer_email")
    val email: String
) : Serializable
