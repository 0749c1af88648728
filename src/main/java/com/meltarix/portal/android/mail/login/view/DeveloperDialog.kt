/*
 * An empty DialogFragment subclass that adds no behaviour of its own.
 */
package com.meltarix.portal.android.mail.login.view

import androidx.fragment.app.DialogFragment

class DeveloperDialog : DialogFragment()
