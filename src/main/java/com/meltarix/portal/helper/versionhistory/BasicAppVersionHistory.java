package com.meltarix.portal.helper.versionhistory;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A version history from a list of version codes (oldest first, the current one last) and a list
 * of version names. Empty names are left out of {@link #versionHistory()}.
 */
public final class BasicAppVersionHistory implements AppVersionHistory {

    private final List<Integer> versionCodes;
    private final List<String> formattedVersions;

    public BasicAppVersionHistory(List<Integer> versionCodes, List<String> formattedVersions) {
        this.versionCodes = Collections.unmodifiableList(new ArrayList<>(versionCodes));
        this.formattedVersions = Collections.unmodifiableList(new ArrayList<>(formattedVersions));
    }

    @Override
    public int previousVersion() {
        int size = versionCodes.size();
        return size >= 2 ? versionCodes.get(size - 2) : 0;
    }

    @Override
    public int currentVersion() {
        return versionCodes.isEmpty() ? 0 : versionCodes.get(versionCodes.size() - 1);
    }

    @Override
    public String versionHistory() {
        List<String> names = new ArrayList<>(formattedVersions.size());
        for (String name : formattedVersions) {
            if (!TextUtils.isEmpty(name)) {
                names.add(name);
            }
        }
        return TextUtils.join(", ", names);
    }

    @Override
    public String toString() {
        return "BasicAppVersionHistory{" + versionCodes + ", " + formattedVersions + "}";
    }
}
