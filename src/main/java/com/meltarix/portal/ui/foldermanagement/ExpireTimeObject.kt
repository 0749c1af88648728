/*
 * Wraps a day count; data-class equality by days lets indexOf find matching options.
 */
package com.meltarix.portal.ui.foldermanagement

data class ExpireTimeObject(val days: Int)
