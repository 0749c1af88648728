/*
 * Three plain constants without fields or methods, ordered empty, invalid, too long.
 */
package com.meltarix.portal.android.onlinestorage.fragment

/**
 * Why a name typed for a new or renamed resource was refused.
 */
enum class ResourceNameError {
    NAME_IS_EMPTY,
    NAME_NOT_VALID,
    NAME_TOO_LONG
}
