/*
 * Exposes the static parsing and friendly-name methods of Address through an injectable instance
 * that Dagger may reuse.
 */
package com.meltarix.portal.helper;

import dagger.Reusable;

@Reusable
public class AddressWrapper {

    public Address[] parseUnencoded(String addressList) {
        return Address.parseUnencoded(addressList);
    }

    public String getFriendlyNames(Address[] addresses) {
        return Address.getFriendlyNames(addresses);
    }
}
