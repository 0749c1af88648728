/*
 * Wraps the single SharedPreferences file named by STORAGE_NAME and delegates every read to it. It
 * hands out StorageEditor wrappers that add a bulk copy to the normal editor. getStorage is the
 * only way to build one. removeAllEntriesOfAccountUuid drops an account's keys by prefix in one
 * asynchronous write.
 */
package com.meltarix.portal.account

import android.content.Context
import android.content.SharedPreferences

/**
 * The one store of the app's account settings: a preferences file whose keys start with the
 * account uuid for per-account values.
 */
class Storage private constructor(private val delegate: SharedPreferences) : SharedPreferences by delegate {

    /**
     * Counts every key in the file, across all accounts, widened to Long.
     */
    fun size(): Long = delegate.all.size.toLong()

    override fun edit(): StorageEditor = StorageEditor(delegate.edit())

    /**
     * Removes every value stored for the account.
     */
    fun removeAllEntriesOfAccountUuid(accountUuid: String) {
        val editor = delegate.edit()
        // Matches by prefix, so any key that starts with the uuid is removed; all removals are
        // written together by the single apply.
        delegate.all.keys.filter { it.startsWith(accountUuid) }.forEach { editor.remove(it) }
        editor.apply()
    }

    class StorageEditor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor {

        /**
         * Puts every value of [source] into this editor.
         */
        @Suppress("UNCHECKED_CAST")
        fun copy(source: SharedPreferences) {
            // Values of any other type, and null values, match no branch and are skipped.
            // SharedPreferences stores only String sets, which is why the cast holds. Nothing is
            // written until the caller commits or applies.
            source.all.forEach { (key, value) ->
                when (value) {
                    is String -> editor.putString(key, value)
                    is Int -> editor.putInt(key, value)
                    is Long -> editor.putLong(key, value)
                    is Float -> editor.putFloat(key, value)
                    is Boolean -> editor.putBoolean(key, value)
                    is Set<*> -> editor.putStringSet(key, value as Set<String>)
                }
            }
        }
    }

    companion object {
        private const val STORAGE_NAME = "AccountStorage"

        /**
         * The store of the application [context] belongs to. Android keeps one preferences object per
         * file and process, so every Storage of one application reads and writes the same values; no
         * Storage is kept here, as it would outlive its application.
         */
        @JvmStatic
        fun getStorage(context: Context): Storage =
            Storage(context.applicationContext.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE))
    }
}
