/*
 * Scope annotation, kept at runtime as javax.inject requires of scopes.
 */
package com.meltarix.portal.android.mail.operationqueue.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class OperationQueueScope
