/*
 * Replaces the support action bar's content with a search layout and connects its text field to a
 * SearchView.OnQueryTextListener. Every edit reports the trimmed text as a query change, and an
 * Enter key-down submits the untrimmed text. The field is returned focused so the caller can keep
 * working with it.
 */
package com.meltarix.portal.android.onlinestorage.search

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import com.meltarix.portal.android.onlinestorage.module.R

class ActionbarSearchViewSetup {
    companion object {

        @JvmStatic
        fun setupSearchView(activity: Activity, onQueryTextListener: androidx.appcompat.widget.SearchView.OnQueryTextListener, hint: String): EditText {
            // Throws if the activity is not an AppCompatActivity or has no support action bar.
            val actionBar = (activity as AppCompatActivity).supportActionBar!!

            //enable custom view
            actionBar.displayOptions = actionBar.displayOptions or ActionBar.DISPLAY_SHOW_CUSTOM

            actionBar.setCustomView(R.layout.cloud_toolbar_search)
            // The cloud_toolbar_search layout must hold a view with id edittext that is an
            // EditText, otherwise this cast throws.
            val searchView = actionBar.customView.findViewById<View>(R.id.edittext) as EditText
            searchView.hint = hint
            searchView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        return
                    }
                    val query = s.toString()
                    onQueryTextListener.onQueryTextChange(query.trim())
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
            searchView.setOnEditorActionListener { v, actionId, event ->
                if (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    v?.let { onQueryTextListener.onQueryTextSubmit(it.text.toString()) }
                    true
                } else {
                    false
                }
            }
            searchView.requestFocus()
            return searchView
        }

    }
}
