/*
 * Repeats each PermanentSearchType code as a compile-time constant, matching the enum value of
 * each entry.
 */
@file:JvmName("PermanentSearchTypeKt")

package com.meltarix.portal.android.database.room.entities

const val FOLDER_TYPE_FAVORITES_VALUE = 4

const val FOLDER_TYPE_GENERAL_VALUE = 1

@Suppress("unused")
const val FOLDER_TYPE_NEWSLETTER_VALUE = 0

const val FOLDER_TYPE_ORDERS_VALUE = 3

const val FOLDER_TYPE_SOCIAL_MEDIA_VALUE = 2
