/*
 * Tags a tracking source; each label reads like "source=install".
 */
package com.meltarix.portal.android.mail.login.tracking

enum class Source(labelValue: String) {
    INSTALL("install"), SETTINGS("settings");

    val label: String = "source=$labelValue"
}
