/*
 * Maps stored Int codes and folder type numbers onto the five saved-search kinds.
 */
package com.meltarix.portal.android.database.room.entities

@Suppress("MagicNumber")
enum class PermanentSearchType(val value: Int) {
    FOLDER_TYPE_NEWSLETTER(0),
    FOLDER_TYPE_GENERAL(1),
    FOLDER_TYPE_SOCIAL_MEDIA(2),
    FOLDER_TYPE_ORDERS(3),
    FOLDER_TYPE_FAVORITES(4);

    companion object {
        /**
         * Returns null for a code with no entry, for example 5.
         */
        fun fromInt(type: Int): PermanentSearchType? {
            return values().firstOrNull { it.value == type }
        }

        /**
         * Maps a folder type to its PermanentSearchType; other folder types are rejected.
         */
        fun fromFolderType(folderType: Int): PermanentSearchType {
            // Folder type numbers differ from the codes. Folder type 10 yields NEWSLETTER (code
            // 0), and 9 yields FAVORITES (code 4).
            return when (folderType) {
                10 -> FOLDER_TYPE_NEWSLETTER
                11 -> FOLDER_TYPE_ORDERS
                12 -> FOLDER_TYPE_GENERAL
                14 -> FOLDER_TYPE_SOCIAL_MEDIA
                9 -> FOLDER_TYPE_FAVORITES
                else -> throw IllegalArgumentException("Incompatible type")
            }
        }
    }
}
