/*
 * Looks up OAuth scopes by hint in a map given at construction.
 */
package com.meltarix.portal.android.lib.mobilecontext;

import java.util.Collections;
import java.util.Map;

/**
 * Turns a service's access-token hint (the "AtHint" of the mobile context) into the OAuth scope
 * to ask a token for. A hint without an entry of its own is its own scope.
 */
public class ScopeResolver {

    private final Map<String, String> scopesByHint;

    public ScopeResolver(final Map<String, String> scopesByHint) {
        // A null map becomes an empty one, and then every hint resolves to itself.
        this.scopesByHint = scopesByHint == null ? Collections.emptyMap() : scopesByHint;
    }

    public String resolveScope(final String atHint) {
        if (atHint == null) {
            return null;
        }
        final String scope = scopesByHint.get(atHint);
        // Example: with mail mapped to scope.mail, the hint mail gives scope.mail and the hint
        // cloud gives cloud.
        return scope != null ? scope : atHint;
    }
}
