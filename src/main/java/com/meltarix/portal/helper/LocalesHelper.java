package com.meltarix.portal.helper;

import android.text.TextUtils;

public class LocalesHelper {

    private static final String GERMAN_LANGUAGE = "de";

    private static final String GERMANY = "de";

    private static final String AUSTRIA = "at";

    private static final String SWITZERLAND = "ch";

    private LocalesHelper() {
        // helper class, uninstantiable
    }

    /**
     * @param language
     *            to query about
     * @param country
     *            to query about
     * @return true if German language and country; false otherwise
     */
    public static boolean isGermanLocale(String language, String country) {
        // Empty or null language or country gives false; the comparison ignores case, so "DE"/"AT"
        // also match.
        return !TextUtils.isEmpty(language) && !TextUtils.isEmpty(country) && GERMAN_LANGUAGE.equalsIgnoreCase(language)
                && isGermanSpeakingCountry(country);
    }

    /**
     * Only de, ch and at count as German-speaking here, compared without case.
     */
    private static boolean isGermanSpeakingCountry(String country) {
        return GERMANY.equalsIgnoreCase(country) || SWITZERLAND.equalsIgnoreCase(country)
                || AUSTRIA.equalsIgnoreCase(country);
    }

}
