/*
 * Turns a DisplayAccount into a drawer row. The unified inbox, which has no account, gets a fixed
 * id and an empty email.
 */
package com.meltarix.portal.navigationDrawer.data

import com.meltarix.portal.account.Account
import com.meltarix.portal.navigationDrawer.repo.DisplayAccount

/**
 * One account row of the drawer's account list; the unified inbox has the id -100 and no account.
 */
data class DrawerAccountRepresentation(
    val accountId: Long,
    val name: String,
    val email: String,
    val unreadCount: Long,
    val account: Account?
)

/**
 * A null account gives the id -100 and the email "", so the fragment hides that row's email line.
 */
fun DisplayAccount.toDrawerAccountRepresentation(): DrawerAccountRepresentation = DrawerAccountRepresentation(
    accountId = account?.id ?: UNIFIED_ACCOUNT_ID,
    name = name,
    email = account?.email.orEmpty(),
    unreadCount = unreadCount,
    account = account
)

private const val UNIFIED_ACCOUNT_ID = -100L
