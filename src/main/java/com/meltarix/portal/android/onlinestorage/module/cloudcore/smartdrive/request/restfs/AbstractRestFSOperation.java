/*
 * Holds one RestFS request and what came back for it. The request side (path template, method, old
 * etag, account, resource id, shouldSync) is fixed at construction or restored from a Parcel. The
 * answer side (status code, etag, headers, parsed result) starts empty, is filled only by
 * onResponse and is never parceled. Subclasses supply the body, the response type, the url-to-id
 * conversion and the database write; syncLocalDbBasedOnPreviousResult feeds the result stored by
 * onResponse into syncLocalDB, so onResponse has to run first. Database writes go through execute,
 * which applies one batch and checks each row count.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.meltarix.portal.android.lib.json.SafeObjectMapper;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.microorm.MicroOrm;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.converter.ToResourceConverter;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContentProviderOperationWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * One request to the RestFS server: its path (with "__RESID__" standing for the resource id), its
 * method and body, how its JSON answer is read, and how the answer is written into the local
 * database. {@code SmartDriveCommunicator.performOperation} runs it.
 */
public abstract class AbstractRestFSOperation<T> implements Parcelable {

    public enum Method {
        GET, POST, PUT, PATCH, DELETE, HEAD
    }

    protected static final String RESOURCE_ID_PLACEHOLDER = "__RESID__";

    private final String path;
    private final Method method;
    private final AccountId accountId;
    private final String resourceId;
    @Nullable
    private String oldETag;
    @Nullable
    private String headerETag;
    @Nullable
    private T result;
    /**
     * Stays -1 until onResponse records the server's status.
     */
    private int statusCode = -1;
    private boolean shouldSync = true;
    @Nullable
    private Uri notificationOnSyncUris;
    @Nullable
    private Map<String, String> responseHeaders;
    /**
     * Made anew for each operation and not parceled, so a restored operation gets a fresh one.
     */
    private final MicroOrm orm = new MicroOrm();

    protected AbstractRestFSOperation(String path, Method method, @Nullable String eTag, AccountId accountId,
            @Nullable String resourceId) {
        this.path = path;
        this.method = method;
        this.oldETag = eTag;
        this.accountId = accountId;
        // A null id becomes "", so the placeholder is simply removed: "__RESID__/share" then turns
        // into "/share".
        this.resourceId = resourceId != null ? resourceId : "";
    }

    protected AbstractRestFSOperation(String path, Method method, AccountId accountId) {
        this(path, method, null, accountId, "");
    }

    protected AbstractRestFSOperation(Parcel in) {
        path = in.readString();
        // The method is stored by ordinal, so the enum order must match between the writer and the
        // reader.
        method = Method.values()[in.readInt()];
        oldETag = in.readString();
        accountId = in.readParcelable(AccountId.class.getClassLoader());
        resourceId = in.readString();
        // Fields are read in exactly the order writeToParcel wrote them; subclasses read their own
        // fields after these.
        shouldSync = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(method.ordinal());
        dest.writeString(oldETag);
        dest.writeParcelable(accountId, flags);
        dest.writeString(resourceId);
        // The answer fields and the notification uri are not written, so a parcel round trip loses
        // them.
        dest.writeByte((byte) (shouldSync ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The body of the request; an empty builder for requests without one.
     */
    public abstract AbstractBodyBuilder builder();

    /**
     * The type that the JSON answer is read into.
     */
    public abstract JavaType getResponseType(TypeFactory factory);

    /**
     * Turns the server's resource urls in the answer into the ids the database uses.
     */
    public abstract void convertURLsToInternalIds(@Nullable T responseWithRelativePaths);

    /**
     * Writes the answer into the local database.
     */
    public abstract void syncLocalDB(Context context, @Nullable T responsePojo, Map<String, String> headers)
            throws LocalDataSyncFailedException;

    /**
     * Undoes what a failed sync may have left behind; nothing by default.
     */
    public void rollbackSync(Context context) {
    }

    /**
     * Runs before the request is sent; nothing by default.
     */
    public void onPrepare(Context context) {
    }

    public Method getMethod() {
        return method;
    }

    /**
     * The path relative to the RestFS entry point, with the resource id filled in.
     */
    protected String getSubstitutedPath() {
        // Replaces every occurrence: "__RESID__/children" with resource id "abc" becomes
        // "abc/children".
        return path.replace(RESOURCE_ID_PLACEHOLDER, resourceId);
    }

    public String getRequestPath() {
        return getSubstitutedPath();
    }

    /**
     * The request's own headers; subclasses add to the returned map.
     */
    public Map<String, String> getHeaders(Context context) {
        // A new map is built on each call, so subclass overrides can add entries to what this
        // returns.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        // A non-empty old etag makes the request conditional; a null or empty one sends no
        // If-None-Match header.
        if (oldETag != null && !oldETag.isEmpty()) {
            headers.put("If-None-Match", oldETag);
        }
        return headers;
    }

    /**
     * Reads the JSON answer into the response type; an empty answer gives null.
     */
    @Nullable
    public T parseResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // A new mapper is made per call; the subclass's getResponseType picks the target type from
        // that mapper's type factory.
        ObjectMapper mapper = new SafeObjectMapper();
        JavaType type = getResponseType(mapper.getTypeFactory());
        try (InputStream stream = body.byteStream()) {
            // The whole body is read into memory first, so an empty body can be told apart and
            // gives null instead of a parse error.
            byte[] bytes = readAll(stream);
            if (bytes.length == 0) {
                return null;
            }
            return mapper.readValue(bytes, type);
        }
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 only at the end of the stream; each chunk of up to 8192 bytes is copied
        // as it is read.
        while ((read = stream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * True when this operation reads an error answer itself instead of failing with it; the
     * communicator then hands the answer on like a successful one.
     */
    public boolean handlesErrorStatus(int statusCode) {
        // By default every error status fails the request.
        return false;
    }

    /**
     * Called by the communicator once the server answered.
     */
    public void onResponse(int statusCode, @Nullable String headerETag, Map<String, String> responseHeaders,
            @Nullable T result) {
        // Only records the answer; nothing reaches the database until
        // syncLocalDbBasedOnPreviousResult runs.
        this.statusCode = statusCode;
        this.headerETag = headerETag;
        this.responseHeaders = responseHeaders;
        this.result = result;
    }

    /**
     * Writes the last answer into the database, for operations that ran with shouldSync false.
     */
    public void syncLocalDbBasedOnPreviousResult(Context context) throws LocalDataSyncFailedException {
        // Returns without writing when shouldSync is false, so the stored answer reaches
        // syncLocalDB only while shouldSync is true.
        if (!shouldSync) {
            return;
        }
        try {
            // A null header map is replaced by an empty one, so syncLocalDB always gets a map.
            syncLocalDB(context, result, responseHeaders != null ? responseHeaders : Collections.<String, String>emptyMap());
            if (notificationOnSyncUris != null) {
                // Observers are told only after syncLocalDB returned without an exception.
                context.getContentResolver().notifyChange(notificationOnSyncUris, null);
            }
        } catch (LocalDataSyncFailedException | RuntimeException e) {
            // Rollback runs for checked and runtime failures alike before the error goes on; a
            // runtime exception is wrapped, so callers only ever see LocalDataSyncFailedException.
            rollbackSync(context);
            if (e instanceof LocalDataSyncFailedException) {
                throw (LocalDataSyncFailedException) e;
            }
            throw new LocalDataSyncFailedException("Sync of " + getClass().getSimpleName() + " failed", e);
        }
    }

    /**
     * Applies the operations in one batch and checks how many rows each touched.
     */
    protected void execute(ContentResolver contentResolver, List<ContentProviderOperationWrapper> operations)
            throws LocalDataSyncFailedException {
        // An empty list makes no call to the content resolver.
        if (operations.isEmpty()) {
            return;
        }
        ArrayList<ContentProviderOperation> batch = new ArrayList<>(operations.size());
        for (ContentProviderOperationWrapper wrapper : operations) {
            Timber.v("%s", wrapper.getDescription());
            batch.add(wrapper.getOperation());
        }
        try {
            // All operations go in one applyBatch call under the Contract authority. Results come
            // back in the same order, so results[i] belongs to operations.get(i).
            ContentProviderResult[] results = contentResolver.applyBatch(Contract.getAuthority(), batch);
            for (int i = 0; i < results.length; i++) {
                // Each wrapper decides which row counts it accepts; the first count it rejects
                // throws with that count and the wrapper's description.
                if (!operations.get(i).isCountAccepted(results[i].count)) {
                    throw new LocalDataSyncFailedException("Unexpected row count " + results[i].count + " for "
                            + operations.get(i).getDescription(), null);
                }
            }
        } catch (RemoteException | OperationApplicationException e) {
            // Both provider failures are wrapped, so callers handle one exception type.
            throw new LocalDataSyncFailedException("Applying the database operations failed", e);
        }
    }

    /**
     * "https://host/restfs/resource/123" and "resource/123" both become "resource/123".
     */
    protected String convertToResourceId(@Nullable String url) {
        // Null or empty input is returned unchanged.
        if (url == null || url.isEmpty()) {
            return url;
        }
        return ToResourceConverter.convertResourceUriToResourceId(url);
    }

    public String getResourceId() {
        return resourceId;
    }

    public AccountId getAccountId() {
        return accountId;
    }

    public String getOldETag() {
        return oldETag;
    }

    public void setOldETag(@Nullable String oldETag) {
        this.oldETag = oldETag;
    }

    public String getHeaderETag() {
        return headerETag;
    }

    public T getResult() {
        return result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean getShouldSync() {
        return shouldSync;
    }

    public void setShouldSync(boolean shouldSync) {
        this.shouldSync = shouldSync;
    }

    public Uri getNotificationOnSyncUris() {
        return notificationOnSyncUris;
    }

    public void setNotificationOnSyncUris(@Nullable Uri notificationOnSyncUris) {
        this.notificationOnSyncUris = notificationOnSyncUris;
    }

    protected MicroOrm getOrm() {
        return orm;
    }

    @Override
    public String toString() {
        // Gives, for example, "CreateShareOperation(POST abc/share)"; subclasses that override
        // getSubstitutedPath show their query parameters here too.
        return getClass().getSimpleName() + "(" + method + " " + getSubstitutedPath() + ")";
    }
}
