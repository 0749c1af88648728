/*
 * Marks UNKNOWN as Jackson's default for version values that are not listed.
 */
package com.meltarix.android.pcl.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

/**
 * The format version of a message; this app reads version 1.
 */
enum class Version {
    V1,

    @JsonEnumDefaultValue
    UNKNOWN
}
