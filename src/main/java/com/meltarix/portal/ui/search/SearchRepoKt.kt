/*
 * Request limit and sort order shared by SearchRepo's search bodies.
 */
package com.meltarix.portal.ui.search

internal const val MAX_NUMBER_OF_MESSAGES = 100

internal const val REMOTE_ORDER_BY_INTERNAL_DATE = "INTERNALDATE desc"
