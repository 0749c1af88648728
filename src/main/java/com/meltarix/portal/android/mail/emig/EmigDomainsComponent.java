/*
 * Gives out the DomainRepo of the trusted-domains graph.
 */
package com.meltarix.portal.android.mail.emig;

/**
 * What the trusted-domains module hands to the app and the other modules.
 */
public interface EmigDomainsComponent {
    DomainRepo getDomainRepo();
}
