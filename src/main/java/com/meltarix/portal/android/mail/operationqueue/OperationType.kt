/*
 * Operation kind with data-class equality on its name; toString gives only the name.
 */
package com.meltarix.portal.android.mail.operationqueue

/**
 * The kind of an operation. It is stored with the operation under its name, so each name must be
 * unique within one queue; the modules declare theirs as constants.
 */
data class OperationType(val name: String) {
    override fun toString(): String = name
}
