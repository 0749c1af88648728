/*
 * Matched case-insensitively by name from configuration; unmatched names become NONE.
 */
package com.meltarix.portal.android.inapppurchase.data

/**
 * The crown shown on a product card.
 */
enum class CrownType {
    NONE,
    SILVER,
    GOLD
}
