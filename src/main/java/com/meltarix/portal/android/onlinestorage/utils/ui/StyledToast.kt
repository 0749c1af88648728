/*
 * Builds Toast objects whose content view is inflated from a custom layout holding one text view,
 * so toasts follow app styling instead of the platform default. The Activity overloads inflate
 * with the activity's own inflater, so the activity's current theme applies. The Context overloads
 * wrap the context in one fixed theme before inflating. Resource-id overloads resolve the text and
 * delegate to the CharSequence versions. Every method returns an unshown toast, and the caller
 * must call show().
 */
package com.meltarix.portal.android.onlinestorage.utils.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * Helper for creating std Toasts styled according to the current theme.
 */
object StyledToast {

    @JvmStatic
    fun make(context: Activity, text: CharSequence, toastDuration: Int = Toast.LENGTH_LONG): Toast {
        // The toast is created on the application context, but its view comes from the activity's
        // inflater, so styling follows the activity theme.
        return Toast(context.applicationContext).apply {
            val inflater = context.layoutInflater
            inflater.inflate(R.layout.cloud_styledtoast, null).also {
                it.findViewById<TextView>(R.id.text).text = text
                // The layout must contain a TextView with id text; otherwise the assignment above
                // fails with a null dereference.
                view = it
            }
            duration = toastDuration
        }
    }

    @JvmStatic
    fun make(activity: Activity, resId: Int, duration: Int = Toast.LENGTH_LONG): Toast {
        return make(activity, activity.resources.getText(resId), duration)
    }

    @Deprecated("Uses hardcoded theme. Use the method with activity where possible.")
    @JvmStatic
    fun make(context: Context, text: CharSequence, toastDuration: Int = Toast.LENGTH_LONG): Toast {
        return Toast(context.applicationContext).apply {
            // A themed inflater is used instead of the context's own, so the toast looks the same
            // whichever context is passed.
            val inflater = getLayoutInflater(context)
            inflater.inflate(R.layout.cloud_styledtoast, null).also {
                it.findViewById<TextView>(R.id.text).text = text
                view = it
            }
            duration = toastDuration
        }
    }

    @Deprecated("Uses hardcoded theme. Use the method with activity where possible.")
    @JvmStatic
    fun make(context: Context, resId: Int, duration: Int = Toast.LENGTH_LONG): Toast {
        return make(context, context.resources.getText(resId), duration)
    }

    /**
     * The inflater is taken from a ContextThemeWrapper, so theme attributes in the layout resolve
     * against the fixed style rather than the caller's theme.
     */
    private fun getLayoutInflater(activity: Context): LayoutInflater {
        return ContextThemeWrapper(
            activity,
            R.style.Cloud_Theme_Android_File_Material
        ).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
