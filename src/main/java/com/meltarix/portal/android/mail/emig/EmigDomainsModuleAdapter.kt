/*
 * DomainFetcher reads these URIs; the domain graph builds it with this adapter and the module's
 * OkHttp client.
 */
package com.meltarix.portal.android.mail.emig

/**
 * What the trusted-domains module needs from the app: the URIs of the domain service.
 */
interface EmigDomainsModuleAdapter {
    val topTrustedDomainsUri: String

    val checkForTrustedDomainUri: String
}
