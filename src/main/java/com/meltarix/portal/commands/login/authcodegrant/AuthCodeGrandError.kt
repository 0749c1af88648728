/*
 * Limits marked strings to the listed grant error codes, which lint checks while building.
 */
package com.meltarix.portal.commands.login.authcodegrant

import androidx.annotation.StringDef

/**
 * The error codes of an authorization code grant: those of the OAuth2 specification plus
 * "state_error" for a redirect whose state does not match the request.
 */
@StringDef(
    "invalid_request",
    "unauthorized_client",
    "access_denied",
    "unsupported_response_type",
    "invalid_scope",
    "server_error",
    "temporarily_unavailable",
    "state_error"
)
/**
 * With SOURCE retention the annotation is dropped from class files, so nothing at run time can
 * read or enforce it.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class AuthCodeGrandError
