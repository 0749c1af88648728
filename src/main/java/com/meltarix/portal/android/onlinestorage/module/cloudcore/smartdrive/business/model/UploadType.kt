/*
 * Pairs each way of sending a file with the string the server expects; send value, not the enum
 * name.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

/**
 * How a file is sent: in one request, or in chunks; [value] is the server's upload type.
 */
enum class UploadType(val value: String) {
    SIMPLE("simple"),
    CHUNKED("chunked")
}
