/*
 * Decides ad visibility anew on each call and caches nothing. isAdfree builds a fresh
 * BillingUserInventory from the application component's context and then asks the pay-mail
 * manager; shouldShowAds is its negation.
 */
package com.meltarix.portal.ads;

import com.meltarix.portal.billing.BillingProduct;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.injection.ApplicationComponent;
import com.meltarix.portal.injection.ComponentProvider;

import javax.inject.Inject;

/**
 * Decides whether advertising is shown: not for a user who bought the ad-free subscription (as the
 * billing client reported it) or who is a pay-mail customer.
 */
public class AdController {

    @Inject
    public AdController() {
    }

    public static boolean isAdfree() {
        final ApplicationComponent component = ComponentProvider.getApplicationComponent();
        // The inventory is checked first; the pay-mail lookup runs only when no ad-free product is
        // held.
        final boolean boughtAdFree = new BillingUserInventory(component.getApplicationContext())
                .hasProduct(BillingProduct.ADFREE);
        return boughtAdFree || component.getPayMailManager().isPayMailCustomer();
    }

    public boolean shouldShowAds() {
        return !isAdfree();
    }
}
