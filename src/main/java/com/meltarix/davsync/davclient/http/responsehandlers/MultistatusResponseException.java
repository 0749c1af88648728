/*
 * Unchecked so that iterator methods such as hasNext and next can report parse failures, with the
 * original exception kept as the cause.
 */
package com.meltarix.davsync.davclient.http.responsehandlers;

/**
 * Thrown when a multistatus response can't be read, also from iterator methods that can't throw checked exceptions.
 */
public final class MultistatusResponseException extends RuntimeException
{
    public MultistatusResponseException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
