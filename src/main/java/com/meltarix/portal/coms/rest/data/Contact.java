/*
 * Holds one contact as Jackson maps the contacts service's JSON onto it. Each field is bound to
 * the JSON key named in its @JsonProperty, and ignoreUnknown lets keys with no matching field pass
 * without an error. Scalar fields stay null when their key is absent. The four TypedValue lists
 * start empty, so a contact whose JSON lacks one of them still has a list to iterate. The list
 * setters also swap null for a new empty list.
 */
package com.meltarix.portal.coms.rest.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact of the contacts service. {@code uri} identifies it on the server and becomes the
 * source id of the raw contact on the device.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Contact {

    /** A typed value: an e-mail address, phone number or postal address with its kind. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TypedValue {
        /** "home", "work", "mobile", "fax", "other" … */
        @JsonProperty("type")
        private String type;
        /**
         * This is the raw text of the entry; nothing in this class checks it against its type.
         */
        @JsonProperty("value")
        private String value;

        /**
         * Jackson needs this no-argument constructor to create a TypedValue while reading.
         * Declaring the two-argument constructor removes Java's default one, so this one must
         * stay.
         */
        public TypedValue() {
        }

        public TypedValue(String type, String value) {
            this.type = type;
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @JsonProperty("uri")
    private String uri;
    @JsonProperty("displayName")
    private String displayName;
    @JsonProperty("firstName")
    private String firstName;
    @JsonProperty("middleName")
    private String middleName;
    @JsonProperty("lastName")
    private String lastName;
    @JsonProperty("nickName")
    private String nickName;
    @JsonProperty("company")
    private String company;
    @JsonProperty("jobTitle")
    private String jobTitle;
    /**
     * The birthday is kept as the string the server sends; this class does no date parsing.
     */
    @JsonProperty("birthday")
    private String birthday;
    @JsonProperty("note")
    private String note;
    /**
     * The list starts empty, so a contact whose JSON has no "emails" key returns an empty list
     * rather than null. The same holds for the three lists below.
     */
    @JsonProperty("emails")
    private List<TypedValue> emails = new ArrayList<>();
    @JsonProperty("phoneNumbers")
    private List<TypedValue> phoneNumbers = new ArrayList<>();
    @JsonProperty("addresses")
    private List<TypedValue> addresses = new ArrayList<>();
    @JsonProperty("urls")
    private List<TypedValue> urls = new ArrayList<>();

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this contact.
     */
    public List<TypedValue> getEmails() {
        return emails;
    }

    /**
     * A null argument becomes a new empty list, so getEmails does not return null after this call.
     * A non-null list is kept as given, without copying.
     */
    public void setEmails(List<TypedValue> emails) {
        this.emails = emails == null ? new ArrayList<>() : emails;
    }

    public List<TypedValue> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(List<TypedValue> phoneNumbers) {
        this.phoneNumbers = phoneNumbers == null ? new ArrayList<>() : phoneNumbers;
    }

    public List<TypedValue> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<TypedValue> addresses) {
        this.addresses = addresses == null ? new ArrayList<>() : addresses;
    }

    public List<TypedValue> getUrls() {
        return urls;
    }

    /**
     * As with the other list setters, passing null leaves urls as an empty list rather than null.
     */
    public void setUrls(List<TypedValue> urls) {
        this.urls = urls == null ? new ArrayList<>() : urls;
    }
}
