/*
 * Parses a personal agent context JSON string once, at construction, into per-service endpoint
 * URIs, access-token hints and feature flags, and serves them through PacExposer plus several
 * extra getters. The constructor stores the raw text and calls initSettings, which fills the
 * fields through getValue, getOptionalValue, setPayMailFlags and setMobsiBaseUri; each of these
 * reparses the stored string via getPersonalAgentContext. An absent service object yields null,
 * but a present object lacking a field read by getValue makes the constructor throw JSONException.
 * After construction nothing writes the fields, so the getters return what was parsed, apart from
 * a few fixed or filtered answers.
 */
package com.meltarix.portal.android.lib.rest;

import androidx.annotation.Keep;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Wrapper that parses the contents of the PAC in JSON format to make it queriable.
 */
@Keep
@SuppressWarnings("deprecation")
public class PersonalAgentContext implements Serializable, PacExposer {

    /**
     * Fixes the serialized form's version; with no transient fields, the stream carries
     * pacsContent and every parsed field, so deserializing restores the values without running the
     * constructor or reparsing.
     */
    private static final long serialVersionUID = 512831714642949882L;

    /**
     * Top-level keys: most name a service object whose fields are read below, while paymail and
     * showAdvertising are scalar values at the root.
     */
    private static final String JSON_PUSH = "Push";
    private static final String JSON_CLOUD_PUSH = "CloudPush";
    private static final String JSON_NGCC = "NGCC";
    private static final String JSON_PAYMAIL = "paymail";
    private static final String JSON_SHOW_ADVERTISING = "showAdvertising";
    private static final String JSON_PGP_ACCOUNTID = "pgpAccountId";
    /**
     * Read inside MobSI.UserData by setMobsiBaseUri, not at the root.
     */
    private static final String ACCOUNT_ID = "accountId";

    private static final String JSON_PHOTO_ALBUM = "PhotoAlbum";
    private static final String JSON_PGP = "PGP";
    private static final String JSON_PGPDIRECTORY = "PGPDirectory";
    private static final String JSON_SMART_DRIVE = "SmartDrive";
    private static final String JSON_RESTFS = "RestFS";
    private static final String JSON_MAIL_INFO = "mailInfo";
    private static final String ADDRESSBOOK_URI = "addressbookURI";
    private static final String JSON_MAIL_ACCOUNT_INFO = "mailAccountInfo";
    private static final String JSON_MOB_SI = "MobSI";
    private static final String USER_DATA = "UserData";
    private static final String JSON_NEWS = "News";
    private static final String JSON_PERMISSION_SERVICE = "PermissionLifecycle";
    private static final String JSON_SHARING = "Sharing";
    private static final String JSON_TRACK_AND_TRACE_V3 = "TrackAndTraceV3";
    private static final String JSON_TRACO = "Traco";
    private static final String JSON_ENERGY = "Energy";
    private static final String JSON_NEWSLETTERS = "Newsletters";
    private static final String JSON_ONE_INBOX = "OneInbox";
    private static final String JSON_ORDERS = "Orders";
    private static final String JSON_SOCIAL_MEDIA = "SocialMedia";
    private static final String JSON_INCREASE_CLOUD_QUOTA = "IncreaseCloudQuota";
    private static final String JSON_MAGAZINE = "Magazine";
    private static final String JSON_OPEN_OFFICE_VIEWER = "OpenOfficeViewer";
    private static final String JSON_PERMISSION_PLAY_OUT = "PermissionPlayOut";
    private static final String JSON_POST_AVISE = "PostAvise";
    private static final String JSON_SM_ADI = "SmAdi";
    private static final String JSON_USER_ID_OBFUSCATION = "UserIdObfuscation";

    /**
     * A present TrustedDialog object needs both siegelLogo and brandLogo, since both are read with
     * getValue.
     */
    private static final String TRUSTED_DIALOG = "TrustedDialog";
    private static final String TRUSTED_DIALOG_SIEGEL_LOGO = "siegelLogo";
    private static final String TRUSTED_DIALOG_BRAND_LOGO = "brandLogo";

    /**
     * Whenever the EmigService object is present, it must contain both domainsTopTrustedURI and
     * emigTrustClassificationURI, because both are required lookups.
     */
    private static final String EMIG_SERVICE = "EmigService";
    private static final String EMIG_SERVICE_URI_TOP_ALL = "domainsTopTrustedURI";
    private static final String EMIG_SERVICE_URI_TRUSTED_CLASSIFICATION = "emigTrustClassificationURI";

    private static final String INTERCEPTION_SERVICE = "Interception";
    /**
     * Same key text as JSON_SERVICE_URI and JSON_PGP_SERVICE_URI; the separate constants only
     * group names by service.
     */
    private static final String INTERCEPTION_SERVICE_URI = "serviceURI";

    private static final String CORE_DATA_URI = "coreDataURI";
    private static final String CORE_BASE_URI = "coreBaseURI";
    private static final String CORE_DOWNLOAD_URI = "coreDownloadURI";
    private static final String CORE_UPLOAD_URI = "coreUploadURI";
    private static final String BATCH_UPDATE_URI = "batchUpdateURI";
    private static final String MAIL_SUBMISSION_URI = "mailSubmissionURI";

    private static final String JSON_DOMAIN_SERVICE = "DomainService";

    /**
     * Field names shared across service objects: getValue(JSON_NEWS, JSON_BASE_URI) reads
     * News.baseURI, and the same key in Push gives pushBaseUri.
     */
    private static final String JSON_SERVICE_URI = "serviceURI";
    private static final String JSON_BASE_URI = "baseURI";
    private static final String JSON_SUBSCRIPTION_URI = "subscriptionURI";
    private static final String JSON_SHARING_URI = "sharingURI";
    private static final String JSON_STATUS_URI = "statusURI";
    private static final String JSON_WEBPAGE_URI = "webpageURI";
    private static final String JSON_SERVICE_TARGET = "serviceTarget";
    private static final String JSON_AT_HINT = "atHint";
    private static final String JSON_IS_ACTIVE = "isActive";
    private static final String JSON_TESTGROUP = "testgroup";

    /**
     * Both news push URIs live in the Push object, not in News, and are required there whenever
     * Push exists.
     */
    private static final String PUSH_NEWS_SUBSCRIPTION_URI = "newsSubscriptionURI";
    private static final String PUSH_NEWS_KEEP_ALIVE_URI = "newsSubscriptionKeapAliveURI";

    private static final String JSON_EXTERNAL_URI = "externalURI";

    /**
     * Equal in text to JSON_SERVICE_URI and JSON_BASE_URI, so PGP lookups use the same keys as the
     * other services.
     */
    private static final String JSON_PGP_SERVICE_URI = "serviceURI";
    private static final String JSON_PGP_BASE_URI = "baseURI";
    private static final String CONTACT_INFO = "contactInfo";

    /**
     * The raw JSON text, kept for the object's life; every lookup reparses it through
     * getPersonalAgentContext instead of holding a parsed JSONObject.
     */
    private final String pacsContent;
    /**
     * Written only during construction by initSettings and its helpers; getters return these
     * values unchanged, except getPgpServiceUri, which filters.
     */
    private String pushBaseUri;
    private String cloudPushBaseUri;
    private String pushBaseServiceUri;
    private String pushSubscriptionUri;
    private String mailSubmissionUri;
    private String photoAlbumBaseUri;
    private String smartDriveCoreBaseUri;
    private String smartDriveServiceUri;
    private String smartDriveCoreDataUri;
    private String smartDriveCoreDownloadUri;
    private String smartDriveCoreUploadUri;
    private String restFSBaseURI;
    private String restFSServiceURI;
    private String cloudExternalURI;
    private String mobsiBaseUri;
    private String batchUpdateUri;
    private String mailServiceBaseUri;
    private String accountInfoBaseUri;

    private String domainServiceServiceUri;
    private String domainServicebaseUri;
    private String addressBookUri;
    private String emigTrustClassificationUri;
    private String emigTopAllUri;
    private String siegelLogo;
    private String brandLogo;
    private String showAdvertising;

    private boolean isPaymail;
    private String pgpServiceUri;
    private String pgpAccountId;
    private String pgpDirectoryBaseUri;

    private String interceptionUri;

    private String pushNewsSubscriptionUri;
    private String pushNewsKeepAliveUri;
    private String newsBaseUri;
    private String permissionServiceUri;
    private String sharingUri;
    private String trackAndTraceV3ServiceUri;
    private String tracoUri;
    private String accountInfoAtHint;
    private String cloudPushAtHint;
    private String pushAtHint;
    private String mailServiceAtHint;
    private String mobsiAtHint;
    private String newsAtHint;
    private String interceptionAtHint;
    private String permissionServiceAtHint;
    private String pgpServiceAtHint;
    private String pgpDirectoryAtHint;
    private String restFSAtHint;
    private String restFsServiceTarget;
    private String trackAndTraceV3AtHint;
    /**
     * Flag fields such as this are Strings: getString turns a JSON true into the text "true", and
     * an absent key leaves null, so callers compare text rather than test a boolean.
     */
    private String trackAndTraceV3IsActive;
    private String tracoAtHint;
    private String energyIsActive;
    private String newslettersIsActive;
    private String oneInboxIsActive;
    private String oneInboxTestgroup;
    private String ordersIsActive;
    private String socialMediaIsActive;
    private String socialMediaTestgroup;
    private String increaseCloudQuotaUri;
    private String increaseCloudQuotaAtHint;
    private String magazineUri;
    private String magazineAtHint;
    private String openOfficeViewerBaseUri;
    private String openOfficeViewerAtHint;
    private String permissionPlayOutUri;
    private String permissionPlayOutAtHint;
    private String postAviseStatusUri;
    private String postAviseWebpageUri;
    private String postAviseAtHint;
    private String smAdiBaseUri;
    private String smAdiAtHint;
    private String userIdObfuscationBaseUri;
    private String userIdObfuscationAtHint;

    /**
     * Parsing is eager, so a JSONException from a required field, or the IllegalStateException
     * from a non-object root, escapes here and no instance is created.
     */
    public PersonalAgentContext(String pacsContent) throws JSONException {
        this.pacsContent = pacsContent;
        initSettings();
    }

    /**
     * Each lookup reparses pacsContent, so the 72 getValue and getOptionalValue calls here, plus
     * the two helpers, parse the string more than seventy times; parse cost grows with document
     * size and with the number of keys read.
     */
    private void initSettings() throws JSONException {
        // Root-level scalars are read first; a paymail value that getBoolean cannot read as a
        // boolean makes construction fail before any URI is parsed.
        setPayMailFlags();

        // Required lookup: with {"Push":{"baseURI":"u"}} this sets pushBaseUri to "u", but the
        // Push serviceURI read two steps later finds no such field, getString throws
        // JSONException, and construction fails; with no Push key, the Push fields here stay null.
        pushBaseUri = getValue(JSON_PUSH, JSON_BASE_URI);

        cloudPushBaseUri = getValue(JSON_CLOUD_PUSH, JSON_BASE_URI);

        pushBaseServiceUri = getValue(JSON_PUSH, JSON_SERVICE_URI);

        pushSubscriptionUri = getValue(JSON_PUSH, JSON_SUBSCRIPTION_URI);

        // mailInfo supplies three required fields here and below (mailSubmissionURI, baseURI,
        // batchUpdateURI) plus an optional atHint.
        mailSubmissionUri = getValue(JSON_MAIL_INFO, MAIL_SUBMISSION_URI);
        mailServiceBaseUri = getValue(JSON_MAIL_INFO, JSON_BASE_URI);

        photoAlbumBaseUri = getValue(JSON_PHOTO_ALBUM, JSON_BASE_URI);

        // A present SmartDrive object must carry all five fields read here; one missing key fails
        // the whole parse.
        smartDriveCoreBaseUri = getValue(JSON_SMART_DRIVE, CORE_BASE_URI);
        smartDriveServiceUri = getValue(JSON_SMART_DRIVE, JSON_SERVICE_URI);
        smartDriveCoreDataUri = getValue(JSON_SMART_DRIVE, CORE_DATA_URI);
        smartDriveCoreDownloadUri = getValue(JSON_SMART_DRIVE, CORE_DOWNLOAD_URI);
        smartDriveCoreUploadUri = getValue(JSON_SMART_DRIVE, CORE_UPLOAD_URI);

        restFSBaseURI = getValue(JSON_RESTFS, JSON_BASE_URI);
        restFSServiceURI = getValue(JSON_RESTFS, JSON_SERVICE_URI);

        cloudExternalURI = getValue(JSON_NGCC, JSON_EXTERNAL_URI);

        // MobSI is read through a helper because its value sits two levels deep rather than
        // directly under the service object.
        setMobsiBaseUri();

        batchUpdateUri = getValue(JSON_MAIL_INFO, BATCH_UPDATE_URI);
        accountInfoBaseUri = getValue(JSON_MAIL_ACCOUNT_INFO, JSON_BASE_URI);

        // Read from the contactInfo object, whose key constant lacks the JSON_ prefix but is used
        // the same way.
        addressBookUri = getValue(CONTACT_INFO, ADDRESSBOOK_URI);

        domainServiceServiceUri = getValue(JSON_DOMAIN_SERVICE, JSON_SERVICE_URI);
        domainServicebaseUri = getValue(JSON_DOMAIN_SERVICE, JSON_BASE_URI);

        emigTopAllUri = getValue(EMIG_SERVICE, EMIG_SERVICE_URI_TOP_ALL);
        emigTrustClassificationUri = getValue(EMIG_SERVICE, EMIG_SERVICE_URI_TRUSTED_CLASSIFICATION);

        siegelLogo = getValue(TRUSTED_DIALOG, TRUSTED_DIALOG_SIEGEL_LOGO);
        brandLogo = getValue(TRUSTED_DIALOG, TRUSTED_DIALOG_BRAND_LOGO);

        pgpServiceUri = getValue(JSON_PGP, JSON_PGP_SERVICE_URI);
        // pgpAccountId sits inside the PGP object and is required there, unlike the root-level
        // keys read by setPayMailFlags.
        pgpAccountId = getValue(JSON_PGP, JSON_PGP_ACCOUNTID);
        // PGPDirectory is a separate top-level object from PGP, so either may be present alone.
        pgpDirectoryBaseUri = getValue(JSON_PGPDIRECTORY, JSON_PGP_BASE_URI);

        interceptionUri = getValue(INTERCEPTION_SERVICE, INTERCEPTION_SERVICE_URI);

        pushNewsSubscriptionUri = getValue(JSON_PUSH, PUSH_NEWS_SUBSCRIPTION_URI);
        pushNewsKeepAliveUri = getValue(JSON_PUSH, PUSH_NEWS_KEEP_ALIVE_URI);

        newsBaseUri = getValue(JSON_NEWS, JSON_BASE_URI);
        // The PermissionLifecycle object's baseURI feeds permissionServiceUri, so
        // getPermissionServiceUri returns a baseURI value.
        permissionServiceUri = getValue(JSON_PERMISSION_SERVICE, JSON_BASE_URI);

        sharingUri = getValue(JSON_SHARING, JSON_SHARING_URI);

        trackAndTraceV3ServiceUri = getValue(JSON_TRACK_AND_TRACE_V3, JSON_SERVICE_URI);
        // Traco's URI comes from its baseURI key, although the getter is named getTracoUri.
        tracoUri = getValue(JSON_TRACO, JSON_BASE_URI);

        // The access-token hints and the feature flags are optional within their service's object.
        accountInfoAtHint = getOptionalValue(JSON_MAIL_ACCOUNT_INFO, JSON_AT_HINT);
        cloudPushAtHint = getOptionalValue(JSON_CLOUD_PUSH, JSON_AT_HINT);
        pushAtHint = getOptionalValue(JSON_PUSH, JSON_AT_HINT);
        mailServiceAtHint = getOptionalValue(JSON_MAIL_INFO, JSON_AT_HINT);
        mobsiAtHint = getOptionalValue(JSON_MOB_SI, JSON_AT_HINT);
        newsAtHint = getOptionalValue(JSON_NEWS, JSON_AT_HINT);
        interceptionAtHint = getOptionalValue(INTERCEPTION_SERVICE, JSON_AT_HINT);
        permissionServiceAtHint = getOptionalValue(JSON_PERMISSION_SERVICE, JSON_AT_HINT);
        pgpServiceAtHint = getOptionalValue(JSON_PGP, JSON_AT_HINT);
        pgpDirectoryAtHint = getOptionalValue(JSON_PGPDIRECTORY, JSON_AT_HINT);
        restFSAtHint = getOptionalValue(JSON_RESTFS, JSON_AT_HINT);
        restFsServiceTarget = getOptionalValue(JSON_RESTFS, JSON_SERVICE_TARGET);
        trackAndTraceV3AtHint = getOptionalValue(JSON_TRACK_AND_TRACE_V3, JSON_AT_HINT);
        trackAndTraceV3IsActive = getOptionalValue(JSON_TRACK_AND_TRACE_V3, JSON_IS_ACTIVE);
        tracoAtHint = getOptionalValue(JSON_TRACO, JSON_AT_HINT);
        energyIsActive = getOptionalValue(JSON_ENERGY, JSON_IS_ACTIVE);
        newslettersIsActive = getOptionalValue(JSON_NEWSLETTERS, JSON_IS_ACTIVE);
        oneInboxIsActive = getOptionalValue(JSON_ONE_INBOX, JSON_IS_ACTIVE);
        oneInboxTestgroup = getOptionalValue(JSON_ONE_INBOX, JSON_TESTGROUP);
        ordersIsActive = getOptionalValue(JSON_ORDERS, JSON_IS_ACTIVE);
        socialMediaIsActive = getOptionalValue(JSON_SOCIAL_MEDIA, JSON_IS_ACTIVE);
        socialMediaTestgroup = getOptionalValue(JSON_SOCIAL_MEDIA, JSON_TESTGROUP);
        // Unlike the URIs above, these service URIs are optional as well, so a present
        // IncreaseCloudQuota object without baseURI gives null instead of failing construction.
        increaseCloudQuotaUri = getOptionalValue(JSON_INCREASE_CLOUD_QUOTA, JSON_BASE_URI);
        increaseCloudQuotaAtHint = getOptionalValue(JSON_INCREASE_CLOUD_QUOTA, JSON_AT_HINT);
        magazineUri = getOptionalValue(JSON_MAGAZINE, JSON_BASE_URI);
        magazineAtHint = getOptionalValue(JSON_MAGAZINE, JSON_AT_HINT);
        openOfficeViewerBaseUri = getOptionalValue(JSON_OPEN_OFFICE_VIEWER, JSON_BASE_URI);
        openOfficeViewerAtHint = getOptionalValue(JSON_OPEN_OFFICE_VIEWER, JSON_AT_HINT);
        permissionPlayOutUri = getOptionalValue(JSON_PERMISSION_PLAY_OUT, JSON_BASE_URI);
        permissionPlayOutAtHint = getOptionalValue(JSON_PERMISSION_PLAY_OUT, JSON_AT_HINT);
        postAviseStatusUri = getOptionalValue(JSON_POST_AVISE, JSON_STATUS_URI);
        postAviseWebpageUri = getOptionalValue(JSON_POST_AVISE, JSON_WEBPAGE_URI);
        postAviseAtHint = getOptionalValue(JSON_POST_AVISE, JSON_AT_HINT);
        smAdiBaseUri = getOptionalValue(JSON_SM_ADI, JSON_BASE_URI);
        smAdiAtHint = getOptionalValue(JSON_SM_ADI, JSON_AT_HINT);
        userIdObfuscationBaseUri = getOptionalValue(JSON_USER_ID_OBFUSCATION, JSON_BASE_URI);
        userIdObfuscationAtHint = getOptionalValue(JSON_USER_ID_OBFUSCATION, JSON_AT_HINT);
    }

    /**
     * Returns null when the service object is absent, but when it is present, getString throws
     * JSONException for a missing field, and a non-object value under objectName makes
     * getJSONObject throw. Because the method is protected and called from the constructor, a
     * subclass override runs before that subclass's own fields are initialised.
     */
    protected String getValue(String objectName, String fieldName) throws JSONException {
        if (getPersonalAgentContext().has(objectName)) {
            return getPersonalAgentContext().getJSONObject(objectName).getString(fieldName);
        } else {
            return null;
        }
    }

    /**
     * Like getValue, but a present object missing the field gives null as well.
     */
    private String getOptionalValue(String objectName, String fieldName) throws JSONException {
        if (getPersonalAgentContext().has(objectName)) {
            JSONObject object = getPersonalAgentContext().getJSONObject(objectName);
            // Example: for {"News":{"baseURI":"n"}}, reading atHint yields null here, where
            // getValue on the same keys would throw; a present field is still coerced to text by
            // getString.
            return object.has(fieldName) ? object.getString(fieldName) : null;
        } else {
            return null;
        }
    }

    /**
     * Both keys are optional: absence leaves isPaymail false and showAdvertising null, while a
     * present paymail value that cannot be read as a boolean throws JSONException.
     */
    private void setPayMailFlags() throws JSONException {
        if (getPersonalAgentContext().has(JSON_PAYMAIL)) {
            isPaymail = getPersonalAgentContext().getBoolean(JSON_PAYMAIL);
        }
        if (getPersonalAgentContext().has(JSON_SHOW_ADVERTISING)) {
            showAdvertising = getPersonalAgentContext().getString(JSON_SHOW_ADVERTISING);
        }
    }

    /**
     * {"MobSI":{"UserData":{"accountId":"a"}}} gives "a"; a MobSI object lacking UserData or
     * accountId throws JSONException.
     */
    private void setMobsiBaseUri() throws JSONException {
        if (getPersonalAgentContext().has(JSON_MOB_SI)) {
            mobsiBaseUri = getPersonalAgentContext().getJSONObject(JSON_MOB_SI).getJSONObject(USER_DATA).getString(ACCOUNT_ID);
        } else {
            mobsiBaseUri = null;
        }
    }

    /**
     * PacExposer getters like this return the stored field as parsed, so absent values come back
     * as null.
     */
    @Override
    public String getAccountInfoAtHint() {
        return accountInfoAtHint;
    }

    @Override
    public String getCloudPushAtHint() {
        return cloudPushAtHint;
    }

    @Override
    public String getEnergyIsActive() {
        return energyIsActive;
    }

    @Override
    public String getIncreaseCloudQuotaAtHint() {
        return increaseCloudQuotaAtHint;
    }

    @Override
    public String getIncreaseCloudQuotaUri() {
        return increaseCloudQuotaUri;
    }

    @Override
    public String getInterceptionAtHint() {
        return interceptionAtHint;
    }

    @Override
    public String getMagazineAtHint() {
        return magazineAtHint;
    }

    @Override
    public String getMagazineUri() {
        return magazineUri;
    }

    @Override
    public String getMailPushAtHint() {
        // Mail push and news push share the Push object's hint as they share its baseURI.
        return pushAtHint;
    }

    @Override
    public String getMailServiceAtHint() {
        return mailServiceAtHint;
    }

    @Override
    public String getMobsiAtHint() {
        return mobsiAtHint;
    }

    /**
     * Fixed answer with no lookup: both monitoring accessors return an empty string, whatever the
     * context contains.
     */
    @Override
    public String getMonitoringBaseUri() {
        return "";
    }

    @Override
    public String getMonitoringHint() {
        return "";
    }

    @Override
    public String getNewsAtHint() {
        return newsAtHint;
    }

    /**
     * Same field as getMailPushAtHint, so mail and news push always get identical hints.
     */
    @Override
    public String getNewsPushAtHint() {
        return pushAtHint;
    }

    @Override
    public String getNewslettersIsActive() {
        return newslettersIsActive;
    }

    @Override
    public String getOneInboxIsActive() {
        return oneInboxIsActive;
    }

    @Override
    public String getOneInboxTestgroup() {
        return oneInboxTestgroup;
    }

    @Override
    public String getOpenOfficeViewerAtHint() {
        return openOfficeViewerAtHint;
    }

    @Override
    public String getOpenOfficeViewerBaseUri() {
        return openOfficeViewerBaseUri;
    }

    @Override
    public String getOrdersIsActive() {
        return ordersIsActive;
    }

    @Override
    public String getPermissionPlayOutAtHint() {
        return permissionPlayOutAtHint;
    }

    @Override
    public String getPermissionPlayOutUri() {
        return permissionPlayOutUri;
    }

    @Override
    public String getPermissionServiceAtHint() {
        return permissionServiceAtHint;
    }

    @Override
    public String getPgpDirectoryAtHint() {
        return pgpDirectoryAtHint;
    }

    @Override
    public String getPgpServiceAtHint() {
        return pgpServiceAtHint;
    }

    @Override
    public String getPostAviseAtHint() {
        return postAviseAtHint;
    }

    @Override
    public String getPostAviseStatusUri() {
        return postAviseStatusUri;
    }

    @Override
    public String getPostAviseWebpageUri() {
        return postAviseWebpageUri;
    }

    @Override
    public String getRestFSAtHint() {
        return restFSAtHint;
    }

    @Override
    public String getRestFsServiceTarget() {
        return restFsServiceTarget;
    }

    @Override
    public String getSmAdiAditionUri() {
        // Not read from the context: nothing calls it (the inbox ads use the SmAdi baseURI).
        return null;
    }

    @Override
    public String getSmAdiAtHint() {
        return smAdiAtHint;
    }

    @Override
    public String getSmAdiBaseUri() {
        return smAdiBaseUri;
    }

    @Override
    public String getSocialMediaIsActive() {
        return socialMediaIsActive;
    }

    @Override
    public String getSocialMediaTestgroup() {
        return socialMediaTestgroup;
    }

    @Override
    public String getTrackAndTraceV3AtHint() {
        return trackAndTraceV3AtHint;
    }

    @Override
    public String getTrackAndTraceV3IsActive() {
        return trackAndTraceV3IsActive;
    }

    @Override
    public String getTrackAndTraceV3ServiceUri() {
        return trackAndTraceV3ServiceUri;
    }

    @Override
    public String getTracoAtHint() {
        return tracoAtHint;
    }

    @Override
    public String getTracoUri() {
        return tracoUri;
    }

    @Override
    public String getUserIdObfuscationAtHint() {
        return userIdObfuscationAtHint;
    }

    @Override
    public String getUserIdObfuscationBaseUri() {
        return userIdObfuscationBaseUri;
    }

    public String getPushSubscriptionUri() {
        return pushSubscriptionUri;
    }

    public String getBatchUpdateURI() {
        return batchUpdateUri;
    }

    /**
     * SmartDrive core URIs are null without a SmartDrive object; otherwise they are set, because
     * all five fields were required.
     */
    public String getSmartDriveCoreBaseURI() {
        return smartDriveCoreBaseUri;
    }

    public String getSmartDriveCoreDataURI() {
        return smartDriveCoreDataUri;
    }

    @Deprecated
    public String getRestFSBaseURI() {
        return restFSBaseURI;
    }

    public String getSmartDriveCoreUploadURI() {
        return smartDriveCoreUploadUri;
    }

    public String getSmartDriveCoreDownloadURI() {
        return smartDriveCoreDownloadUri;
    }

    public String getDomainServiceBaseURI() {
        return domainServicebaseUri;
    }

    public String getDomainServiceServiceURI() {
        return domainServiceServiceUri;
    }

    public String getCloudExternalURI() {
        return cloudExternalURI;
    }

    public String getPushNewsSubscriptionUri() {
        return pushNewsSubscriptionUri;
    }

    /**
     * Null when Push is absent; when Push is present this field was required, so it is then
     * non-null.
     */
    public String getPushNewsKeepAliveUri() {
        return pushNewsKeepAliveUri;
    }

    /**
     * Parses pacsContent afresh on each call, so callers get independent JSONObjects. nextValue
     * reads only the first JSON value; a root that is an array, string or number raises
     * IllegalStateException with the whole content in its message, while malformed text raises
     * JSONException.
     */
    private JSONObject getPersonalAgentContext() throws JSONException {
        final JSONTokener tokener = new JSONTokener(pacsContent);
        Object tokenValue = tokener.nextValue();
        if (!(tokenValue instanceof JSONObject)) {
            throw new IllegalStateException("Illegal Personal Context\n" + pacsContent);
        }
        return (JSONObject) tokenValue;
    }

    /**
     * False unless the root had a paymail key that getBoolean read as true.
     */
    @Override
    public boolean isPayMail() {
        return isPaymail;
    }

    /**
     * Returns text, not a boolean: null when the key is absent, otherwise getString's coerced
     * value, such as "false" for a JSON false.
     */
    @Override
    public String showAdvertising() {
        return showAdvertising;
    }

    @Override
    public String getMailServiceBaseUri() {
        return mailServiceBaseUri;
    }

    @Override
    public String getAddressBookUri() {
        return addressBookUri;
    }

    @Override
    public String getEmigServiceTopAllUri() {
        return emigTopAllUri;
    }

    @Override
    public String getSiegelLogoUri() {
        return siegelLogo;
    }

    @Override
    public String getBrandLogoUri() {
        return brandLogo;
    }

    @Override
    public String getEmigTrustClassificationUri() {
        return emigTrustClassificationUri;
    }

    @Override
    public String getPgpServiceUri() {
        boolean valid = pgpServiceUri != null && pgpServiceUri.startsWith("http");
        return valid ? pgpServiceUri : null;
    }

    @Override
    public String getPgpDirectoryBaseUri() {
        return pgpDirectoryBaseUri;
    }

    @Override
    public String getPgpAccountId() {
        return pgpAccountId;
    }

    /**
     * Holds the MobSI accountId read by setMobsiBaseUri, not a field named baseURI.
     */
    @Override
    public String getMobsiBaseUri() {
        return mobsiBaseUri;
    }

    /**
     * Both push base getters return pushBaseUri, read from Push.baseURI, so mail and news push
     * share one endpoint.
     */
    @Override
    public String getMailPushBaseUri() {
        return pushBaseUri;
    }

    @Override
    public String getNewsPushBaseUri() {
        return pushBaseUri;
    }

    /**
     * Push.serviceURI, a separate field from the baseURI behind the mail and news push getters.
     */
    public String getPushServiceUri() {
        return pushBaseServiceUri;
    }

    @Override
    public String getNewsBaseUri() {
        return newsBaseUri;
    }

    @Override
    public String getInterceptionUri() {
        return interceptionUri;
    }

    @Override
    public String getMailSubmissionUri() {
        return mailSubmissionUri;
    }

    @Override
    public String getAccountInfoBaseUri() {
        return accountInfoBaseUri;
    }

    /**
     * PhotoAlbum.baseURI; like the other getters outside PacExposer, it is null when its object is
     * absent.
     */
    public String getPhotoAlbumBaseUri() {
        return photoAlbumBaseUri;
    }

    public String getSmartDriveServiceUri() {
        return smartDriveServiceUri;
    }

    @Override
    public String getRestFSServiceUri() {
        return restFSServiceURI;
    }

    @Override
    public String getPermissionServiceUri() {
        return permissionServiceUri;
    }

    @Override
    public String getSharingUri() {
        return sharingUri;
    }

    @Override
    public String getCloudPushBaseUri() {
        return cloudPushBaseUri;
    }

}
