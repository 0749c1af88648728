/*
 * Shows recent search queries from a cursor as rows in the search view. CursorAdapter inflates a
 * row through newView when none can be reused, then fills it through bindView from the cursor's
 * current row, giving every row the history icon and its query string.
 */
package com.meltarix.portal.ui.search

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cursoradapter.widget.CursorAdapter
import com.meltarix.portal.ui.search.database.RecentSearchSuggestion.Companion.KEY_QUERY_STRING
import de.web.mobile.android.mail.R

/**
 * The class represents the adapter used for displaying suggestions in the search view.
 */
class SuggestionsCursorAdapter(context: Context, cursor: Cursor) : CursorAdapter(context, cursor, 0) {

    override fun bindView(view: View, context: Context, cursor: Cursor) {
        val textView = view.findViewById<View>(R.id.text_suggestion) as TextView
        val imageView = view.findViewById<View>(R.id.image_icon) as ImageView
        // Throws if the cursor lacks this column, so any cursor passed in must select it.
        val queryString = cursor.getString(cursor.getColumnIndexOrThrow(KEY_QUERY_STRING))
        imageView.setImageResource(R.drawable.ic_history)
        textView.text = queryString
    }

    override fun newView(context: Context?, cursor: Cursor?, parent: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.row_suggestion_item, parent, false)
    }
}
