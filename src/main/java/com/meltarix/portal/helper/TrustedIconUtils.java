package com.meltarix.portal.helper;

import android.text.TextUtils;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.model.TrustedIconUrl;
import com.meltarix.portal.network.responses.RestMessageHeaderResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the seal and brand logo URLs of trusted-sender mails.
 *
 * <p>The seal URL is taken as sent by the server in the message's security block. The brand logo
 * is addressed by its logo id; its URL is built from {@link #BRAND_LOGO_URL_TEMPLATE}. One instance
 * is kept per account id.
 */
public final class TrustedIconUtils {

    /** Where brand logos are served; the logo id is filled in. */
    public static final String BRAND_LOGO_URL_TEMPLATE = "https://localhost/trusted/logos/%s.png";

    private static final Map<Long, TrustedIconUtils> INSTANCES = new HashMap<>();

    private TrustedIconUtils() {
    }

    public static synchronized TrustedIconUtils getInstance(long accountId) {
        TrustedIconUtils instance = INSTANCES.get(accountId);
        if (instance == null) {
            instance = new TrustedIconUtils();
            INSTANCES.put(accountId, instance);
        }
        return instance;
    }

    public static TrustedIconUtils getInstance(Account account) {
        return getInstance(account.getId());
    }

    /**
     * Returns the icon URLs for the message, or null when the message carries no security block or
     * neither URL can be built.
     */
    public TrustedIconUrl initTrustedMailIcons(RestMessageHeaderResponse message) {
        if (message == null || message.getSecurity() == null) {
            return null;
        }
        RestMessageHeaderResponse.Security security = message.getSecurity();
        String sealUrl = emptyToNull(security.getTrustedSenderInboxMailSealURI());
        String logoId = emptyToNull(security.getLogoId());
        String brandLogoUrl = logoId != null ? String.format(BRAND_LOGO_URL_TEMPLATE, logoId) : null;
        if (sealUrl == null && brandLogoUrl == null) {
            return null;
        }
        return new TrustedIconUrl(sealUrl, brandLogoUrl);
    }

    private static String emptyToNull(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }
}
