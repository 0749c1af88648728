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
     * Instances are Serializable; changing the fields without updating this value breaks reading
     * of previously stored objects.
     */
    private static final long serialVersionUID = 512831714642949882L;

    private static final String JSON_PUSH = "Push";
    private static final String JSON_CLOUD_PUSH = "CloudPush";
    private static final String JSON_NGCC = "NGCC";
    private static final String JSON_PAYMAIL = "paymail";
    private static final String JSON_SHOW_ADVERTISING = "showAdvertising";
    private static final String JSON_PGP_ACCOUNTID = "pgpAccountId";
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

    private static final String TRUSTED_DIALOG = "TrustedDialog";
    private static final String TRUSTED_DIALOG_SIEGEL_LOGO = "siegelLogo";
    private static final String TRUSTED_DIALOG_BRAND_LOGO = "brandLogo";

    private static final String EMIG_SERVICE = "EmigService";
    private static final String EMIG_SERVICE_URI_TOP_ALL = "domainsTopTrustedURI";
    private static final String EMIG_SERVICE_URI_TRUSTED_CLASSIFICATION = "emigTrustClassificationURI";

    private static final String INTERCEPTION_SERVICE = "Interception";
    private static final String INTERCEPTION_SERVICE_URI = "serviceURI";

    private static final String CORE_DATA_URI = "coreDataURI";
    private static final String CORE_BASE_URI = "coreBaseURI";
    private static final String CORE_DOWNLOAD_URI = "coreDownloadURI";
    private static final String CORE_UPLOAD_URI = "coreUploadURI";
    private static final String BATCH_UPDATE_URI = "batchUpdateURI";
    private static final String MAIL_SUBMISSION_URI = "mailSubmissionURI";

    private static final String JSON_DOMAIN_SERVICE = "DomainService";

    private static final String JSON_SERVICE_URI = "serviceURI";
    private static final String JSON_BASE_URI = "baseURI";
    private static final String JSON_SUBSCRIPTION_URI = "subscriptionURI";
    private static final String JSON_SHARING_URI = "sharingURI";

    private static final String PUSH_NEWS_SUBSCRIPTION_URI = "newsSubscriptionURI";
    /**
     * The key text is kept exactly as written because it must match the field name in the received
     * JSON.
     */
    private static final String PUSH_NEWS_KEEP_ALIVE_URI = "newsSubscriptionKeapAliveURI";

    private static final String JSON_EXTERNAL_URI = "externalURI";

    /**
     * Shares its text with JSON_SERVICE_URI; only the enclosing object differs.
     */
    private static final String JSON_PGP_SERVICE_URI = "serviceURI";
    private static final String JSON_PGP_BASE_URI = "baseURI";
    private static final String CONTACT_INFO = "contactInfo";

    /**
     * The raw JSON is kept and reparsed on every lookup instead of holding a parsed JSONObject.
     */
    private final String pacsContent;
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

    /**
     * Parses every field eagerly, so a malformed context fails here with JSONException or
     * IllegalStateException rather than later in a getter.
     */
    public PersonalAgentContext(String pacsContent) throws JSONException {
        this.pacsContent = pacsContent;
        initSettings();
    }

    private void initSettings() throws JSONException {
        // Top-level flags are read before the nested service objects.
        setPayMailFlags();

        pushBaseUri = getValue(JSON_PUSH, JSON_BASE_URI);

        cloudPushBaseUri = getValue(JSON_CLOUD_PUSH, JSON_BASE_URI);

        pushBaseServiceUri = getValue(JSON_PUSH, JSON_SERVICE_URI);

        pushSubscriptionUri = getValue(JSON_PUSH, JSON_SUBSCRIPTION_URI);

        mailSubmissionUri = getValue(JSON_MAIL_INFO, MAIL_SUBMISSION_URI);
        mailServiceBaseUri = getValue(JSON_MAIL_INFO, JSON_BASE_URI);

        photoAlbumBaseUri = getValue(JSON_PHOTO_ALBUM, JSON_BASE_URI);

        smartDriveCoreBaseUri = getValue(JSON_SMART_DRIVE, CORE_BASE_URI);
        smartDriveServiceUri = getValue(JSON_SMART_DRIVE, JSON_SERVICE_URI);
        smartDriveCoreDataUri = getValue(JSON_SMART_DRIVE, CORE_DATA_URI);
        smartDriveCoreDownloadUri = getValue(JSON_SMART_DRIVE, CORE_DOWNLOAD_URI);
        smartDriveCoreUploadUri = getValue(JSON_SMART_DRIVE, CORE_UPLOAD_URI);

        restFSBaseURI = getValue(JSON_RESTFS, JSON_BASE_URI);
        restFSServiceURI = getValue(JSON_RESTFS, JSON_SERVICE_URI);

        cloudExternalURI = getValue(JSON_NGCC, JSON_EXTERNAL_URI);

        setMobsiBaseUri();

        batchUpdateUri = getValue(JSON_MAIL_INFO, BATCH_UPDATE_URI);
        accountInfoBaseUri = getValue(JSON_MAIL_ACCOUNT_INFO, JSON_BASE_URI);

        addressBookUri = getValue(CONTACT_INFO, ADDRESSBOOK_URI);

        domainServiceServiceUri = getValue(JSON_DOMAIN_SERVICE, JSON_SERVICE_URI);
        domainServicebaseUri = getValue(JSON_DOMAIN_SERVICE, JSON_BASE_URI);

        emigTopAllUri = getValue(EMIG_SERVICE, EMIG_SERVICE_URI_TOP_ALL);
        emigTrustClassificationUri = getValue(EMIG_SERVICE, EMIG_SERVICE_URI_TRUSTED_CLASSIFICATION);

        siegelLogo = getValue(TRUSTED_DIALOG, TRUSTED_DIALOG_SIEGEL_LOGO);
        brandLogo = getValue(TRUSTED_DIALOG, TRUSTED_DIALOG_BRAND_LOGO);

        pgpServiceUri = getValue(JSON_PGP, JSON_PGP_SERVICE_URI);
        pgpAccountId = getValue(JSON_PGP, JSON_PGP_ACCOUNTID);
        pgpDirectoryBaseUri = getValue(JSON_PGPDIRECTORY, JSON_PGP_BASE_URI);

        interceptionUri = getValue(INTERCEPTION_SERVICE, INTERCEPTION_SERVICE_URI);

        pushNewsSubscriptionUri = getValue(JSON_PUSH, PUSH_NEWS_SUBSCRIPTION_URI);
        pushNewsKeepAliveUri = getValue(JSON_PUSH, PUSH_NEWS_KEEP_ALIVE_URI);

        newsBaseUri = getValue(JSON_NEWS, JSON_BASE_URI);
        permissionServiceUri = getValue(JSON_PERMISSION_SERVICE, JSON_BASE_URI);

        sharingUri = getValue(JSON_SHARING, JSON_SHARING_URI);
    }

    /**
     * A missing object gives null, but a present object missing the field throws JSONException,
     * which aborts construction of the whole context.
     */
    protected String getValue(String objectName, String fieldName) throws JSONException {
        // Each call reparses the full content twice; initSettings calls this about thirty times.
        if (getPersonalAgentContext().has(objectName)) {
            return getPersonalAgentContext().getJSONObject(objectName).getString(fieldName);
        } else {
            return null;
        }
    }

    /**
     * Missing flags keep their defaults: false for paymail and null for advertising.
     */
    private void setPayMailFlags() throws JSONException {
        if (getPersonalAgentContext().has(JSON_PAYMAIL)) {
            isPaymail = getPersonalAgentContext().getBoolean(JSON_PAYMAIL);
        }
        if (getPersonalAgentContext().has(JSON_SHOW_ADVERTISING)) {
            showAdvertising = getPersonalAgentContext().getString(JSON_SHOW_ADVERTISING);
        }
    }

    private void setMobsiBaseUri() throws JSONException {
        if (getPersonalAgentContext().has(JSON_MOB_SI)) {
            // Requires MobSI to contain UserData with accountId; any missing level throws. The
            // base uri is taken from the accountId field.
            mobsiBaseUri = getPersonalAgentContext().getJSONObject(JSON_MOB_SI).getJSONObject(USER_DATA).getString(ACCOUNT_ID);
        } else {
            mobsiBaseUri = null;
        }
    }

    @Override
    public String getAccountInfoAtHint() {
        // These hint and flag getters are not backed by this format and always return null.
        return null;
    }

    @Override
    public String getCloudPushAtHint() {
        return null;
    }

    @Override
    public String getEnergyIsActive() {
        return null;
    }

    @Override
    public String getIncreaseCloudQuotaAtHint() {
        return null;
    }

    @Override
    public String getIncreaseCloudQuotaUri() {
        return null;
    }

    @Override
    public String getInterceptionAtHint() {
        return null;
    }

    @Override
    public String getMagazineAtHint() {
        return null;
    }

    @Override
    public String getMagazineUri() {
        return null;
    }

    @Override
    public String getMailPushAtHint() {
        return null;
    }

    @Override
    public String getMailServiceAtHint() {
        return null;
    }

    @Override
    public String getMobsiAtHint() {
        return null;
    }

    @Override
    public String getMonitoringBaseUri() {
        // These two return an empty string rather than null, so a null check alone does not detect
        // the missing value.
        return "";
    }

    @Override
    public String getMonitoringHint() {
        return "";
    }

    @Override
    public String getNewsAtHint() {
        return null;
    }

    @Override
    public String getNewsPushAtHint() {
        return null;
    }

    @Override
    public String getNewslettersIsActive() {
        return null;
    }

    @Override
    public String getOneInboxIsActive() {
        return null;
    }

    @Override
    public String getOneInboxTestgroup() {
        return null;
    }

    @Override
    public String getOpenOfficeViewerAtHint() {
        return null;
    }

    @Override
    public String getOpenOfficeViewerBaseUri() {
        return null;
    }

    @Override
    public String getOrdersIsActive() {
        return null;
    }

    @Override
    public String getPermissionPlayOutAtHint() {
        return null;
    }

    @Override
    public String getPermissionPlayOutUri() {
        return null;
    }

    @Override
    public String getPermissionServiceAtHint() {
        return null;
    }

    @Override
    public String getPgpDirectoryAtHint() {
        return null;
    }

    @Override
    public String getPgpServiceAtHint() {
        return null;
    }

    @Override
    public String getPostAviseAtHint() {
        return null;
    }

    @Override
    public String getPostAviseStatusUri() {
        return null;
    }

    @Override
    public String getPostAviseWebpageUri() {
        return null;
    }

    @Override
    public String getRestFSAtHint() {
        return null;
    }

    @Override
    public String getRestFsServiceTarget() {
        return null;
    }

    @Override
    public String getSmAdiAditionUri() {
        return null;
    }

    @Override
    public String getSmAdiAtHint() {
        return null;
    }

    @Override
    public String getSmAdiBaseUri() {
        return null;
    }

    @Override
    public String getSocialMediaIsActive() {
        return null;
    }

    @Override
    public String getSocialMediaTestgroup() {
        return null;
    }

    @Override
    public String getTrackAndTraceV3AtHint() {
        return null;
    }

    @Override
    public String getTrackAndTraceV3IsActive() {
        return null;
    }

    @Override
    public String getTrackAndTraceV3ServiceUri() {
        return null;
    }

    @Override
    public String getTracoAtHint() {
        return null;
    }

    @Override
    public String getTracoUri() {
        return null;
    }

    @Override
    public String getUserIdObfuscationAtHint() {
        return null;
    }

    @Override
    public String getUserIdObfuscationBaseUri() {
        return null;
    }

    public String getPushSubscriptionUri() {
        return pushSubscriptionUri;
    }

    public String getBatchUpdateURI() {
        return batchUpdateUri;
    }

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

    public String getPushNewsKeepAliveUri() {
        return pushNewsKeepAliveUri;
    }

    private JSONObject getPersonalAgentContext() throws JSONException {
        final JSONTokener tokener = new JSONTokener(pacsContent);
        // Reads only the first JSON value; anything after it is ignored.
        Object tokenValue = tokener.nextValue();
        // An array or scalar at the top level is rejected. The message includes the full raw
        // content.
        if (!(tokenValue instanceof JSONObject)) {
            throw new IllegalStateException("Illegal Personal Context\n" + pacsContent);
        }
        return (JSONObject) tokenValue;
    }

    @Override
    public boolean isPayMail() {
        return isPaymail;
    }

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
        // Returns null unless the value begins with http, which also admits https. A relative or
        // other-scheme value is dropped.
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

    @Override
    public String getMobsiBaseUri() {
        return mobsiBaseUri;
    }

    @Override
    public String getMailPushBaseUri() {
        // Mail push and news push share the same Push baseURI.
        return pushBaseUri;
    }

    @Override
    public String getNewsPushBaseUri() {
        return pushBaseUri;
    }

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
