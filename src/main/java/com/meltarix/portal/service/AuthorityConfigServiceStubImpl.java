/*
 * Maps a system account name to a mail account through Preferences and asks that account's
 * authority config factory about one authority. Both public methods go through factoryFor, so an
 * unknown account gives false or null instead of an error. Nothing is cached: every call repeats
 * the account lookup and asks for a factory again.
 */
package com.meltarix.portal.service;

import androidx.annotation.Nullable;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.authorities.AuthorityConfigFactory;
import com.meltarix.portal.authorities.JsonAuthorityConfigFactoryFactory;

import org.json.JSONObject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Answers the sync services' questions about the authority config of a system account: whether an
 * authority (contacts, calendar) is set up for it, and that authority's settings as a JSON string.
 * The system account is mapped to the mail account by its name.
 */
@Singleton
public class AuthorityConfigServiceStubImpl {

    private final JsonAuthorityConfigFactoryFactory jsonAuthorityConfigFactoryFactory;
    private final Preferences preferences;

    @Inject
    public AuthorityConfigServiceStubImpl(JsonAuthorityConfigFactoryFactory jsonAuthorityConfigFactoryFactory,
                                          Preferences preferences) {
        this.jsonAuthorityConfigFactoryFactory = jsonAuthorityConfigFactoryFactory;
        this.preferences = preferences;
    }

    /**
     * Returns false both when the account name is unknown and when its factory lacks the
     * authority; the two cases are not told apart.
     */
    public boolean hasAuthority(String accountName, String authority) {
        AuthorityConfigFactory factory = factoryFor(accountName);
        return factory != null && factory.hasAuthority(authority);
    }

    /** The authority's config as JSON, or null when the account or the authority is unknown. */
    @Nullable
    public String getAuthorityConfig(String accountName, String authority) {
        AuthorityConfigFactory factory = factoryFor(accountName);
        if (factory == null) {
            return null;
        }
        JSONObject config = factory.authorityConfig(authority);
        // JSONObject.toString() gives compact JSON without indentation.
        return config != null ? config.toString() : null;
    }

    @Nullable
    private AuthorityConfigFactory factoryFor(String accountName) {
        // The name is handed to getAccountByName as it is; only a null result is handled here.
        Account account = preferences.getAccountByName(accountName);
        return account != null ? jsonAuthorityConfigFactoryFactory.authorityConfigFactory(account) : null;
    }
}
