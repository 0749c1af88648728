/*
 * Declares accessors for per-service endpoint URIs, access-token hints and feature flags of a
 * personal agent context; PersonalAgentContext implements it by parsing a JSON document. The
 * interface has no setters. Apart from isPayMail, every accessor returns a String, so the IsActive
 * and Testgroup values and showAdvertising reach callers as text, and callers must interpret that
 * text themselves.
 */
package com.meltarix.portal.android.lib.rest;

/**
 * Exposes the service endpoints and flags of a personal agent context.
 */
public interface PacExposer {

    String getPgpServiceUri();

    String getPgpAccountId();

    String getPgpDirectoryBaseUri();

    String getMobsiBaseUri();

    String getMobsiAtHint();

    /**
     * PersonalAgentContext answers this and getNewsPushBaseUri from the same Push baseURI, so
     * there the two never differ.
     */
    String getMailPushBaseUri();

    String getMailPushAtHint();

    String getAccountInfoBaseUri();

    String getAccountInfoAtHint();

    String getMailSubmissionUri();

    String getCloudPushBaseUri();

    String getCloudPushAtHint();

    String getSmAdiAtHint();

    String getSmAdiAditionUri();

    String getSmAdiBaseUri();

    String getAddressBookUri();

    String getRestFsServiceTarget();

    String getRestFSAtHint();

    String getRestFSServiceUri();

    String getEmigServiceTopAllUri();

    String getEmigTrustClassificationUri();

    /**
     * The only boolean here; PersonalAgentContext gives false when its paymail key is absent.
     */
    boolean isPayMail();

    String showAdvertising();

    String getMailServiceAtHint();

    String getMailServiceBaseUri();

    String getNewsAtHint();

    String getNewsBaseUri();

    String getNewsPushAtHint();

    String getNewsPushBaseUri();

    String getEnergyIsActive();

    String getIncreaseCloudQuotaUri();

    String getIncreaseCloudQuotaAtHint();

    String getInterceptionUri();

    String getInterceptionAtHint();

    String getPgpServiceAtHint();

    String getPgpDirectoryAtHint();

    String getSocialMediaIsActive();

    String getSocialMediaTestgroup();

    String getPostAviseWebpageUri();

    String getPostAviseAtHint();

    String getPostAviseStatusUri();

    String getOrdersIsActive();

    String getTracoAtHint();

    String getTracoUri();

    String getNewslettersIsActive();

    String getMagazineAtHint();

    String getSiegelLogoUri();

    String getBrandLogoUri();

    String getMagazineUri();

    String getSharingUri();

    String getPermissionServiceUri();

    String getPermissionServiceAtHint();

    String getPermissionPlayOutAtHint();

    String getPermissionPlayOutUri();

    String getTrackAndTraceV3ServiceUri();

    String getOpenOfficeViewerBaseUri();

    String getOpenOfficeViewerAtHint();

    String getTrackAndTraceV3AtHint();

    String getTrackAndTraceV3IsActive();

    /**
     * PersonalAgentContext returns an empty string for both monitoring accessors rather than null.
     */
    String getMonitoringBaseUri();

    String getMonitoringHint();

    String getOneInboxIsActive();

    String getOneInboxTestgroup();

    String getUserIdObfuscationBaseUri();

    String getUserIdObfuscationAtHint();
}
