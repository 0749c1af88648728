/*
 * Tests whether a throwable's causal chain contains an instance of a required class.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils

import com.google.common.base.Throwables

class ThrowableHelper {
    companion object {
        fun <T> containsCause(throwable: Throwable, required: Class<T>): Boolean {
            // Guava's causal chain starts with the throwable itself, so a direct match also
            // returns true.
            return Throwables.getCausalChain(throwable).any {
                required.isInstance(it)
            }
        }
    }
}
