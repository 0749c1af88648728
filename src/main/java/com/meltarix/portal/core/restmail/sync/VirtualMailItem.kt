/*
 * A local virtual-folder row: its uid and whether it is flagged synced.
 */
package com.meltarix.portal.core.restmail.sync

class VirtualMailItem(val uid: String, val isSynced: Boolean)
