/*
 * Holds the database file name and the table and view names for the Room mail schema, under a
 * fixed JVM class name.
 */
@file:JvmName("MailDatabaseKt")

package com.meltarix.portal.android.database.room

const val DATABASE_NAME: String = "mail_room"
const val MAIL_EXTENDED_VIEW_NAME: String = "mail_extended_view"
const val ATTACHMENT_TABLE_NAME: String = "attachment"
const val FOLDER_TABLE_NAME: String = "folder"
const val MAIL_TABLE_NAME: String = "mail"
const val NAV_DRAWER_META_TABLE_NAME: String = "nav_drawer_meta"
const val PERMANENT_SEARCH_TABLE_NAME: String = "permanent_search"
