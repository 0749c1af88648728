/*
 * Dagger component built from the mail database module, which also exposes the database.
 */
package com.meltarix.portal.android.database.room

import dagger.Component

@Component(modules = arrayOf(MailDatabaseInjectionModule::class))
@DBScope
interface RoomDatabaseInjectionComponent : RoomDatabaseComponent {
    fun getMailDatabase(): MailDatabase
}
