/*
 * The services that a HostAccount lists in getCapabilities.
 */
package com.meltarix.portal.android.lib.moduleintegrator.host.model;

/**
 * A service that an account offers.
 */
public enum Capability {
    MAIL,
    CLOUD
}
