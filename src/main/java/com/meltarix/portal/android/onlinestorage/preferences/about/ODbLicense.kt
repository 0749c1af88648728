/*
 * Plugs a fixed licence into the licences dialog library by overriding its name, version, URL and
 * text getters.
 */
package com.meltarix.portal.android.onlinestorage.preferences.about

import android.content.Context
import de.psdev.licensesdialog.licenses.License

/**
 * The Open Database License 1.0 of the OpenStreetMap data behind the photo locations, for the
 * licences dialog (notices name it "ODbL 1.0"). The dialog shows the summary; the full text is at
 * the URL.
 */
class ODbLicense : License() {

    override fun getName(): String = "ODbL 1.0"

    /**
     * The text is a constant, so the context the library passes is never read.
     */
    override fun readSummaryTextFromResources(context: Context): String = SUMMARY

    /**
     * The full text is the summary plus the licence URL, so both views of the dialog agree.
     */
    override fun readFullTextFromResources(context: Context): String = SUMMARY + "\n\nFull text: " + URL

    override fun getVersion(): String = "1.0"

    override fun getUrl(): String = URL

    private companion object {
        const val URL = "https://opendatacommons.org/licenses/odbl/1-0/"
        const val SUMMARY = "This data is made available under the Open Database License: " + URL +
            ". Any rights in individual contents of the database are licensed under the Database Contents License: " +
            "https://opendatacommons.org/licenses/dbcl/1-0/"
    }
}
