/*
 * Checks login input: the shape of an email address, a username test that can pass only when
 * isWebDe is set, and a non-empty password.
 */
package com.meltarix.portal.ui.login;

import com.meltarix.portal.android.lib.string.StringUtils;

import java.util.regex.Pattern;

public class FieldValidator {

    private static final Pattern LOGIN_EMAIL_ADDRESS_PATTERN = Pattern
            .compile(".{1,256}\\@.{0,64}(\\..{0,25})+");

    private boolean isWebDe = false;

    public FieldValidator(boolean isWebDe) {
        this.isWebDe = isWebDe;
    }

    public boolean validateEMail(String eMail) {
        return !StringUtils.isEmpty(eMail) && (LOGIN_EMAIL_ADDRESS_PATTERN.matcher(eMail).matches());
    }

    public boolean isValidUsername(String userName) {
        return (isWebDe && !StringUtils.isEmpty(userName) && (!userName.contains("@")));
    }

    public boolean validatePassword(String password) {
        return !StringUtils.isEmpty(password) && password.length() > 0;
    }
}
