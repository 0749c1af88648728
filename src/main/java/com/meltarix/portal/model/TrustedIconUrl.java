package com.meltarix.portal.model;

/**
 * The two image URLs shown for a mail from a trusted sender: the seal ("Siegel") and the brand logo.
 * Either one may be null when the server did not send enough data to build it.
 */
public class TrustedIconUrl {

    private final String siegelLogoUrl;
    private final String brandLogoUrl;

    public TrustedIconUrl(String siegelLogoUrl, String brandLogoUrl) {
        this.siegelLogoUrl = siegelLogoUrl;
        this.brandLogoUrl = brandLogoUrl;
    }

    public String getSiegelLogoUrl() {
        return siegelLogoUrl;
    }

    public String getBrandLogoUrl() {
        return brandLogoUrl;
    }

    @Override
    public String toString() {
        return "TrustedIconUrl{siegelLogoUrl=" + siegelLogoUrl + ", brandLogoUrl=" + brandLogoUrl + "}";
    }
}
