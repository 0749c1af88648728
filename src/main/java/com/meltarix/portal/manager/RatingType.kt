/*
 * Plain constants for the three rating modes, with no parsing or default attached.
 */
package com.meltarix.portal.manager

/**
 * How the app asks for a rating: not at all, with its own dialog, or with the store's in-app review.
 */
enum class RatingType {
    NONE,
    DIALOG,
    IN_APP
}
