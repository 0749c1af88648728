/*
 * Stores and reads one account's user-data fields in a preferences file shared by all accounts.
 * Every key is the account's UUID followed by a fixed suffix, which keeps accounts from clashing.
 * storeUserData writes all eight fields in one batch, the getters read them back one at a time,
 * and cleanAccountData removes the same eight keys. No values are held in memory; every call goes
 * to the preferences.
 */
package com.meltarix.portal.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.mail.contracts.AccountCleaningData;
import com.meltarix.portal.android.mail.contracts.AccountDataHolder;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.responses.UserDataResponse;

/**
 * Keeps the user data of one account that the user-data service ("MobSI") returned: name, birth
 * date, gender, address, hashed account id and the ad opt-out flag.
 */
public class MobsiManager implements AccountDataHolder {

    /**
     * One file holds all accounts. Per-account separation comes only from the key prefix built by
     * key().
     */
    private static final String PREFS = "MobsiUserData";
    private static final String FIRST_NAME = ".firstName";
    private static final String LAST_NAME = ".lastName";
    private static final String BIRTHDATE = ".birthdate";
    private static final String GENDER = ".gender";
    private static final String ZIP_CODE = ".zipCode";
    private static final String ADDRESS_COUNTRY_ISO = ".addressCountryIso";
    private static final String HASHED_ACCOUNT_ID = ".hashedAccountId";
    private static final String TGP_OPT_OUT = ".tgpOptOut";

    /**
     * Every key is prefixed with this value. Two instances built with the same UUID therefore read
     * and write the same entries.
     */
    private final String accountUuid;

    /**
     * Keeps only the UUID, so later changes to the Account object do not affect this instance.
     */
    public MobsiManager(Account account) {
        this(account.getUuid());
    }

    public MobsiManager(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public void storeUserData(UserDataResponse userData) {
        // Passing null to putString removes that key, so a field missing from the response reads
        // back as "" afterwards. apply updates memory at once and writes to disk in the
        // background.
        getPreferences().edit()
                .putString(key(FIRST_NAME), userData.getFirstName())
                .putString(key(LAST_NAME), userData.getLastName())
                .putString(key(BIRTHDATE), userData.getBirthdate())
                .putString(key(GENDER), userData.getGender())
                .putString(key(ZIP_CODE), userData.getZipCode())
                .putString(key(ADDRESS_COUNTRY_ISO), userData.getAddressCountryIso())
                .putString(key(HASHED_ACCOUNT_ID), userData.getHashedAccountId())
                .putInt(key(TGP_OPT_OUT), userData.getTgpOptOut())
                .apply();
    }

    public String getFirstName() {
        return getString(FIRST_NAME);
    }

    public String getLastName() {
        return getString(LAST_NAME);
    }

    public String getBirthdate() {
        return getString(BIRTHDATE);
    }

    public Gender getGender() {
        // Goes through Gender.fromString. A gender that was never stored arrives there as "" and
        // becomes UNKNOWN.
        return Gender.fromString(getString(GENDER));
    }

    public String getZipCode() {
        return getString(ZIP_CODE);
    }

    public String getAddressCountryIso() {
        return getString(ADDRESS_COUNTRY_ISO);
    }

    public String getHashedAccountId() {
        return getString(HASHED_ACCOUNT_ID);
    }

    /**
     * Returns errorValue only when no opt-out has been stored for this account, so callers can
     * tell that case apart from a stored value.
     */
    public int getTGPOptOut(int errorValue) {
        return getPreferences().getInt(key(TGP_OPT_OUT), errorValue);
    }

    /**
     * A removed account's user data is forgotten.
     */
    @Override
    public void cleanAccountData(Context context, AccountCleaningData cleaningData) {
        // Removes exactly the eight keys that storeUserData writes. Adding a field means adding it
        // to both lists.
        getPreferences().edit()
                .remove(key(FIRST_NAME))
                .remove(key(LAST_NAME))
                .remove(key(BIRTHDATE))
                .remove(key(GENDER))
                .remove(key(ZIP_CODE))
                .remove(key(ADDRESS_COUNTRY_ISO))
                .remove(key(HASHED_ACCOUNT_ID))
                .remove(key(TGP_OPT_OUT))
                .apply();
    }

    private String getString(String name) {
        // A missing key comes back as "" rather than null.
        String value = getPreferences().getString(key(name), null);
        return value == null ? "" : value;
    }

    private String key(String name) {
        // For example, UUID "u1" with FIRST_NAME gives the key "u1.firstName".
        return accountUuid + name;
    }

    private SharedPreferences getPreferences() {
        // Looks the file up through the application component on each call, so an instance holds
        // no Context reference.
        return ComponentProvider.getApplicationComponent().getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
