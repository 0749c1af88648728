/*
 * Carries a failed cloud request as a checked exception with an ErrorType, an HTTP code (-1
 * without an answer) and the answer's headers. All constructors lead into the five-argument one.
 * The factories take the type from the X-UI-ERRORCODE header first and fall back to the HTTP
 * status through ErrorType.fromHttpCode.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Map;

/**
 * A failed cloud request, with its {@link ErrorType} and, where the server answered, the HTTP code.
 */
public class SmartDriveException extends Exception {

    @NonNull
    private final ErrorType type;
    private final int code;
    @NonNull
    private final Map<String, String> headers;

    /**
     * Uses the type's stored string as the message, e.g. "no_internet" for NO_INTERNET.
     */
    public SmartDriveException(@NonNull ErrorType type) {
        this(type, type.value(), null, -1, null);
    }

    public SmartDriveException(@NonNull ErrorType type, String message) {
        this(type, message, null, -1, null);
    }

    /**
     * Takes the cause's message, which may itself be null; only a null cause falls back to the
     * type's string.
     */
    public SmartDriveException(@NonNull ErrorType type, Throwable cause) {
        this(type, cause != null ? cause.getMessage() : type.value(), cause, -1, null);
    }

    /**
     * Derives the type from the cause chain, so a wrapped ConnectException gives
     * GENERAL_NETWORK_CONNECTION_ERROR and a null cause gives UNKNOWN.
     */
    public SmartDriveException(String message, Throwable cause) {
        this(ErrorType.fromThrowable(cause), message, cause, -1, null);
    }

    public SmartDriveException(@NonNull ErrorType type, String message, @Nullable Throwable cause, int code,
            @Nullable Map<String, String> headers) {
        super(message, cause);
        this.type = type;
        this.code = code;
        // Replaces null headers with an empty map, so getHeaders never returns null; a given map
        // is kept as passed.
        this.headers = headers != null ? headers : Collections.<String, String>emptyMap();
    }

    @NonNull
    public ErrorType getType() {
        return type;
    }

    /**
     * The HTTP status code of the server's answer, or -1 when there was none.
     */
    public int getCode() {
        return code;
    }

    @NonNull
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Builds the exception for a failed HTTP answer.
     */
    public static SmartDriveException createFromResponse(int code, String message, @Nullable Map<String, String> headers) {
        // For example, code 507 with the header X-UI-ERRORCODE set to QUOTA_EXCEEDED gives
        // QUOTA_EXCEEDED_CONTENT_SIZE, while the same code without the header gives
        // NETWORK_RESPONSE_INSUFFICIENT_STORAGE.
        return new SmartDriveException(typeOf(code, headers), message, null, code, headers);
    }

    /**
     * Builds the exception for a failed part of a multipart answer, whose HTTP headers are not known;
     * the part's own error code, if any, refines the type.
     */
    public static SmartDriveException createFromMultiPartResponseWhenHeadersUnknown(int code, String message,
            @Nullable String errorCode) {
        // Wraps the error code in a one-entry header map so that typeOf reads it like a real
        // answer header; a null code leaves only the HTTP status to decide.
        Map<String, String> headers = errorCode != null
                ? Collections.singletonMap(HEADER_ERROR_CODE, errorCode)
                : null;
        return createFromResponse(code, message, headers);
    }

    static final String HEADER_ERROR_CODE = "X-UI-ERRORCODE";

    private static ErrorType typeOf(int code, @Nullable Map<String, String> headers) {
        String errorCode = null;
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Header names compare without regard to case, so x-ui-errorcode matches too; if
                // several keys match, the last one iterated wins.
                if (HEADER_ERROR_CODE.equalsIgnoreCase(entry.getKey())) {
                    errorCode = entry.getValue();
                }
            }
        }
        if (errorCode != null) {
            // Error-code values must match exactly, case included, and an unlisted code falls
            // through to the status code.
            switch (errorCode) {
                case "QUOTA_EXCEEDED_FOLDER_COUNT":
                    return ErrorType.QUOTA_EXCEEDED_FOLDER_COUNT;
                case "QUOTA_EXCEEDED_CONTENT_SIZE":
                case "QUOTA_EXCEEDED":
                    return ErrorType.QUOTA_EXCEEDED_CONTENT_SIZE;
                case "NAME_NOT_VALID":
                case "INVALID_NAME":
                    return ErrorType.GENERAL_NAME_NOT_VALID;
                case "NAME_TOO_LONG":
                    return ErrorType.GENERAL_FILENAME_TOO_LONG;
                case "DUPLICATE_FOLDER":
                    return ErrorType.GENERAL_DUPLICATE_FOLDER;
                case "UPLOAD_URL_EXPIRED":
                    return ErrorType.GENERAL_EXPIRED_UPLOAD_URL;
                case "LIMIT_REACHED":
                    return ErrorType.LIMIT_REACHED;
                default:
                    break;
            }
        }
        return ErrorType.fromHttpCode(code);
    }
}
