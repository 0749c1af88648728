/*
 * Checked exception whose only content is a detail message, passed unchanged to Exception.
 */
package com.meltarix.portal.trackandtrace.exceptions;

public class OrderIsGoneException extends Exception {

    public OrderIsGoneException(String detailMessage) {
        super(detailMessage);
    }
}
