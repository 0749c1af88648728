/*
 * Defines the single login call that password-based login controllers provide.
 */
package com.meltarix.portal.commands.login;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.lib.LoginException;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Logs an account in with its password and keeps the credentials that the login yields.
 */
public interface RestLoginController {

    /**
     * Returns nothing; success is the absence of an exception, and callers must catch or declare
     * all three checked exceptions.
     */
    void login(Account account, String loginName, String password)
            throws LoginException, IOException, URISyntaxException;
}
