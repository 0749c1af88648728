/*
 * Base for bulk operations whose answer maps each resource url to one part per child. It passes
 * null as the third argument of the parent constructor and leaves the answer's keys as urls. It
 * counts failed parts from the overall status code and each part's status.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs;

import android.os.Parcel;

import androidx.annotation.Nullable;

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponsePartialInfoCompact;

import java.util.Map;

/**
 * A bulk request on the children of a container, answered with one part per resource.
 */
public abstract class AbstractChildrenOperation<T extends ResponsePartialInfoCompact>
        extends AbstractRestFSOperation<Map<String, T>> {

    protected AbstractChildrenOperation(String path, Method method, @Nullable AccountId accountId,
            @Nullable String resourceId) {
        super(path, method, null, accountId, resourceId);
    }

    protected AbstractChildrenOperation(Parcel in) {
        super(in);
    }

    /**
     * The answer's keys are the server's resource urls; operations that need ids convert them
     * where they read them.
     */
    @Override
    public void convertURLsToInternalIds(@Nullable Map<String, T> responseWithRelativePaths) {
    }

    /**
     * The number of failed parts: 0 when all succeeded, -1 when the request failed as a whole.
     */
    public int countMultipartErrors(@Nullable Map<String, T> response) {
        // For example, an overall 207 with parts 200, 404 and 409 gives 2, and an overall 500
        // gives -1 whatever the parts say. An overall 204 with no body gives 0, while 304 with no
        // body gives -1.
        int statusCode = getStatusCode();
        if (statusCode >= 400) {
            return -1;
        }
        if (response == null) {
            return statusCode >= 200 && statusCode < 300 ? 0 : -1;
        }
        int errors = 0;
        // Only part codes of 400 and above count, so a 3xx part is not an error.
        for (T part : response.values()) {
            if (part.getStatusCode() >= 400) {
                errors++;
            }
        }
        return errors;
    }
}
