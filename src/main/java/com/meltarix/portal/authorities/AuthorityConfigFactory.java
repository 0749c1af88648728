package com.meltarix.portal.authorities;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * The sync authorities (contacts, calendar) set up for one account, with the configuration of
 * each one as read from the authority config JSON.
 */
public interface AuthorityConfigFactory {

    /** True when the account's config has an entry for the authority. */
    boolean hasAuthority(String authority);

    /** The config entry of the authority, or null when there is none. */
    @Nullable
    JSONObject authorityConfig(String authority);
}
