package com.meltarix.portal.android.mail.operationqueue.graph

/**
 * Marks what a node of the operation graph holds.
 */
interface GraphMember
