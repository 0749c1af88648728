/*
 * Builds the SQL selection and positional arguments for a local mail search, optionally narrowed
 * to one account, and returns them together as SqlParamData.
 */
package com.meltarix.portal.ui.search

import com.meltarix.portal.model.MessageType

class SearchMailSQLHelper {

    // The sender column is only searched for mails whose type is not 2
    private val searchQueryAllAccounts =
        "(( subject LIKE ? OR cc LIKE ? OR bcc LIKE ? OR textbody LIKE ? ) OR ( type != 2 AND from_column LIKE ? ) ) AND hidden = 0 AND type != 3 AND type != 1 AND mail_type = '" + MessageType.EMAIL.text + "'"

    /**
     * Appends one more placeholder, so the single-account form needs six arguments instead of
     * five.
     */
    private val searchQuerySingleAccount = searchQueryAllAccounts + " AND account_id = ?"

    /**
     * An accountId of -100 selects all accounts. The query is bound unchanged to every LIKE
     * placeholder, so any wildcards must already be in it; for example ("%abc%", 7) gives five
     * copies of "%abc%" followed by "7".
     */
    fun getSearchSQLParamHelperFor(query: String, accountId: Long = -100): SqlParamData {
        return when {
            accountId == -100L -> {
                SqlParamData(
                    searchQueryAllAccounts,
                    Array(5) { query })
            }
            else -> {
                SqlParamData(
                    searchQuerySingleAccount,
                    arrayOf(
                        query,
                        query,
                        query,
                        query,
                        query,
                        accountId.toString()
                    )
                )
            }
        }
    }

}
