/*
 * Marker interface for the address book node. ID is a fixed StringId typed by TYPE, so it equals
 * any other StringId of Addressbook with the same string.
 */
package com.meltarix.davsync.syncframework.contracts.contacts;

import com.meltarix.davsync.syncframework.defaults.StringId;
import com.meltarix.davsync.syncframework.model.Id;

/**
 * The address book of an account, the root of its contacts.
 */
public interface Addressbook
{
    Class<Addressbook> TYPE = Addressbook.class;

    /**
     * The id of the address book; an account has one, so all share this id.
     */
    Id<Addressbook> ID = new StringId<>(TYPE, "addressbook");
}
