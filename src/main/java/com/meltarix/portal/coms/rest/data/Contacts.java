/*
 * Wraps the list held under the JSON key "contact". The list starts empty and setContact turns
 * null into an empty list. getContact returns the live list, which is never null once set that
 * way.
 */
package com.meltarix.portal.coms.rest.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the contacts service's address book: {"contact": [ … ]}. The page is full when it
 * holds as many contacts as were asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Contacts {

    @JsonProperty("contact")
    private List<Contact> contact = new ArrayList<>();

    public List<Contact> getContact() {
        return contact;
    }

    public void setContact(List<Contact> contact) {
        this.contact = contact == null ? new ArrayList<>() : contact;
    }
}
