/*
 * Sorts the failures of cloud requests into one enum. Each constant carries a lowercase string for
 * storage, and static helpers map that string, an HTTP status or a thrown exception back to a
 * constant. SmartDriveException gets its type from fromThrowable and fromHttpCode, and
 * fromThrowable in turn reads the type that a SmartDriveException already holds.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request;

import androidx.annotation.Nullable;

import com.meltarix.portal.android.lib.RequestException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * The kinds of failure of a cloud request. {@link #value()} is the form kept in the upload queue.
 */
public enum ErrorType {
    UNKNOWN("unknown"),
    NO_INTERNET("no_internet"),
    LIMIT_REACHED("limit_reached"),
    LINK_CREATION_FAILED("link_creation_failed"),
    GENERAL_NETWORK_CONNECTION_ERROR("general_network_connection_error"),
    GENERAL_DATA_INCONSISTENT("general_data_inconsistent"),
    GENERAL_FILE_NAME_CONFLICT("general_file_name_conflict"),
    GENERAL_DUPLICATE_FOLDER("general_duplicate_folder"),
    GENERAL_NAME_NOT_VALID("general_name_not_valid"),
    GENERAL_FILENAME_TOO_LONG("general_filename_too_long"),
    GENERAL_NOT_ENOUGH_DISK_SPACE("general_not_enough_disk_space"),
    GENERAL_MISSING_PERSISTABLE_URI_PERMISSION("general_missing_persistable_uri_permission"),
    GENERAL_EXPIRED_UPLOAD_URL("general_expired_upload_url"),
    GENERAL_MULTIPART_PARTIAL_ERROR("general_multipart_partial_error"),
    TRANSFER_CANCELED_BY_USER("transfer_canceled_by_user"),
    QUOTA_EXCEEDED_FOLDER_COUNT("quota_exceeded_folder_count"),
    QUOTA_EXCEEDED_CONTENT_SIZE("quota_exceeded_content_size"),
    NETWORK_RESPONSE_BAD_REQUEST("network_response_bad_request"),
    NETWORK_RESPONSE_UNAUTHORIZED("network_response_unauthorized"),
    NETWORK_RESPONSE_FORBIDDEN("network_response_forbidden"),
    NETWORK_RESPONSE_NOT_FOUND("network_response_not_found"),
    NETWORK_RESPONSE_CONFLICT("network_response_conflict"),
    NETWORK_RESPONSE_PRECONDITION_FAILED("network_response_precondition_failed"),
    NETWORK_RESPONSE_INSUFFICIENT_STORAGE("network_response_insufficient_storage"),
    NETWORK_RESPONSE_SERVICE_UNAVAILABLE("network_response_service_unavailable"),
    NETWORK_RESPONSE_UNKNOWN_ERROR("network_response_unknown_error");

    private final String value;

    ErrorType(String value) {
        this.value = value;
    }

    /**
     * Use this string rather than name() for storage, since fromString matches only this string.
     */
    public String value() {
        return value;
    }

    /**
     * True for the failures of the connection itself, which a retry may cure.
     */
    public boolean isNetworkException() {
        // Only these two types count. A 503 answer, typed NETWORK_RESPONSE_SERVICE_UNAVAILABLE,
        // does not count, though a timeout mapped to GENERAL_NETWORK_CONNECTION_ERROR does.
        return this == GENERAL_NETWORK_CONNECTION_ERROR || this == NO_INTERNET;
    }

    /**
     * The type stored under {@link #value()}; null for null or an unknown value.
     */
    @Nullable
    public static ErrorType fromString(@Nullable String value) {
        if (value == null) {
            return null;
        }
        // Scans all constants with case-sensitive equals, so "NO_INTERNET" returns null while
        // "no_internet" returns NO_INTERNET.
        for (ErrorType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

    /**
     * The type of an HTTP status code of the cloud server.
     */
    public static ErrorType fromHttpCode(int code) {
        // Only the eight listed codes have their own type; any other code, such as 500 or even
        // 200, gives NETWORK_RESPONSE_UNKNOWN_ERROR.
        switch (code) {
            case 400:
                return NETWORK_RESPONSE_BAD_REQUEST;
            case 401:
                return NETWORK_RESPONSE_UNAUTHORIZED;
            case 403:
                return NETWORK_RESPONSE_FORBIDDEN;
            case 404:
                return NETWORK_RESPONSE_NOT_FOUND;
            case 409:
                return NETWORK_RESPONSE_CONFLICT;
            case 412:
                return NETWORK_RESPONSE_PRECONDITION_FAILED;
            case 503:
                return NETWORK_RESPONSE_SERVICE_UNAVAILABLE;
            case 507:
                return NETWORK_RESPONSE_INSUFFICIENT_STORAGE;
            default:
                return NETWORK_RESPONSE_UNKNOWN_ERROR;
        }
    }

    /**
     * The type of any failure: a SmartDriveException keeps its own, lost connections are
     * network errors, everything else is unknown.
     */
    public static ErrorType fromThrowable(@Nullable Throwable throwable) {
        // Walks the cause chain from the outermost throwable inward and returns on the first
        // match. For example, an IOException wrapping a SmartDriveException of type LIMIT_REACHED
        // yields LIMIT_REACHED, not a connection error.
        Throwable current = throwable;
        while (current != null) {
            if (current instanceof SmartDriveException) {
                return ((SmartDriveException) current).getType();
            }
            if (current instanceof UnknownHostException || current instanceof ConnectException
                    || current instanceof SocketTimeoutException) {
                return GENERAL_NETWORK_CONNECTION_ERROR;
            }
            if (current instanceof ServiceUnavailableException) {
                return NETWORK_RESPONSE_SERVICE_UNAVAILABLE;
            }
            // Stops on a throwable that returns itself as its cause, which would otherwise loop
            // forever.
            if (current.getCause() == current) {
                break;
            }
            current = current.getCause();
        }
        // Checks only the outermost throwable, so an IOException or RequestException with no
        // recognised cause still counts as a connection error. A null throwable, or any other
        // exception, gives UNKNOWN.
        if (throwable instanceof IOException || throwable instanceof RequestException) {
            return GENERAL_NETWORK_CONNECTION_ERROR;
        }
        return UNKNOWN;
    }
}
