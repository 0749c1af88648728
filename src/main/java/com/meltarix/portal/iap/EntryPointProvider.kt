/*
 * Offers the same id building as EntryPoint.getEntryPointForAccount as an injectable instance,
 * appending "_int" for isGMXCom accounts.
 */
package com.meltarix.portal.iap

import com.meltarix.portal.account.Account

import dagger.Reusable

@Reusable
class EntryPointProvider {

    fun getEntryPointForAccount(account: Account, entryPoint: EntryPoint) = entryPoint.entryPointId + if (account.isGMXCom) "_int" else ""
}
