/*
 * Gives modules the identity, names, Android account, service endpoint and ids, opt-out flag and
 * brand of one host account, along with the set of services it offers.
 */
package com.meltarix.portal.android.lib.moduleintegrator.host.model;

import java.util.Set;

/**
 * An account of the host, as modules see it.
 */
public interface HostAccount {

    String getUuid();

    Set<Capability> getCapabilities();

    // Added for the cloud module (cloudA): the account data that OnlineStorageAccount shows and
    // sends; the mail Account implements them.
    String getLoginName();

    String getFirstName();

    String getLastName();

    android.accounts.Account getAndroidAccount();

    String getMobileContextEndpoint();

    String getRestServiceId();

    int getOptOutFlag();

    int getBrand();

    String getHashedAccountId();
}
