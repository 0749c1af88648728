/*
 * Carries one share change for display: the account, the shared resource, its name, and the
 * changed children.
 */
package com.meltarix.portal.android.onlinestorage.push

data class WritableShareChangeInfo(
    val accountId: String,
    val resourceId: String,
    val resourceName: String,
    val changedChildren: Collection<WritableShareChangedChild>
) {

    /**
     * Drives the singular or plural notification wording.
     */
    fun changedFilesCount() = changedChildren.size
}
