/*
 * Holds the platform Patterns.WEB_URL regex so it can be handed out as an injected object.
 */
package com.meltarix.portal.android.mail.compose.helper

import android.util.Patterns

import java.util.regex.Pattern

/**
 * The pattern of web addresses that are turned into links in a mail.
 */
class WebUrlPattern {
    val webUrlMatcher: Pattern = Patterns.WEB_URL
}
