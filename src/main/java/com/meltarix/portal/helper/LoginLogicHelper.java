package com.meltarix.portal.helper;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.auth.LegacyTokenAuthenticator;

import java.io.IOException;

/**
 * LoginLogicHelper helping class to authenticate using the rest interface.
 */
public class LoginLogicHelper {

    private LoginLogicHelper() {
        super();
    }

    /**
     * Creates an token for given email and password.
     *
     * @param account  The requested account.
     * @param eMail    Email address of the users account.
     * @param password The password of the users account.
     * @return Generated token or null if something went wrong.
     * @throws IOException if authenticator fails
     */
    public static String createToken(Account account, String eMail, String password) throws IOException {
        LegacyTokenAuthenticator legacyTokenAuthenticator = ComponentProvider.getApplicationComponent()
                .getTokenAuthenticatorProvider().provideTokenAuthenticator(account);
        return createToken(legacyTokenAuthenticator, eMail, password);
    }

    // obtains a token via the LegacyTokenAuthenticator
    private static String createToken(LegacyTokenAuthenticator tokenAuthenticator, String eMail, String password) throws IOException {
        String result = tokenAuthenticator.authenticate(eMail, password);

        // Strip the mobile token prefix.
        return result == null ? null : result.replace("urn:password:mobiletoken:", "");
    }
}
