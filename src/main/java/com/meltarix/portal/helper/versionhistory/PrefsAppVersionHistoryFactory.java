/*
 * Records, in the "app_versions" shared preferences, which app versions have run, and returns that
 * record as a BasicAppVersionHistory. Each call reads the stored numeric codes and version names,
 * appends the current ones when they are not already the newest entry, writes the result back and
 * returns both lists.
 */
package com.meltarix.portal.helper.versionhistory;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltarix.portal.ads.ApplicationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dmfs.iterables.CsvIterable;

public final class PrefsAppVersionHistoryFactory implements AppVersionHistoryFactory {

    private static final int MAX_VERSIONS = 10;

    private static final String KEY_VERSIONS = "version_history";

    private static final String KEY_VERSIONS_FORMATTED = "formatted_version_history";

    private static final char SEPARATOR = ',';

    @Override
    public AppVersionHistory appVersionHistoryInfo(final Context context) {
        ApplicationHelper applicationHelper = new ApplicationHelper();

        SharedPreferences sp = context.getSharedPreferences("app_versions", Context.MODE_PRIVATE);

        String versionHistoryStr = sp.getString(KEY_VERSIONS, "0");

        List<Integer> previousVersions = new ArrayList<>(MAX_VERSIONS);
        // Keeps only the newest ten: once ten entries are held, the oldest is dropped before the
        // next is added, so twelve stored codes leave codes three to twelve. The default "0" is
        // parsed like any stored entry, and a non-numeric entry aborts with a RuntimeException.
        for (String versionStr : new CsvIterable(versionHistoryStr, SEPARATOR)) {
            if (previousVersions.size() == MAX_VERSIONS) {
                previousVersions.remove(0);
            }
            try {
                previousVersions.add(Integer.parseInt(versionStr));
            } catch (NumberFormatException nfe) {
                throw new RuntimeException("Illegal number in version history.", nfe);
            }
        }

        int currentVersion = applicationHelper.generateVersionCodeInt("7.4.5");

        // Appends only when the newest stored code differs, so repeated launches of one version
        // add nothing; for example, stored "5,6" with a current code of 7 is written back as
        // "5,6,7".
        if (previousVersions.size() == 0 || previousVersions.get(previousVersions.size() - 1) != currentVersion) {
            if (previousVersions.size() == MAX_VERSIONS) {
                previousVersions.remove(0);
            }
            previousVersions.add(currentVersion);

            StringBuilder sb = new StringBuilder(previousVersions.size() * 7);
            boolean firstNumber = true;

            for (int version : previousVersions) {

                if (firstNumber) {
                    firstNumber = false;
                } else {
                    sb.append(SEPARATOR);
                }
                sb.append(Integer.toString(version));

            }

            sp.edit().putString(KEY_VERSIONS, sb.toString()).apply();
        }

        return new BasicAppVersionHistory(previousVersions, getFormattedVersionHistory(sp));
    }

    private List<String> getFormattedVersionHistory(final SharedPreferences sp) {

        String versions = sp.getString(KEY_VERSIONS_FORMATTED, "");

        List<String> formattedVersionsList = new ArrayList<>(Arrays.asList(versions.split(",")));

        // This is a substring test on the whole stored string. Each name is stored with a trailing
        // comma, which String.split drops, and unlike the numeric history this list has no size
        // limit.
        if (!versions.contains("7.4.5")) {

            String newVersion = versions + "7.4.5" + SEPARATOR;
            sp.edit().putString(KEY_VERSIONS_FORMATTED, newVersion).apply();

            formattedVersionsList.add("7.4.5");
        }

        return formattedVersionsList;
    }
}
