/*
 * Turns a dotted version name into an integer code weighted by part position, and offers a string
 * form that reports "unknown" for any code that is not positive.
 */
package com.meltarix.portal.ads;

import dagger.Reusable;

import timber.log.Timber;

@Reusable
public class ApplicationHelper {

    public int generateVersionCodeInt(String versionName) {
        try {
            int number = 0;

            // Remove suffix
            int hyphenIndex = versionName.indexOf("-");
            // Everything from the first hyphen on is dropped, so "7.1.3-beta" is read as "7.1.3"
            // and gives 701030.
            if (versionName.contains("-")) {
                versionName = versionName.substring(0, hyphenIndex);
            }

            // Names with more than three parts match no branch and give 0. A non-numeric part or a
            // null name throws, which is caught and gives -1.
            String[] parts = versionName.split("\\.");

            // We only allow versions which have 1-3 parts, i.e. "7", "7.1" or "7.1.3"
            if (parts.length == 1) {
                // For version "7"
                number += Integer.valueOf(parts[0]) * 100000;
            } else if (parts.length == 2) {
                // For version "7.1"
                number += Integer.valueOf(parts[0]) * 100000;
                // Each part is only scaled, not bounded, so a minor part of 100 adds 100000, the
                // same as one major step.
                number += Integer.valueOf(parts[1]) * 1000;
            } else if (parts.length == 3) {
                // For version "7.1.3"
                number += Integer.valueOf(parts[0]) * 100000;
                number += Integer.valueOf(parts[1]) * 1000;
                number += Integer.valueOf(parts[2]) * 10;
            }

            return number;

        } catch (Exception e) {
            Timber.e(e, "Error creating version code from name");
            return -1;
        }
    }

    public String generateVersionCodeString(String versionName) {
        int code = generateVersionCodeInt(versionName);
        // Both the 0 and the -1 results end up here as "unknown".
        if (code > 0) {
            return String.valueOf(code);
        } else {
            return "unknown";
        }
    }
}
