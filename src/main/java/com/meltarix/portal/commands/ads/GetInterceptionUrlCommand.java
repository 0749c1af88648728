/*
 * Builds the address of an interception page for one account and returns it as a URI that carries
 * a one-time login token. doCommand asks the account's mail communicator for a list of
 * interception responses and uses only the first one. It then loads the stored account, creates a
 * one-time token for it, and rebuilds the page address with four fixed query parameters. The
 * constructor fills the injected fields from the application component, so they are set before
 * doCommand can run. Each case where no URI is built ends in a CommandException, whether data was
 * missing or a request or account lookup failed.
 */
package com.meltarix.portal.commands.ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.Command;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.ott.OneTimeTokenProvider;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.network.responses.InterceptionUrlResponse;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class GetInterceptionUrlCommand implements Command<Uri> {

    private static final String TSID_VALUE_ANDROID_MOBILE = "AndroidMobile";
    /**
     * Sent as the tgt parameter; appendQueryParameter encodes it, so the whole address, with its
     * own query, travels as one parameter value.
     */
    private static final String INTERCEPTION_TARGET_URL = "http://mobileapp.action/?mobileAction=mobile:interception:close";
    private static final String TSID_URL_PARAM = "tsid";
    private static final String OTT_URL_PARAM = "ott";
    private static final String TARGET_URL_PARAM = "tgt";
    private static final String INTERCEPTIONTYPE_URL_PARAM = "interceptiontype";

    @Inject
    MailCommunicatorProvider mailCommunicatorProvider;
    @Inject
    Preferences preferences;
    @Inject
    Context context;

    /**
     * Selects both the communicator used for the request and the stored account used for the
     * token.
     */
    private final String accountUuid;

    public GetInterceptionUrlCommand(String accountUuid) {
        // Injection runs in the constructor, so a command is ready to run as soon as it exists; it
        // does not touch accountUuid.
        ComponentProvider.getApplicationComponent().inject(this);
        this.accountUuid = accountUuid;
    }

    @Override
    public Uri doCommand() throws CommandException {
        try {
            // body() may be null, which the next check treats the same as an empty list.
            List<InterceptionUrlResponse> interceptionUrlResponseList = getCommunicator(accountUuid).getInterceptionUrl().body();

            // Only the first entry counts; a null or empty list falls through to the final throw.
            if (interceptionUrlResponseList != null && interceptionUrlResponseList.size() > 0) {
                final InterceptionUrlResponse interceptionUrlResponse = interceptionUrlResponseList.get(0);

                // Both the front-end address and the type are required, because both go into the
                // built URI.
                if (interceptionUrlResponse != null && !TextUtils.isEmpty(interceptionUrlResponse.interceptionFrontendUrl)
                        && !TextUtils.isEmpty(interceptionUrlResponse.interceptionType)) {
                    Timber.d("Got non authorised Interception url: %s", interceptionUrlResponse.interceptionFrontendUrl);

                    // An unknown account also falls through to the final throw rather than
                    // returning a URI without a token.
                    Account account = preferences.getAccount(accountUuid);
                    if (account != null) {
                        // The token provider gets the account's login address and service id, plus
                        // a fixed label for this use.
                        final OneTimeTokenProvider ottProvider = new OneTimeTokenProvider(context, account.getAndroidAccount(context),
                                account.getOTTLoginUrl(), account.getOTTServiceId(), "ott_interceptions");
                        String ott = ottProvider.createOneTimeToken();

                        Uri uri = Uri.parse(interceptionUrlResponse.interceptionFrontendUrl);
                        final Uri.Builder interceptionUriBuilder = new Uri.Builder();

                        interceptionUriBuilder.scheme(uri.getScheme());
                        interceptionUriBuilder.authority(uri.getAuthority());
                        interceptionUriBuilder.path(uri.getPath());
                        interceptionUriBuilder.appendQueryParameter(INTERCEPTIONTYPE_URL_PARAM, interceptionUrlResponse.interceptionType);
                        interceptionUriBuilder.appendQueryParameter(OTT_URL_PARAM, ott);
                        interceptionUriBuilder.appendQueryParameter(TARGET_URL_PARAM, INTERCEPTION_TARGET_URL);
                        interceptionUriBuilder.appendQueryParameter(TSID_URL_PARAM, TSID_VALUE_ANDROID_MOBILE);

                        return interceptionUriBuilder.build();
                    }
                }
            }
        } catch (AccountUnavailableException | RequestException e) {
            // The cause is both logged and kept in the thrown exception.
            Timber.e(e, "Interception could not be retrieved");
            throw new CommandException("Interception could not be retrieved", e);
        }

        // Reached whenever any of the checks above fails.
        throw new CommandException("Interception could not be retrieved");
    }

    /**
     * May throw AccountUnavailableException, which doCommand wraps into a CommandException.
     */
    private MailCommunicator getCommunicator(String accountUuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid);
    }
}
