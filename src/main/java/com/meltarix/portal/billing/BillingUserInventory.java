/*
 * Stores the user's purchase state in private shared preferences: owned products as a set of enum
 * names, the purchased SKUs, an acknowledgement flag and the time of the last update. Every write
 * is applied asynchronously. needsUpdate tells callers when an hourly refresh from the billing
 * client is due.
 */
package com.meltarix.portal.billing;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * What the user has bought, as the billing client last reported it, kept in preferences. Nothing
 * is owned until the billing client reports a purchase.
 */
public class BillingUserInventory {

    private static final String PREFERENCES = "billing_user_inventory";
    private static final String KEY_PRODUCTS = "products";
    private static final String KEY_PURCHASED_SKU = "purchasedSku";
    private static final String KEY_ALL_PURCHASED_SKUS = "allPurchasedProductSku";
    private static final String KEY_ACKNOWLEDGED = "acknowledgementDone";
    private static final String KEY_LAST_UPDATE = "lastUpdate";
    private static final long UPDATE_INTERVAL_MS = TimeUnit.HOURS.toMillis(1);

    private final SharedPreferences preferences;

    @Inject
    public BillingUserInventory(final Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean hasProduct(final BillingProduct product) {
        // Products are matched by enum name, so a renamed constant would no longer be found in
        // stored inventories.
        return getProducts().contains(product.name());
    }

    public void addProduct(final BillingProduct product) {
        // The set that SharedPreferences returns must not be changed in place, so getProducts
        // hands out a copy and the edited copy is written back whole.
        final Set<String> products = getProducts();
        products.add(product.name());
        preferences.edit().putStringSet(KEY_PRODUCTS, products).apply();
    }

    public void removeProduct(final BillingProduct product) {
        final Set<String> products = getProducts();
        products.remove(product.name());
        preferences.edit().putStringSet(KEY_PRODUCTS, products).apply();
    }

    public void removeAllProducts() {
        // Clears the owned products and the current SKU but keeps the list of all SKUs, the
        // acknowledgement flag and the update time.
        preferences.edit().remove(KEY_PRODUCTS).remove(KEY_PURCHASED_SKU).apply();
    }

    public String getPurchasedSku() {
        return preferences.getString(KEY_PURCHASED_SKU, "");
    }

    public void setPurchasedSku(final String sku) {
        preferences.edit().putString(KEY_PURCHASED_SKU, sku).apply();
    }

    /**
     * The SKUs of all purchases, comma-separated.
     */
    public String getAllPurchasedProductSku() {
        return preferences.getString(KEY_ALL_PURCHASED_SKUS, "");
    }

    public void setAllPurchasedProductSku(final String skus) {
        preferences.edit().putString(KEY_ALL_PURCHASED_SKUS, skus).apply();
    }

    public void setAcknowledgementDone() {
        preferences.edit().putBoolean(KEY_ACKNOWLEDGED, true).apply();
    }

    /**
     * True when the last update from the billing client is more than an hour old.
     */
    public boolean needsUpdate() {
        final long lastUpdate = preferences.getLong(KEY_LAST_UPDATE, 0L);
        final long now = System.currentTimeMillis();
        // An update is due after more than an hour, when nothing was stored yet (0), or when the
        // clock reads earlier than the stored time. With the last update at 10:00, now 10:30 gives
        // false and 11:00:01 gives true.
        return now < lastUpdate || now - lastUpdate > UPDATE_INTERVAL_MS;
    }

    public void setUpdatedNow() {
        preferences.edit().putLong(KEY_LAST_UPDATE, System.currentTimeMillis()).apply();
    }

    private Set<String> getProducts() {
        // Returns a copy that callers may change freely; a missing key gives an empty set.
        return new HashSet<>(preferences.getStringSet(KEY_PRODUCTS, new HashSet<>()));
    }
}
