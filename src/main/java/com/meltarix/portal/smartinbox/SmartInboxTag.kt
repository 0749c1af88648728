/*
 * Each constant pairs a smart inbox category with the lowercase tag name used when searching.
 */
package com.meltarix.portal.smartinbox

/**
 * The server's smart inbox categories of a mail; [value] is the tag name in search conditions.
 */
enum class SmartInboxTag(val value: String) {
    NEWSLETTER("newsletter"),
    SHOPPING("shopping"),
    SOCIAL_MEDIA("socialmedia"),
    DATING("dating")
}
