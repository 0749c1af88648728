/*
 * Implemented by AccountType, which hands both variants to a RestAccountSetUpController for its
 * provider. Each returns the new Account or throws AutomaticAccountSetupException with an error
 * type.
 */
package com.meltarix.portal.commands.login;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeContainer;

/**
 * Sets up a new account, with the password or with the code of an authorization code grant.
 */
public interface AccountSetUpInterface {

    Account setUpAccount(String email, String userInputPassword) throws AutomaticAccountSetupException;

    Account setUpAccount(String email, AuthorizationCodeContainer authorizationCodeContainer)
            throws AutomaticAccountSetupException;
}
