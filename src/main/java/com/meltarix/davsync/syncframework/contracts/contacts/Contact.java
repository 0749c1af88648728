/*
 * Marker interface for contact nodes; TYPE gives its class token.
 */
package com.meltarix.davsync.syncframework.contracts.contacts;

/**
 * A contact, a child of an {@link Addressbook}.
 */
public interface Contact
{
    Class<Contact> TYPE = Contact.class;
}
