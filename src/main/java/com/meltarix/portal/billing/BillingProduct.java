/*
 * Names the products a purchase can unlock and matches store SKUs to them by case-insensitive
 * substring.
 */
package com.meltarix.portal.billing;

import java.util.Locale;

/**
 * The products a subscription can unlock.
 */
public enum BillingProduct {
    /**
     * No advertising.
     */
    ADFREE("adfree");

    private final String skuMarker;

    BillingProduct(final String skuMarker) {
        this.skuMarker = skuMarker;
    }

    /**
     * True when the store SKU is one of this product's.
     */
    public boolean matches(final String sku) {
        // For example, "Premium_ADFREE_yearly" matches ADFREE; a null SKU matches nothing.
        return sku != null && sku.toLowerCase(Locale.ROOT).contains(skuMarker);
    }
}
