/*
 * Command that fetches a banner's debug payload for the default account and returns the string
 * under options.body in the JSON reply. The constructor injects the fields from the application
 * component, so that component must exist before construction. doCommand resolves the account's
 * MailCommunicator, calls getBannerDebug with the stored ad id and parses the response body.
 */
package com.meltarix.portal.debug;

import android.content.Context;

import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.commands.Command;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class GetBannerDebugCommand implements Command<String> {

    @Inject
    Context context;
    @Inject
    MailCommunicatorProvider mailCommunicatorProvider;
    @Inject
    Preferences preferences;

    private final String adId;

    public GetBannerDebugCommand(String adId) {
        ComponentProvider.getApplicationComponent().inject(this);
        this.adId = adId;
    }

    @Override
    public String doCommand() throws CommandException {
        // Account lookup, network and JSON errors are all logged and rethrown as a
        // CommandException carrying the cause. A reply of {"options":{"body":"<p>x</p>"}} returns
        // "<p>x</p>", while a missing options or body key throws JSONException.
        try {
            Response response = getCommunicator(preferences.getDefaultAccount().getUuid()).getBannerDebug(adId);
            JSONObject value = new JSONObject(response.body().string());
            JSONObject options = value.getJSONObject("options");
            String body = options.getString("body");
            return body;
        }catch(AccountUnavailableException | IOException | JSONException ex) {
            Timber.e(ex, "Can't get the banner debug");
            throw new CommandException("Can't get the banner debug", ex);
        }
    }

    private MailCommunicator getCommunicator(String accountUuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid);
    }
}
