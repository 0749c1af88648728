/*
 * Three fixed choices; the request carries value, the lowercase string, never the constant's name.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business

/**
 * What the server does when a copied or moved resource meets one of the same name in the target;
 * [value] is the query value of the request.
 */
enum class TargetOperationConflictResolution(val value: String) {
    RENAME("rename"),
    OVERWRITE("overwrite"),
    FAIL("fail")
}
