/*
 * Wraps the authenticated REST services of one mail account behind blocking methods that each
 * return a Retrofit Response. A session load in DefaultLoginSession.requestMobileContext, reached
 * through requestPAC or through the flows that hold loginSession, does four things in order: it
 * fetches the service configuration into pacExposer, rewrites the account's flags from it, builds
 * a Retrofit interface and a scope provider for each service whose URI is set, and re-initialises
 * any module communicators already created. Each request method wraps one interface call in a
 * RetrofitRequestFlow that supplies the authorization string and asks for the service's OAuth
 * scope. The scope is resolved when asked, from the current configuration. A version counter and a
 * lock object are exposed to the flows through the same login session.
 */
package com.meltarix.portal.network;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;

import androidx.annotation.Nullable;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.ads.inboxad.InboxAdResponse;
import com.meltarix.portal.android.lib.LoginException;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.auth.NetworkCallable;
import com.meltarix.portal.android.lib.authenticator.oauth2client.OAuth2ClientFactory;
import com.meltarix.portal.android.lib.mobilecontext.ScopeResolver;
import com.meltarix.portal.android.lib.requestflow.AccessToken;
import com.meltarix.portal.android.lib.requestflow.AccessTokenProvider;
import com.meltarix.portal.android.lib.requestflow.LoginSession;
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider;
import com.meltarix.portal.android.lib.requestflow.RetrofitRequestFlow;
import com.meltarix.portal.android.lib.rest.PacExposer;
import com.meltarix.portal.android.lib.retrofit.RetrofitServiceBuilder;
import com.meltarix.portal.android.lib.retrofit.converter.converter.JacksonConverterFactory;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.core.restmail.RestMailMessage;
import com.meltarix.portal.core.restmail.SpamSetting;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager;
import com.meltarix.portal.magazine.push.NewsPushRegistrationBody;
import com.meltarix.portal.magazine.push.NewsServiceRestInterface;
import com.meltarix.portal.magazine.push.SubscriptionType;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.network.auth.UasAuthenticator;
import com.meltarix.portal.network.interfaces.InterceptionsRestInterface;
import com.meltarix.portal.network.interfaces.MailAccountInfoRetrofitRestInterface;
import com.meltarix.portal.network.interfaces.MailPushRestInterface;
import com.meltarix.portal.network.interfaces.MailRetrofitRestInterface;
import com.meltarix.portal.network.interfaces.MobsiRestInterface;
import com.meltarix.portal.network.interfaces.NewsPushRestInterface;
import com.meltarix.portal.network.interfaces.OpenOfficeViewerRestInterface;
import com.meltarix.portal.network.interfaces.PermissionsRestInterface;
import com.meltarix.portal.network.interfaces.PostAviseInterface;
import com.meltarix.portal.network.interfaces.SmAdiRestInterface;
import com.meltarix.portal.network.interfaces.TracoInterface;
import com.meltarix.portal.network.interfaces.UserIdObfuscationInterface;
import com.meltarix.portal.network.modulecommunicators.ComposeServiceNetworkCommunicator;
import com.meltarix.portal.network.modulecommunicators.DraftSyncServiceNetworkCommunicator;
import com.meltarix.portal.network.modulecommunicators.OutboxSyncNetworkCommunicator;
import com.meltarix.portal.network.modulecommunicators.PgpDirectoryNetworkCommunicator;
import com.meltarix.portal.network.modulecommunicators.PgpServiceNetworkCommunicator;
import com.meltarix.portal.network.modulecommunicators.TrackAndTraceNetworkCommunicator;
import com.meltarix.portal.network.requests.MoveMailsBody;
import com.meltarix.portal.network.requests.RegisterPushBody;
import com.meltarix.portal.network.requests.SearchMailsBody;
import com.meltarix.portal.network.responses.InterceptionUrlResponse;
import com.meltarix.portal.network.responses.NextForcedLayerResponse;
import com.meltarix.portal.network.responses.PostAviseUserStateResponse;
import com.meltarix.portal.network.responses.QuotaResponse;
import com.meltarix.portal.network.responses.RestFolderListResponse;
import com.meltarix.portal.network.responses.RestMessageHeaderResponse;
import com.meltarix.portal.network.responses.RestMessagesHeadersListResponse;
import com.meltarix.portal.network.responses.ServerSideIdentitiesResponse;
import com.meltarix.portal.network.responses.TracoResponse;
import com.meltarix.portal.network.responses.UserDataResponse;
import com.meltarix.portal.network.responses.UserIdObfuscationResponse;
import com.meltarix.portal.permissions.api.model.Permissions;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.attachment.preview.SupportedFileTypesResponse;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import com.meltarix.portal.util.TimeProvider;

import dagger.Lazy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class MailCommunicator {

    /**
     * Counts successful session loads. It starts at 0, and requestMobileContext increments it and
     * returns the new value, so the first successful load returns 1. A load that throws leaves it
     * unchanged. It is read through the login session's getVersion; AtomicInteger keeps the read
     * and the increment atomic without a lock.
     */
    private final AtomicInteger mobileContextVersion = new AtomicInteger(0);
    /**
     * Monitor object handed out through the login session's getLock. This class never synchronizes
     * on it itself, so any serialisation of session loads depends on the code that takes the lock.
     */
    private final Object mobileContextLock = new Object();

    @Inject
    Context context;
    @Inject
    OkHttpClient okHttpClient;

    @Inject
    PayMailManager payMailManager;

    @Inject
    SmartInboxPermissionStore smartInboxPermissionStore;

    /**
     * Assigned only in the OAuth branch of requestMobileContext. While it is null, resolveScope
     * returns null for every at-hint, so in non-OAuth mode every scope provider yields null.
     */
    private ScopeResolver scopeResolver;

    /**
     * Account whose pay, category and testgroup flags are rewritten and saved on every session
     * load, and whose login name identifies the user in logout events.
     */
    private Account account;
    /**
     * Used only when isUsingOauth is false, where createSession supplies the configuration
     * directly.
     */
    private UasAuthenticator authenticator;
    /**
     * Set once in the public constructor. It picks the session source, and it gates the
     * account-flag updates, token invalidation and the scope-resolver check in
     * isMobileContextAvailable.
     */
    private boolean isUsingOauth;
    /**
     * OAuth only: it fetches the configuration and scope resolver from the context endpoint given
     * by oAuth2ClientFactory.
     */
    private MobileContextProvider mobileContextProvider;
    private OAuth2ClientFactory oAuth2ClientFactory;

    @Inject
    Lazy<LogoutEventManager> logoutEventManager;
    @Inject
    CrashManager crashManager;
    @Inject
    TimeProvider timeProvider;

    /**
     * Shared with every request flow, and also used directly for the magazine and permission
     * play-out tokens and for bulk invalidation.
     */
    private AccessTokenProvider accessTokenProvider;

    /**
     * Created lazily by the create...NetworkCommunicator methods and kept for the life of this
     * object. Once non-null, each one is re-initialised by createModuleServices on every later
     * session load.
     */
    private PgpServiceNetworkCommunicator pgpServiceModuleNetworkCommunicator;
    private PgpDirectoryNetworkCommunicator pgpDirectoryModuleNetworkCommunicator;
    private DraftSyncServiceNetworkCommunicator draftSyncServiceNetworkCommunicator;
    private TrackAndTraceNetworkCommunicator trackAndTraceNetworkCommunicator;
    private ComposeServiceNetworkCommunicator composeServiceNetworkCommunicator;
    private OutboxSyncNetworkCommunicator outboxSyncNetworkCommunicator;

    /**
     * Each Retrofit interface stays null until a session load finds its service configured. The
     * matching request method's isRequestReady reports exactly this null check.
     */
    private MailRetrofitRestInterface restInterface;
    private MailAccountInfoRetrofitRestInterface mailAccountInfoRetrofitRestInterface;
    private MobsiRestInterface userDataInterface;
    private InterceptionsRestInterface interceptionsInterface;
    private MailPushRestInterface pushRestInterface;
    private NewsPushRestInterface newsPushRestInterface;
    private NewsServiceRestInterface newsServiceRestInterface;
    private PermissionsRestInterface permissionsRestInterface;
    private PostAviseInterface postAviseInterface;
    private TracoInterface tracoInterface;
    private OpenOfficeViewerRestInterface openOfficeViewerInterface;
    private UserIdObfuscationInterface userIdObfuscationInterface;
    private SmAdiRestInterface smAdiRestInterface;

    /**
     * Built only in the public constructor and passed to every flow. Its requestMobileContext
     * replaces pacExposer and scopeResolver and rebuilds the services.
     */
    private LoginSession loginSession;

    /**
     * Latest service configuration, null until the first session load. The create...Service
     * methods read its URIs, and the scope-provider lambdas read its at-hints again on every call.
     */
    private PacExposer pacExposer;
    /**
     * Each provider is a lambda that resolves its at-hint when called, not when built. A provider
     * built on an earlier load therefore still reflects the current pacExposer and scopeResolver.
     * It stays null until its service is configured.
     */
    private ServiceScopeProvider mailServiceUrlProvider;
    private ServiceScopeProvider mailAccountInfoUrlProvider;
    private ServiceScopeProvider mobsiServiceUrlProvider;
    private ServiceScopeProvider interceptionsUrlProvider;
    private ServiceScopeProvider pushServiceUrlProvider;
    private ServiceScopeProvider newsPushServiceUrlProvider;
    private ServiceScopeProvider newsServiceUrlProvider;
    /**
     * Only supplies the scope for getMagazineAccessToken. No Retrofit interface is built for this
     * service.
     */
    private ServiceScopeProvider magazineUrlProvider;
    /**
     * Provider for the permissions service; both getPermissions and setPermissions read it.
     */
    private ServiceScopeProvider PermissionUrlProvider;
    private ServiceScopeProvider postAviseUrlProvider;
    private ServiceScopeProvider tracoUrlProvider;
    private ServiceScopeProvider openOfficeViewerUrlProvider;
    private ServiceScopeProvider userIdObfuscatedUrlProvider;
    private ServiceScopeProvider smAdiUrlProvider;

    /**
     * Performs injection only. account, authenticator, loginSession, the token and context
     * providers and every service field stay null, and isUsingOauth stays false.
     */
    protected MailCommunicator() {
        ComponentProvider.getApplicationComponent().inject(this);
    }

    /**
     * Injection runs first so that context, okHttpClient and the managers exist before anything
     * uses them. The login session is an inner-class instance bound to this object, so a session
     * load writes straight into these fields.
     */
    public MailCommunicator(UasAuthenticator authenticator,
                            boolean isUsingOauth,
                            AccessTokenProvider accessTokenProvider,
                            MobileContextProvider mobileContextProvider,
                            Account account,
                            OAuth2ClientFactory oAuth2ClientFactory) {

        ComponentProvider.getApplicationComponent().inject(this);
        this.account = account;
        this.authenticator = authenticator;
        this.isUsingOauth = isUsingOauth;
        this.loginSession = new DefaultLoginSession();
        this.mobileContextProvider = mobileContextProvider;
        this.accessTokenProvider = accessTokenProvider;
        this.oAuth2ClientFactory = oAuth2ClientFactory;
    }

    /**
     * Fetches the interception URL list. Like every request method below, it builds a one-off
     * anonymous flow and runs it with execute. request turns the authorization string supplied by
     * the flow into a Retrofit Call. getOAuthScope names the scope for this service.
     * isRequestReady tells whether the service's interface has been built yet.
     */
    @Nullable
    public Response<ArrayList<InterceptionUrlResponse>> getInterceptionUrl() throws RequestException {
        return new RetrofitRequestFlow<ArrayList<InterceptionUrlResponse>>(loginSession, accessTokenProvider) {
            @Override
            public Call<ArrayList<InterceptionUrlResponse>> request(String authorization) {
                return interceptionsInterface.getInterceptionUrl(authorization);
            }

            @Override
            public String getOAuthScope() {
                // Resolved through resolveScope on every call, so the result can change after a
                // new session load and is null in non-OAuth mode.
                return interceptionsUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return interceptionsInterface != null;
            }
        }.execute();
    }

    /**
     * Sends a plain GET outside any flow and without authorization, using the shared OkHttpClient,
     * the device's http.agent system property as User-Agent, and a fixed banner URL with bannerId
     * appended by string concatenation. Any exception is logged and turned into a null return. A
     * returned Response holds an open body that the caller must close.
     */
    public okhttp3.Response getBannerDebug(String bannerId) {
        try {
            Request.Builder request = new Request.Builder();
            request.addHeader("User-Agent", System.getProperty("http.agent"));
            request.url("http://ad2.adfarm1.adition.com/banner?sid=2964110&wpt=x&ac=-1&bid=" + bannerId);
            request.get();
            Request build = request.build();
            return okHttpClient.newCall(build).execute();
        } catch (Exception ex) {
            Timber.e(ex, "Error getting banner debug");
        }

        return null;
    }

    /**
     * Lists message ids under messagesUri on the mail service. msgsTimeStamp and etag are
     * forwarded to the interface unchanged, and the body comes back unparsed as a ResponseBody for
     * the caller to read.
     */
    @Nullable
    public Response<ResponseBody> getMessagesIds(final String messagesUri, final String msgsTimeStamp, final String etag) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.getMessagesIds(authorization, messagesUri, msgsTimeStamp, etag);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Fetches the RFC header found at rfcHeaderUri from the mail service and returns it as an
     * unparsed body.
     */
    @Nullable
    public Response<ResponseBody> getMessageRFCHeader(final String rfcHeaderUri) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.getMessageRFCHeader(authorization, rfcHeaderUri);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Requests up to msgsCount message headers ordered by the given fields. Unlike the raw-body
     * calls, the result is typed as a parsed header list. All four arguments are forwarded
     * unchanged.
     */
    @Nullable
    public Response<RestMessagesHeadersListResponse> getMessagesHeaders(final String messagesUri,
                                                                        final Integer msgsCount,
                                                                        final List<String> msgsOrderField,
                                                                        final String etag) throws RequestException {
        return new RetrofitRequestFlow<RestMessagesHeadersListResponse>(loginSession, accessTokenProvider) {
            @Override
            public Call<RestMessagesHeadersListResponse> request(String authorization) {
                return restInterface.getMessagesHeaders(authorization, messagesUri, msgsCount, msgsOrderField, etag);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Lists the account's folders. The etag is forwarded to the interface with the authorization.
     */
    @Nullable
    public Response<RestFolderListResponse> getFolders(final String etag) throws RequestException {
        return new RetrofitRequestFlow<RestFolderListResponse>(loginSession, accessTokenProvider) {
            @Override
            public Call<RestFolderListResponse> request(String authorization) {
                return restInterface.getFolders(authorization, etag);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Deletes the folder at folderUri on the mail service; the result is a raw body.
     */
    @Nullable
    public Response<ResponseBody> deleteFolder(final String folderUri) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.deleteFolder(authorization, folderUri);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * The folder JSON arrives as an already-built RequestBody, so serialising it is the caller's
     * job and nothing here inspects it.
     */
    @Nullable
    public Response<ResponseBody> createFolder(final RequestBody folderJson) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.createFolder(authorization, folderJson);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Sends an already-built body of attribute changes for the folder at folderUri.
     */
    @Nullable
    public Response<ResponseBody> updateFolderAttributes(final String folderUri,
                                                         final RequestBody body) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.updateFolderAttributes(authorization, folderUri, body);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Empties the folder named by folderUriOrType. The argument is passed to the interface as is.
     */
    @Nullable
    public Response<ResponseBody> deleteAllMailsInFolder(final String folderUriOrType) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.deleteAllMailsInFolder(authorization, folderUriOrType);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Sets flags on messages. Which messages and which flags are decided entirely by the
     * caller-built body.
     */
    @Nullable
    public Response<ResponseBody> setFlagOnMessages(final RequestBody body) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.setFlagOnMessages(authorization, body);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Search results come back in the same parsed header-list shape as getMessagesHeaders, so
     * callers can handle both alike.
     */
    @Nullable
    public Response<RestMessagesHeadersListResponse> searchForMessages(final SearchMailsBody body) throws RequestException {
        return new RetrofitRequestFlow<RestMessagesHeadersListResponse>(loginSession, accessTokenProvider) {
            @Override
            public Call<RestMessagesHeadersListResponse> request(String authorization) {
                return restInterface.searchForMessages(authorization, body);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Moves messages as described by the MoveMailsBody, on the mail service with the mail scope.
     */
    @Nullable
    public Response<ResponseBody> moveMessages(final MoveMailsBody mailsMoveBody) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.moveMessages(authorization, mailsMoveBody);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Marks the given message ids as spam. Unlike the other bulk operations here, this one returns
     * a parsed header list rather than a raw body.
     */
    @Nullable
    public Response<RestMessagesHeadersListResponse> markAsSpam(final List<String> msgsIds) throws RequestException {
        return new RetrofitRequestFlow<RestMessagesHeadersListResponse>(loginSession, accessTokenProvider) {
            @Override
            public Call<RestMessagesHeadersListResponse> request(String authorization) {
                return restInterface.markMailsAsSpam(authorization, msgsIds);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Uploads a new draft into parentFolderId. The RestMailMessage is serialised by the
     * interface's converter, not here.
     */
    @Nullable
    public Response<ResponseBody> uploadDraft(final String parentFolderId, final RestMailMessage mailBody) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.uploadDraft(authorization, parentFolderId, mailBody);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Replaces the existing draft draftId with mailBody, on the same service and scope as
     * uploadDraft.
     */
    @Nullable
    public Response<ResponseBody> replaceDraft(final String draftId, final RestMailMessage mailBody) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.replaceDraft(authorization, draftId, mailBody);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Fetches the parsed header of a single message by id.
     */
    @Nullable
    public Response<RestMessageHeaderResponse> getMetaInfo(final String messageId) throws RequestException {
        return new RetrofitRequestFlow<RestMessageHeaderResponse>(loginSession, accessTokenProvider) {
            @Override
            public Call<RestMessageHeaderResponse> request(String authorization) {
                return restInterface.getMetaInfo(authorization, messageId);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Deletes the listed messages. markAsDelete is forwarded to the interface as given.
     */
    @Nullable
    public Response<ResponseBody> deleteMessages(final List<String> msgsIds,
                                                 final boolean markAsDelete) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.deleteMessages(authorization, msgsIds, markAsDelete);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Downloads the full HTML body from bodyUri. getFullTextBody below differs only in the
     * interface method it calls.
     */
    @Nullable
    public Response<ResponseBody> getFullHtmlBody(final String bodyUri) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.getFullHtmlBody(authorization, bodyUri);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Downloads the full plain-text body from bodyUri as a raw body.
     */
    @Nullable
    public Response<ResponseBody> getFullTextBody(final String bodyUri) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.getFullTextBody(authorization, bodyUri);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Uses the account-info service and its scope, not the mail service, to fetch the server-side
     * identities.
     */
    @Nullable
    public Response<ServerSideIdentitiesResponse> getServerSideIdentities() throws RequestException {
        return new RetrofitRequestFlow<ServerSideIdentitiesResponse>(loginSession, accessTokenProvider) {
            @Override
            public Call<ServerSideIdentitiesResponse> request(String authorization) {
                return mailAccountInfoRetrofitRestInterface.getServerSideIdentities(authorization);
            }

            @Override
            public String getOAuthScope() {
                return mailAccountInfoUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return mailAccountInfoRetrofitRestInterface != null;
            }
        }.execute();
    }

    @Nullable
    public Response<UserIdObfuscationResponse> getObfuscatedUserIdForIAP() throws RequestException {
        return new RetrofitRequestFlow<UserIdObfuscationResponse>(loginSession, accessTokenProvider) {
            @Override
            public Call<UserIdObfuscationResponse> request(String authorization) {
                return userIdObfuscationInterface.getObfuscatedUserId(authorization);
            }

            @Override
            public String getOAuthScope() {
                return userIdObfuscatedUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return userIdObfuscationInterface != null;
            }
        }.execute();
    }

    /**
     * Query parameters are forwarded as a map. The response list is parsed by the Jackson
     * converter that createSmAdiService configures with its date-deserialisation problem handler
     * enabled.
     */
    @Nullable
    public Response<List<InboxAdResponse>> getInboxAds(Map<String, String> queryParams) throws RequestException {
        return new RetrofitRequestFlow<List<InboxAdResponse>>(loginSession, accessTokenProvider) {
            @Override
            public Call<List<InboxAdResponse>> request(String authorization) {
                return smAdiRestInterface.getInboxAds(authorization, queryParams);
            }

            @Override
            public String getOAuthScope() {
                return smAdiUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return smAdiRestInterface != null;
            }
        }.execute();
    }

    /**
     * Sends the disposition notification for messageId through the mail service. The third
     * argument is a fixed constant.
     */
    @Nullable
    public Response<ResponseBody> submitDispositionNotification(final String messageId) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.sendDispositionNotification(authorization, messageId, "");
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Counterpart of submitDispositionNotification. It calls the deny variant with the same fixed
     * third argument.
     */
    @Nullable
    public Response<ResponseBody> submitDenyDispositionNotification(final String messageId) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.sendDenyDispositionNotification(authorization, messageId, "");
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Reads the quota from the account-info service. getSpamSetting below uses the same interface
     * and scope.
     */
    @Nullable
    public Response<QuotaResponse> getMailQuota() throws RequestException {
        return new RetrofitRequestFlow<QuotaResponse>(loginSession, accessTokenProvider) {
            @Override
            public Call<QuotaResponse> request(String authorization) {
                return mailAccountInfoRetrofitRestInterface.requestQuota(authorization);
            }

            @Override
            public String getOAuthScope() {
                return mailAccountInfoUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return mailAccountInfoRetrofitRestInterface != null;
            }
        }.execute();
    }

    /**
     * Reads the spam setting from the account-info service as a parsed SpamSetting.
     */
    @Nullable
    public Response<SpamSetting> getSpamSetting() throws RequestException {
        return new RetrofitRequestFlow<SpamSetting>(loginSession, accessTokenProvider) {
            @Override
            public Call<SpamSetting> request(String authorization) {
                return mailAccountInfoRetrofitRestInterface.requestSpamSetting(authorization);
            }

            @Override
            public String getOAuthScope() {
                return mailAccountInfoUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return mailAccountInfoRetrofitRestInterface != null;
            }
        }.execute();
    }

    /**
     * Fetches user data from the mobsi service with that service's own scope.
     */
    @Nullable
    public Response<UserDataResponse> getUserData() throws RequestException {
        return new RetrofitRequestFlow<UserDataResponse>(loginSession, accessTokenProvider) {
            @Override
            public Call<UserDataResponse> request(String authorization) {
                return userDataInterface.getUserData(authorization);
            }

            @Override
            public String getOAuthScope() {
                return mobsiServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return userDataInterface != null;
            }
        }.execute();
    }

    /**
     * Chooses between subscribe and unsubscribe inside request. It reads the application id from a
     * newly created MagazinePreferenceManager each time the flow builds the call, so the id is
     * never cached on this object. The subscription type is sent as its string form.
     */
    @Nullable
    public Response<ResponseBody> performNewsServiceRequest(final boolean subscribe, final SubscriptionType type) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                MagazinePreferenceManager magazinePreferenceManager = new MagazinePreferenceManager();
                String appId = magazinePreferenceManager.getApplicationId();
                if (subscribe) {
                    return newsServiceRestInterface.subscribeForNews(authorization, appId, type.getStringType());
                } else {
                    return newsServiceRestInterface.unsubscribeFromNews(authorization, appId, type.getStringType());
                }
            }

            @Override
            public String getOAuthScope() {
                return newsServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return newsServiceRestInterface != null;
            }
        }.execute();
    }

    @Nullable
    public Response<ResponseBody> performNewsServiceRequest(final boolean subscribe) throws RequestException {
        // The single-argument form always uses the NOTIFICATION subscription type.
        return performNewsServiceRequest(subscribe, SubscriptionType.NOTIFICATION);
    }

    /**
     * Registers for news push using the news-push service, which is distinct from the mail push
     * service used by registerPush.
     */
    @Nullable
    public Response<ResponseBody> registerNewsPush(final NewsPushRegistrationBody requestBody) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return newsPushRestInterface.registerForNewsPush(authorization, requestBody);
            }

            @Override
            public String getOAuthScope() {
                return newsPushServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return newsPushRestInterface != null;
            }
        }.execute();
    }

    /**
     * Removes the news-push registration identified by the account and installation id.
     */
    @Nullable
    public Response<ResponseBody> unregisterNewsPush(final String newsAccount, final String installationId) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return newsPushRestInterface.deregisterForNewsPush(authorization, newsAccount, installationId);
            }

            @Override
            public String getOAuthScope() {
                return newsPushServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return newsPushRestInterface != null;
            }
        }.execute();
    }

    /**
     * Registers for mail push notifications. The body is built by the caller and sent unchanged.
     */
    @Nullable
    public Response<ResponseBody> registerPush(final RegisterPushBody pushBody) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return pushRestInterface.registerPush(authorization, pushBody);
            }

            @Override
            public String getOAuthScope() {
                return pushServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return pushRestInterface != null;
            }
        }.execute();
    }

    /**
     * Removes the mail push registration for the given account value.
     */
    @Nullable
    public Response<ResponseBody> unregisterPush(final String newsAccount) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return pushRestInterface.unregisterPush(authorization, newsAccount);
            }

            @Override
            public String getOAuthScope() {
                return pushServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return pushRestInterface != null;
            }
        }.execute();
    }

    /**
     * Passes null as the accept type. The thumbnail and temporary-URI methods below call the same
     * interface method and differ only in that value.
     */
    @Nullable
    public Response<ResponseBody> downloadAttachment(final String mailUri, final String attachmentCid) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {

            @Override
            public Call<ResponseBody> request(String authorization) {
                return restInterface.downloadAttachment(authorization, mailUri, attachmentCid, null);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    @Nullable
    public Response<ResponseBody> downloadAttachmentThumbnail(final String mailUri, final String attachmentCid, final int width, final int height) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                // Locale.US keeps the numbers in ASCII digits. For width 120 and height 80 this
                // yields image/vnd.ui.trinity.thumbnail+jpg; width="120"; height="80";
                String acceptType = String.format(Locale.US, "image/vnd.ui.trinity.thumbnail+jpg; width=\"%d\"; height=\"%d\";", width, height);
                return restInterface.downloadAttachment(authorization, mailUri, attachmentCid, acceptType);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    @Nullable
    public Response<ResponseBody> getAttachmentTemporaryUri(final String mailUri, final String attachmentCid) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                // Same endpoint as downloadAttachment, with this fixed accept type in place of
                // null.
                String acceptType = "text/vnd.ui.trinity.fetchuri+plain";
                return restInterface.downloadAttachment(authorization, mailUri, attachmentCid, acceptType);
            }

            @Override
            public String getOAuthScope() {
                return mailServiceUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return restInterface != null;
            }
        }.execute();
    }

    /**
     * Requests an attachment preview from the document viewer service. The mail id, cid, hid and
     * allowInlineFileLoading are forwarded unchanged.
     */
    @Nullable
    public Response<ResponseBody> downloadAttachmentPreview(String restMailId,
                                                            String cid,
                                                            String hid,
                                                            boolean allowInlineFileLoading) throws RequestException {

        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public String getOAuthScope() {
                return openOfficeViewerUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return openOfficeViewerInterface != null;
            }

            @Override
            public Call<ResponseBody> request(String authorization) {
                return openOfficeViewerInterface.downloadPreview(authorization, restMailId, cid, hid, allowInlineFileLoading);
            }
        }.execute();
    }

    /**
     * Lists the file types the viewer service can preview, using the same interface and scope as
     * downloadAttachmentPreview.
     */
    @Nullable
    public Response<SupportedFileTypesResponse> downloadSupportedTypesForAttachmentPreview() throws RequestException {
        return new RetrofitRequestFlow<SupportedFileTypesResponse>(loginSession, accessTokenProvider) {
            @Override
            public String getOAuthScope() {
                return openOfficeViewerUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return openOfficeViewerInterface != null;
            }

            @Override
            public Call<SupportedFileTypesResponse> request(String authorization) {
                return openOfficeViewerInterface.getSupportedFileTypes(authorization);
            }
        }.execute();
    }

    /**
     * The permissions argument is a string forwarded as is, and the reply is parsed into
     * Permissions.
     */
    @Nullable
    public Response<Permissions> getPermissions(final String permissions) throws RequestException {
        return new RetrofitRequestFlow<Permissions>(loginSession, accessTokenProvider) {
            @Override
            public Call<Permissions> request(String authorization) {
                return permissionsRestInterface.getPermissionsForAccount(authorization, permissions);
            }

            @Override
            public String getOAuthScope() {
                return PermissionUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return permissionsRestInterface != null;
            }
        }.execute();
    }

    /**
     * Sends the given Permissions object back to the permissions service; the reply is a raw body.
     */
    @Nullable
    public Response<ResponseBody> setPermissions(Permissions permissions) throws RequestException {
        return new RetrofitRequestFlow<ResponseBody>(loginSession, accessTokenProvider) {
            @Override
            public Call<ResponseBody> request(String authorization) {
                return permissionsRestInterface.setPermissionsForAccount(authorization, permissions);
            }

            @Override
            public String getOAuthScope() {
                return PermissionUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return permissionsRestInterface != null;
            }
        }.execute();
    }

    /**
     * Reads the post-avise user state from its own service and scope.
     */
    @Nullable
    public Response<PostAviseUserStateResponse> getPostAviseStatus() throws RequestException {
        return new RetrofitRequestFlow<PostAviseUserStateResponse>(loginSession, accessTokenProvider) {
            @Override
            public String getOAuthScope() {
                return postAviseUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return postAviseInterface != null;
            }

            @Override
            public Call<PostAviseUserStateResponse> request(String authorization) {
                return postAviseInterface.getPostAviseStatus(authorization);
            }
        }.execute();
    }

    /**
     * Reads the consent status from the traco service.
     */
    @Nullable
    public Response<TracoResponse> getTracoConsents() throws RequestException {
        return new RetrofitRequestFlow<TracoResponse>(loginSession, accessTokenProvider) {
            @Override
            public String getOAuthScope() {
                return tracoUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return tracoInterface != null;
            }

            @Override
            public Call<TracoResponse> request(String authorization) {
                return tracoInterface.getTracoStatus(authorization);
            }
        }.execute();
    }

    /**
     * Shares the traco interface and scope with getTracoConsents and fetches the next forced layer
     * instead.
     */
    public Response<NextForcedLayerResponse> getNextShowLayer() throws RequestException {
        return new RetrofitRequestFlow<NextForcedLayerResponse>(loginSession, accessTokenProvider) {
            @Override
            public String getOAuthScope() {
                return tracoUrlProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return tracoInterface != null;
            }

            @Override
            public Call<NextForcedLayerResponse> request(String authorization) {
                return tracoInterface.getNextForcedLayer(authorization);
            }
        }.execute();
    }

    /**
     * Runs a caller-supplied call through the same login session, token provider and flow as the
     * built-in methods, with the scope taken from the given provider. Readiness depends only on
     * the callable being non-null, not on any interface built here.
     */
    @Nullable
    public <T> Response<T> executeNetworkCall(final NetworkCallable<T> networkCallable,
                                              final ServiceScopeProvider scopeProvider) throws RequestException {
        return new RetrofitRequestFlow<T>(loginSession, accessTokenProvider) {
            @Override
            public Call<T> request(String authorization) {
                return networkCallable.doRequest(authorization);
            }

            @Override
            public String getOAuthScope() {
                return scopeProvider.getOAuthScope();
            }

            @Override
            public boolean isRequestReady() {
                return networkCallable != null;
            }
        }.execute();
    }

    /**
     * Builds every service interface and scope provider from the current pacExposer, once per
     * session load. Each create method assigns only when its URI or at-hint is non-empty. A
     * service that is no longer configured therefore keeps the interface and provider from an
     * earlier load.
     */
    private void createServices() {
        createMailServices();
        createInterceptionService();
        createUserdataServices();
        createPushServices();
        createNewsService();
        createPermissionServices();
        createPostAviseService();
        createTracoService();
        createOpenOfficeViewerService();
        createUserIdObfuscationService();
        createSmAdiService();
    }

    /**
     * Re-initialises only the module communicators that have already been created; the others stay
     * null. They run in a fixed order, so a RequestException from one skips the rest and
     * propagates out of requestMobileContext.
     */
    private void createModuleServices() throws RequestException {
        if (pgpDirectoryModuleNetworkCommunicator != null) {
            pgpDirectoryModuleNetworkCommunicator.initService(context);
        }
        if (pgpServiceModuleNetworkCommunicator != null) {
            pgpServiceModuleNetworkCommunicator.initService(context);
        }
        if (draftSyncServiceNetworkCommunicator != null) {
            draftSyncServiceNetworkCommunicator.initService(context);
        }
        if (trackAndTraceNetworkCommunicator != null) {
            trackAndTraceNetworkCommunicator.initService(context);
        }
        if (composeServiceNetworkCommunicator != null) {
            composeServiceNetworkCommunicator.initService(context);
        }
        if (outboxSyncNetworkCommunicator != null) {
            outboxSyncNetworkCommunicator.initService(context);
        }
    }

    /**
     * Template for each create...Service method. When the checked value is non-empty, assign a
     * lazy scope provider and build a Retrofit interface against the configured base URI with the
     * shared OkHttpClient. Otherwise leave both fields as they are.
     */
    private void createPostAviseService() {
        if (!StringUtils.isEmpty(pacExposer.getPostAviseStatusUri())) {
            postAviseUrlProvider = () -> resolveScope(pacExposer.getPostAviseAtHint());
            postAviseInterface = new RetrofitServiceBuilder(context, pacExposer.getPostAviseStatusUri())
                    .setOkHttpClient(okHttpClient)
                    .build(PostAviseInterface.class);
        }
    }

    /**
     * Builds the traco interface, which serves both getTracoConsents and getNextShowLayer.
     */
    private void createTracoService() {
        if (!StringUtils.isEmpty(pacExposer.getTracoUri())) {
            tracoUrlProvider = () -> resolveScope(pacExposer.getTracoAtHint());
            tracoInterface = new RetrofitServiceBuilder(context, pacExposer.getTracoUri())
                    .setOkHttpClient(okHttpClient)
                    .build(TracoInterface.class);
        }
    }

    /**
     * Builds the document viewer interface, used for attachment previews and supported types.
     */
    private void createOpenOfficeViewerService() {
        if (!StringUtils.isEmpty(pacExposer.getOpenOfficeViewerBaseUri())) {
            openOfficeViewerUrlProvider = () -> resolveScope(pacExposer.getOpenOfficeViewerAtHint());
            openOfficeViewerInterface = new RetrofitServiceBuilder(context, pacExposer.getOpenOfficeViewerBaseUri())
                    .setOkHttpClient(okHttpClient)
                    .build(OpenOfficeViewerRestInterface.class);
        }
    }

    /**
     * Two independent checks. The second only sets the magazine scope provider, which
     * getMagazineAccessToken needs, and builds no interface.
     */
    private void createNewsService() {
        if (!StringUtils.isEmpty(pacExposer.getNewsBaseUri())) {
            newsServiceUrlProvider = () -> resolveScope(pacExposer.getNewsAtHint());
            newsServiceRestInterface = new RetrofitServiceBuilder(context, pacExposer.getNewsBaseUri())
                    .setOkHttpClient(okHttpClient)
                    .build(NewsServiceRestInterface.class);
        }
        if (!StringUtils.isEmpty(pacExposer.getMagazineUri())) {
            magazineUrlProvider = () -> resolveScope(pacExposer.getMagazineAtHint());
        }
    }

    /**
     * Mail push and news push are configured separately, so either one can exist without the
     * other.
     */
    private void createPushServices() {
        if (!StringUtils.isEmpty(pacExposer.getMailPushBaseUri())) {
            pushServiceUrlProvider = () -> resolveScope(pacExposer.getMailPushAtHint());
            pushRestInterface = new RetrofitServiceBuilder(context, pacExposer.getMailPushBaseUri())
                    .setOkHttpClient(okHttpClient)
                    .build(MailPushRestInterface.class);
        }
        if (!StringUtils.isEmpty(pacExposer.getNewsPushBaseUri())) {
            newsPushServiceUrlProvider = () -> resolveScope(pacExposer.getNewsPushAtHint());
            newsPushRestInterface = new RetrofitServiceBuilder(context, pacExposer.getNewsPushBaseUri())
                    .setOkHttpClient(okHttpClient)
                    .build(NewsPushRestInterface.class);
        }
    }

    /**
     * Builds the interface for getUserData when the mobsi base URI is present.
     */
    private void createUserdataServices() {
        if (!StringUtils.isEmpty(pacExposer.getMobsiBaseUri())) {
            mobsiServiceUrlProvider = () -> resolveScope(pacExposer.getMobsiAtHint());
            userDataInterface = new RetrofitServiceBuilder(context, pacExposer.getMobsiBaseUri())
                    .setOkHttpClient(okHttpClient)
                    .build(MobsiRestInterface.class);
        }
    }

    /**
     * Builds the interface for getInterceptionUrl when the interception URI is present.
     */
    private void createInterceptionService() {
        if (!StringUtils.isEmpty(pacExposer.getInterceptionUri())) {
            interceptionsUrlProvider = () -> resolveScope(pacExposer.getInterceptionAtHint());
            interceptionsInterface = new RetrofitServiceBuilder(context, pacExposer.getInterceptionUri())
                    .setOkHttpClient(okHttpClient)
                    .build(InterceptionsRestInterface.class);
        }
    }

    /**
     * Builds the mail service used by most request methods, and separately the account-info
     * service used for identities, quota and spam settings.
     */
    private void createMailServices() {
        if (!StringUtils.isEmpty(pacExposer.getMailServiceBaseUri())) {
            mailServiceUrlProvider = () -> resolveScope(pacExposer.getMailServiceAtHint());
            restInterface = new RetrofitServiceBuilder(context, pacExposer.getMailServiceBaseUri())
                    .setOkHttpClient(okHttpClient)
                    .build(MailRetrofitRestInterface.class);
        }
        if (!StringUtils.isEmpty(pacExposer.getAccountInfoBaseUri())) {
            mailAccountInfoUrlProvider = () -> resolveScope(pacExposer.getAccountInfoAtHint());
            mailAccountInfoRetrofitRestInterface = new RetrofitServiceBuilder(context, pacExposer.getAccountInfoBaseUri())
                    .setOkHttpClient(okHttpClient)
                    .build(MailAccountInfoRetrofitRestInterface.class);
        }
    }

    /**
     * Builds the permissions interface shared by getPermissions and setPermissions.
     */
    private void createPermissionServices() {
        if (!StringUtils.isEmpty(pacExposer.getPermissionServiceUri())) {
            PermissionUrlProvider = () -> resolveScope(pacExposer.getPermissionServiceAtHint());
            permissionsRestInterface = new RetrofitServiceBuilder(context, pacExposer.getPermissionServiceUri())
                    .setOkHttpClient(okHttpClient)
                    .build(PermissionsRestInterface.class);
        }
    }

    /**
     * Gated on the at-hint being non-empty, while the interface itself is built from the separate
     * base URI.
     */
    private void createUserIdObfuscationService() {
        if (!StringUtils.isEmpty(pacExposer.getUserIdObfuscationAtHint())) {
            userIdObfuscatedUrlProvider = () -> resolveScope(pacExposer.getUserIdObfuscationAtHint());
            userIdObfuscationInterface = new RetrofitServiceBuilder(context, pacExposer.getUserIdObfuscationBaseUri())
                    .setOkHttpClient(okHttpClient)
                    .build(UserIdObfuscationInterface.class);
        }
    }

    /**
     * Also gated on the at-hint. It differs from the other builders by supplying a Jackson
     * converter factory with the date-deserialisation problem handler enabled.
     */
    private void createSmAdiService() {
        if (!StringUtils.isEmpty(pacExposer.getSmAdiAtHint())) {
            smAdiUrlProvider = () -> resolveScope(pacExposer.getSmAdiAtHint());
            smAdiRestInterface = new RetrofitServiceBuilder(context, pacExposer.getSmAdiBaseUri())
                    .setJacksonConverterFactory(new JacksonConverterFactory.Builder()
                            .enableDateDeserializationProblemHandler(true)
                            .build())
                    .setOkHttpClient(okHttpClient)
                    .build(SmAdiRestInterface.class);
        }
    }

    /**
     * Shared by every scope provider. It returns null rather than throwing when no resolver
     * exists, which holds before the first OAuth load and throughout non-OAuth mode.
     */
    private String resolveScope(String atHint) {
        if (scopeResolver != null) {
            return scopeResolver.resolveScope(atHint);
        } else {
            return null;
        }
    }

    /**
     * Loads the session only when the magazine provider is missing. It then invalidates the token
     * for the magazine scope before asking for one, so the token returned is the one obtained
     * after that invalidation.
     */
    public String getMagazineAccessToken() throws AuthenticatorException, OperationCanceledException, IOException, LoginException, RequestException {
        if (magazineUrlProvider == null) {
            requestPAC();
        }

        accessTokenProvider.invalidateTokenOfScope(magazineUrlProvider.getOAuthScope());
        return accessTokenProvider.provideAccessToken(magazineUrlProvider.getOAuthScope());
    }

    /**
     * Reuses the cached token only while it has more than tokenExpiryThreshold left. Example:
     * expiry 1,000,000, current time 940,000, lifetime 60,000. A threshold of 30,000 returns the
     * cached token. A threshold of 90,000, or no details at all, invalidates that scope and
     * provides a new token.
     */
    public String getPPPAccessToken(long tokenExpiryThreshold) throws AuthenticatorException, OperationCanceledException, IOException, LoginException, RequestException {
        if (pacExposer == null) {
            requestPAC();
        }

        String permissionPlayOutAtHint = resolveScope(pacExposer.getPermissionPlayOutAtHint());
        AccessToken pppAccessTokenDetails = accessTokenProvider.provideAccessTokenDetails(permissionPlayOutAtHint);
        if (pppAccessTokenDetails != null && getAccessTokenLifetime(pppAccessTokenDetails) > tokenExpiryThreshold) {
            return pppAccessTokenDetails.getToken();
        }
        accessTokenProvider.invalidateTokenOfScope(permissionPlayOutAtHint);
        return accessTokenProvider.provideAccessToken(permissionPlayOutAtHint);
    }

    /**
     * Expiry time minus the current time from timeProvider, in milliseconds; the result is
     * negative once the expiry has passed.
     */
    private long getAccessTokenLifetime(AccessToken accessTokenDetails) {
        return accessTokenDetails.getExpiryTime() - timeProvider.getCurrentTimeMillis();
    }

    /**
     * Loads the session only if no configuration is held, then returns the permission play-out URI
     * from it.
     */
    public String getPPPLandingUri() throws LoginException, RequestException {
        if (pacExposer == null) {
            requestPAC();
        }

        return pacExposer.getPermissionPlayOutUri();
    }

    /**
     * Non-forced form: it returns the held configuration whenever one exists.
     */
    public PacExposer requestPAC() throws LoginException, RequestException {
        return requestPAC(false);
    }

    /**
     * Returns the held configuration without any network work unless it is missing or forced.
     * Loading goes through the login session, so even a forced reload rewrites the account flags,
     * rebuilds the services and bumps the version. The returned value is whatever pacExposer holds
     * afterwards.
     */
    public PacExposer requestPAC(boolean forced) throws LoginException, RequestException {
        if (pacExposer == null || forced) {
            loginSession.requestMobileContext();
        }
        return pacExposer;
    }

    /**
     * Creates the communicator once, handing it this object and a scope provider that reads the
     * at-hint at call time. The field is set before initService runs, so createModuleServices
     * re-initialises the communicator on later session loads. Later calls return the same instance
     * without re-initialising it.
     */
    public PgpServiceNetworkCommunicator createPgpNetworkCommunicator() throws RequestException {
        if (pgpServiceModuleNetworkCommunicator == null) {
            ServiceScopeProvider serviceScopeProvider = () -> resolveScope(pacExposer.getPgpServiceAtHint());
            PgpServiceNetworkCommunicator newModuleNetworkCommunicator = new PgpServiceNetworkCommunicator(this, serviceScopeProvider);
            pgpServiceModuleNetworkCommunicator = newModuleNetworkCommunicator;
            newModuleNetworkCommunicator.initService(context);
        }
        return pgpServiceModuleNetworkCommunicator;
    }

    /**
     * Same create-once pattern, scoped by the PGP directory at-hint.
     */
    public PgpDirectoryNetworkCommunicator createPgpDirectoryNetworkCommunicator() throws RequestException {
        if (pgpDirectoryModuleNetworkCommunicator == null) {
            ServiceScopeProvider serviceScopeProvider = () -> resolveScope(pacExposer.getPgpDirectoryAtHint());
            PgpDirectoryNetworkCommunicator newModuleNetworkCommunicator = new PgpDirectoryNetworkCommunicator(this, serviceScopeProvider);
            pgpDirectoryModuleNetworkCommunicator = newModuleNetworkCommunicator;
            newModuleNetworkCommunicator.initService(context);
        }
        return pgpDirectoryModuleNetworkCommunicator;
    }

    /**
     * Same create-once pattern, scoped by the track-and-trace v3 at-hint.
     */
    public TrackAndTraceNetworkCommunicator createTrackAndTraceV3NetworkCommunicator() throws RequestException {
        if (trackAndTraceNetworkCommunicator == null) {
            ServiceScopeProvider serviceScopeProvider = () -> resolveScope(pacExposer.getTrackAndTraceV3AtHint());
            TrackAndTraceNetworkCommunicator newModuleNetworkCommunicator = new TrackAndTraceNetworkCommunicator(this, serviceScopeProvider);
            trackAndTraceNetworkCommunicator = newModuleNetworkCommunicator;
            newModuleNetworkCommunicator.initService(context);
        }
        return trackAndTraceNetworkCommunicator;
    }

    public DraftSyncServiceNetworkCommunicator createDraftSyncNetworkCommunicator() throws RequestException {
        if (draftSyncServiceNetworkCommunicator == null) {
            // Draft sync reuses the mail service's at-hint rather than one of its own; outbox and
            // compose below do the same.
            ServiceScopeProvider serviceScopeProvider = () -> resolveScope(pacExposer.getMailServiceAtHint());
            DraftSyncServiceNetworkCommunicator newModuleNetworkCommunicator = new DraftSyncServiceNetworkCommunicator(this, serviceScopeProvider);
            draftSyncServiceNetworkCommunicator = newModuleNetworkCommunicator;
            newModuleNetworkCommunicator.initService(context);
        }

        return draftSyncServiceNetworkCommunicator;
    }

    public OutboxSyncNetworkCommunicator createOutboxSyncNetworkCommunicator() throws RequestException {
        if (outboxSyncNetworkCommunicator == null) {
            ServiceScopeProvider serviceScopeProvider = () -> resolveScope(pacExposer.getMailServiceAtHint());
            // Unlike the other module communicators, this one also receives the shared
            // OkHttpClient.
            outboxSyncNetworkCommunicator = new OutboxSyncNetworkCommunicator(this, okHttpClient, serviceScopeProvider);
            outboxSyncNetworkCommunicator.initService(context);
        }

        return outboxSyncNetworkCommunicator;
    }

    public ComposeServiceNetworkCommunicator createComposeServiceNetworkCommunicator() throws RequestException {
        if (composeServiceNetworkCommunicator == null) {
            ServiceScopeProvider serviceScopeProvider = () -> resolveScope(pacExposer.getMailServiceAtHint());
            // Also receives the crash manager, in addition to this object and the scope provider.
            ComposeServiceNetworkCommunicator newModuleNetworkCommunicator = new ComposeServiceNetworkCommunicator(this, serviceScopeProvider, crashManager);
            composeServiceNetworkCommunicator = newModuleNetworkCommunicator;
            newModuleNetworkCommunicator.initService(context);
        }

        return composeServiceNetworkCommunicator;
    }

    /**
     * Derives two codes and stores them per account. OAuth mode: a showAdvertising value of "true"
     * in any case gives 1, "false" gives 2, and anything else, including null, gives 0. Non-OAuth
     * mode: a pay-mail account gets advertising 2, otherwise 1. In both modes the pay-mail code is
     * 1 for pay mail and 2 otherwise.
     */
    private void updatePayStatus() {
        int advPflag;
        int pmPflag;

        if (isUsingOauth) {
            String advFlagValue = pacExposer.showAdvertising();
            if (Boolean.TRUE.toString().equalsIgnoreCase(advFlagValue)) {
                advPflag = 1;
            } else if (Boolean.FALSE.toString().equalsIgnoreCase(advFlagValue)) {
                advPflag = 2;
            } else {
                advPflag = 0;
            }
            pmPflag = pacExposer.isPayMail() ? 1 : 2;
        } else {
            advPflag = pacExposer.isPayMail() ? 2 : 1;
            pmPflag = pacExposer.isPayMail() ? 1 : 2;
        }

        payMailManager.setAdvertisementStatus(advPflag, account);
        payMailManager.setPayMailStatus(pmPflag, account);
    }

    /**
     * Only OAuth sessions change the flag. Any value other than "true", ignoring case and
     * including null, turns it off, and the account is saved to preferences right away. The
     * category methods below follow the same rule.
     */
    private void updateTrackAndTraceEnabledFlag() {
        if (isUsingOauth) {
            boolean isTracAndTraceActive = Boolean.TRUE.toString().equalsIgnoreCase(pacExposer.getTrackAndTraceV3IsActive());
            account.setIsTrackAndTraceActive(isTracAndTraceActive);
            account.save(ComponentProvider.getApplicationComponent().getPreferences());
        }
    }

    /**
     * Sets the orders category flag from the configuration and saves the account.
     */
    private void updateOrdersCategoryEnabledFlag() {
        if (isUsingOauth) {
            boolean isOrdersCategoryActive = Boolean.TRUE.toString().equalsIgnoreCase(pacExposer.getOrdersIsActive());
            account.setOrdersCategoryActive(isOrdersCategoryActive);
            account.save(ComponentProvider.getApplicationComponent().getPreferences());
        }
    }

    /**
     * Sets the newsletter flag of the smart inbox from the configuration and saves the account.
     */
    private void updateNewsletterCategoryEnabledFlag() {
        if (isUsingOauth) {
            boolean isNewsletterActive = Boolean.TRUE.toString().equalsIgnoreCase(pacExposer.getNewslettersIsActive());
            account.setSmartInboxNewsletterActive(isNewsletterActive);
            account.save(ComponentProvider.getApplicationComponent().getPreferences());
        }
    }

    /**
     * Sets the energy flag of the smart inbox from the configuration and saves the account.
     */
    private void updateEnergySmartInboxEnabledFlag() {
        if (isUsingOauth) {
            boolean isEnergyActive = Boolean.TRUE.toString().equalsIgnoreCase(pacExposer.getEnergyIsActive());
            account.setSmartInboxEnergyActive(isEnergyActive);
            account.save(ComponentProvider.getApplicationComponent().getPreferences());
        }
    }

    /**
     * Besides the flag, it adds the configured social-media testgroup when one is non-empty.
     * Testgroups were cleared earlier in the same load, so only the current configuration's groups
     * remain.
     */
    private void updateSocialMediaCategoryEnabledFlag() {
        if (isUsingOauth) {
            boolean isSocialMediaCategoryActive = Boolean.TRUE.toString().equalsIgnoreCase(pacExposer.getSocialMediaIsActive());
            account.setSocialMediaCategoryActive(isSocialMediaCategoryActive);
            String socialMediacategory = pacExposer.getSocialMediaTestgroup();

            if (!StringUtils.isEmpty(socialMediacategory)) {
                account.addTestgroup(socialMediacategory);
            }
            account.save(ComponentProvider.getApplicationComponent().getPreferences());
        }
    }

    private void updateOneInboxEnabledFlag() {
        // Logged in both modes, but the flag and testgroup change only for OAuth sessions.
        Timber.d("updateOneInboxEnabledFlag for account %s", account.getEmail());
        if (isUsingOauth) {
            String oneInboxIsActive = pacExposer.getOneInboxIsActive();
            boolean isOneInboxActive = Boolean.TRUE.toString().equalsIgnoreCase(oneInboxIsActive);
            account.setOneInboxActive(isOneInboxActive);
            String oneInboxTestgroup = pacExposer.getOneInboxTestgroup();

            if (!StringUtils.isEmpty(oneInboxTestgroup)) {
                account.addTestgroup(oneInboxTestgroup);
            }
            account.save(ComponentProvider.getApplicationComponent().getPreferences());
        }
    }

    /**
     * Has no effect outside OAuth mode. Otherwise it drops every cached token held by the shared
     * provider.
     */
    public void invalidateAccessTokens() {
        if (isUsingOauth) {
            accessTokenProvider.invalidateAllAccessTokens();
        }
    }

    /**
     * Lets the request flows query and reload the configuration held by the enclosing object,
     * whose fields it reads and writes directly.
     */
    private class DefaultLoginSession implements LoginSession {
        @Override
        public boolean isMobileContextAvailable() {
            // OAuth sessions need a scope resolver as well as the configuration, because scopes
            // are resolved through it. Non-OAuth sessions need only the configuration.
            if (isUsingOauth) {
                return pacExposer != null && scopeResolver != null;
            } else {
                return pacExposer != null;
            }
        }

        @Override
        public int getVersion() {
            return mobileContextVersion.get();
        }

        @Override
        public Object getLock() {
            return mobileContextLock;
        }

        /**
         * Reloads the configuration and rebuilds all dependent state. The order matters: the
         * configuration must be assigned before the flag updates and createServices read it, and
         * module services are initialised after the base services. It returns the incremented
         * version only when every step succeeded.
         */
        @Override
        public int requestMobileContext() throws LoginException, RequestException {
            try {
                if (isUsingOauth) {
                    MobileContextProvider.MobileContextResponse mobileContextResponse = mobileContextProvider.
                            requestMobileContext(oAuth2ClientFactory.contextEndpoint());
                    pacExposer = mobileContextResponse.getMobileContext();
                    scopeResolver = mobileContextResponse.getScopeResolver();
                } else {
                    pacExposer = authenticator.createSession();
                }

                // Clears testgroups first, so that the social-media and one-inbox updates leave
                // only the groups from this configuration.
                account.cleanTestgroups();
                updatePayStatus();
                updateTrackAndTraceEnabledFlag();
                updateOrdersCategoryEnabledFlag();
                updateEnergySmartInboxEnabledFlag();
                updateNewsletterCategoryEnabledFlag();
                updateSocialMediaCategoryEnabledFlag();
                updateOneInboxEnabledFlag();
                createServices();
                createModuleServices();
            } catch (LoginException exception) {
                // A status of 0 also raises a logout event carrying the exception's reason. Every
                // LoginException is rethrown either way, and the version is not incremented.
                if (exception.getStatus() == 0) {
                    logoutEventManager.get().onLogoutReceived(account.getLoginName(), exception.getReason());
                }
                throw exception;
            }

            // Reached only after every step succeeded. For example, the third successful load
            // returns 3.
            return mobileContextVersion.incrementAndGet();
        }

        @Override
        public void handleTokenInvalidException(Exception tokenException) {
            // A null message, or one not starting with invalid_grant, raises no logout. The
            // markers are checked in order, so a message containing both reports the locked
            // account.
            String errorMessage = tokenException.getMessage();
            if (errorMessage != null && errorMessage.startsWith("invalid_grant")) {
                // logout reasons: 21 = account locked, 22 = not decipherable, 20 = other authorization error
                if (errorMessage.contains("Perm.ACCOUNT_LOCKED")) {
                    logoutEventManager.get().onLogoutReceived(
                            account.getLoginName(), 21);
                } else if (errorMessage.contains("Perm.NOT_DECIPHERABLE")) {
                    logoutEventManager.get().onLogoutReceived(
                            account.getLoginName(), 22);
                } else {
                    logoutEventManager.get().onLogoutReceived(
                            account.getLoginName(), 20);
                }
            }
        }
    }
}
