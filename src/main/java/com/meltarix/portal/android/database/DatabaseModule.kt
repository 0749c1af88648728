package com.meltarix.portal.android.database

import android.content.Context
import com.meltarix.portal.android.database.di.DaggerDatabaseInjectionComponent
import com.meltarix.portal.android.database.di.DatabaseInjectionComponent
import com.meltarix.portal.android.database.di.DatabaseInjectionModule
import com.meltarix.portal.android.database.room.DaggerRoomDatabaseInjectionComponent
import com.meltarix.portal.android.database.room.MailDatabaseInjectionModule
import com.meltarix.portal.android.database.room.RoomDatabaseComponent
import com.meltarix.portal.android.database.room.RoomDatabaseInjectionComponent
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

/**
 * Module declaration for the database component.
 *
 * The [init] method does not take care of thread safety, but the variable that holds [DatabaseInjectionComponent]
 * is accessed through [getDatabaseInjectionComponent].
 *
 * So when using [init] make sure its called on the main thread, or in case this variable is filled as soon
 * as possible in the application lifecycle.
 */
class DatabaseModule {

    companion object {
        /**
         * Both lateinit fields throw UninitializedPropertyAccessException from every getter until
         * init has run.
         */
        private lateinit var databaseComponent: DatabaseInjectionComponent
        private lateinit var roomDatabaseComponent: RoomDatabaseInjectionComponent

        @JvmStatic
        fun init(
            context: Context,
            databaseModuleAdapter: DatabaseModuleAdapter,
        ) {
            // Calling init again replaces both components, so references obtained earlier keep
            // pointing at the old graphs.
            databaseComponent = DaggerDatabaseInjectionComponent.builder()
                .databaseInjectionModule(DatabaseInjectionModule(context, databaseModuleAdapter)).build()

            roomDatabaseComponent = DaggerRoomDatabaseInjectionComponent.builder()
                .mailDatabaseInjectionModule(MailDatabaseInjectionModule(context)).build()
        }

        /**
         * The explicit JVM name keeps the Java-visible getter stable next to the other static
         * accessors.
         */
        @JvmStatic
        @JvmName("getDatabaseInjectionComponent")
        fun getDatabaseInjectionComponent(): DatabaseInjectionComponent {
            return databaseComponent
        }

        /**
         * Returns the same object as getDatabaseInjectionComponent, narrowed to the DAO getters.
         */
        @JvmStatic
        fun getDatabaseComponent(): DatabaseComponent {
            return databaseComponent
        }

        /**
         * Same narrowing for the Room graph as getDatabaseComponent does for the provider graph.
         */
        @JvmStatic
        fun getRoomDatabaseComponent(): RoomDatabaseComponent {
            return roomDatabaseComponent
        }

        @JvmStatic
        fun getRoomDatabaseInjectionComponent(): RoomDatabaseInjectionComponent {
            return roomDatabaseComponent
        }
    }
}
