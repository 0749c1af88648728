/*
 * Two constants that callers pass to tell a download's purpose apart.
 */
package com.meltarix.portal.android.onlinestorage.utils

/**
 * Why a file is downloaded: to view it, or as the target of an operation.
 */
enum class FileMode {
    MODE_VIEW,
    MODE_TARGET_FILE
}
