/*
 * Holds an address with an optional display name; an empty name always becomes null. Instances
 * come either from parsing with the Android Rfc822Tokenizer or from the two-string constructor.
 * toString writes an instance back through Rfc822Token, so names that need quotes get them. The
 * static helpers work on arrays: they parse a list, join display names, or join the full forms
 * with ", ".
 */
package com.meltarix.portal.helper;

import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;

import java.util.ArrayList;
import java.util.List;

/**
 * One mail address with its optional display name, parsed from and written to the RFC 822 form
 * ("Name &lt;user@example.org&gt;").
 */
public class Address {

    private final String address;
    private final String personal;

    public Address(String address, String personal) {
        this.address = address;
        // Turning "" into null lets toFriendly and toString test only for null.
        this.personal = TextUtils.isEmpty(personal) ? null : personal;
    }

    /**
     * Parses the first address of an RFC 822 string; with nothing to parse, the string itself is
     * taken as the address.
     */
    public Address(String rfc822Address) {
        // Only the first token is kept, so a string holding two comma-separated addresses yields
        // just the first. With no token at all, the raw input becomes the address, so a null input
        // leaves address null.
        Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(rfc822Address == null ? "" : rfc822Address);
        if (tokens.length > 0) {
            this.address = tokens[0].getAddress();
            this.personal = TextUtils.isEmpty(tokens[0].getName()) ? null : tokens[0].getName();
        } else {
            this.address = rfc822Address;
            this.personal = null;
        }
    }

    public String getAddress() {
        return address;
    }

    public String getPersonal() {
        return personal;
    }

    /**
     * The display name when there is one, else the address.
     */
    public CharSequence toFriendly() {
        return personal != null ? personal : address;
    }

    @Override
    public String toString() {
        if (personal != null) {
            // Rfc822Token builds the "Name <address>" form and quotes the name when it needs
            // quoting.
            return new Rfc822Token(personal, address, null).toString();
        }
        return address == null ? "" : address;
    }

    /**
     * Parses a comma separated list of addresses that is not MIME encoded; null or empty input
     * gives an empty array.
     */
    public static Address[] parseUnencoded(String addressList) {
        List<Address> addresses = new ArrayList<>();
        if (!TextUtils.isEmpty(addressList)) {
            for (Rfc822Token token : Rfc822Tokenizer.tokenize(addressList)) {
                String address = token.getAddress();
                // Tokens without an address, such as a lone name, are dropped instead of producing
                // an Address with an empty address.
                if (!TextUtils.isEmpty(address)) {
                    addresses.add(new Address(address, token.getName()));
                }
            }
        }
        return addresses.toArray(new Address[0]);
    }

    public static String getFriendlyNames(Address[] addresses) {
        if (addresses == null) {
            return null;
        }
        List<CharSequence> names = new ArrayList<>();
        for (Address address : addresses) {
            // Example: one entry named Ann and one bare address give "Ann, " followed by that
            // address. An empty array gives "", and a null array gives null.
            names.add(address.toFriendly());
        }
        return TextUtils.join(", ", names);
    }

    public static String toString(Address[] addresses) {
        if (addresses == null) {
            return null;
        }
        // TextUtils.join calls each element's toString, so named entries appear in the "Name
        // <address>" form.
        return TextUtils.join(", ", addresses);
    }
}
