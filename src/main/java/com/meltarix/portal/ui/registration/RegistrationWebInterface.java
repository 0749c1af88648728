/*
 * Object exposed to JavaScript in a registration web page. The page reports a newly created login
 * to a UserCredentialListener, and it asks for the URI that closes registration.
 */
package com.meltarix.portal.ui.registration;

import android.webkit.JavascriptInterface;

import timber.log.Timber;

public class RegistrationWebInterface {
    static final String CLOSE_REGISTRATION_URI = "https://mobileapp.action.invalid/?mobileAction=mobile:registration:close";
    private static final String CLOSE_REGISTRATION_TRACKING_QUERY_PARAMS = "&campaign=($campaign)&iid=($iid)";
    private UserCredentialListener userCredentialListener;

    public RegistrationWebInterface(UserCredentialListener userCredentialListener) {
        this.userCredentialListener = userCredentialListener;
    }

    @JavascriptInterface
    public void handleUserLoginCreated(String user, String password) {
        // The user name is logged but the password is replaced by a fixed mask. Both reach the
        // listener unchanged, on whatever thread the WebView uses for JavaScript calls.
        Timber.d("User account created event received. user: %s password: xxxx", user);
        userCredentialListener.handleCredentials(user, password);
    }

    @JavascriptInterface
    public String getTargetUri() {
        // The tracking suffix begins with '&' because the close URI already carries a query. The
        // placeholder text is returned literally, with nothing substituted.
        String targetUri = CLOSE_REGISTRATION_URI + CLOSE_REGISTRATION_TRACKING_QUERY_PARAMS;
        Timber.d("getTargetUri invoked, returning %s", targetUri);
        return targetUri;
    }

    public interface UserCredentialListener {
        void handleCredentials(String user, String password);
    }
}
