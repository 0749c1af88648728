/*
 * Cancels every active notification on a background coroutine, except those whose tag exactly
 * equals one of the given tags.
 */
package com.meltarix.portal.notifications

import android.app.NotificationManager
import android.content.Context

import com.meltarix.portal.coroutine.CustomScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationCanceler(private val context: Context) {
  private val customScope = CustomScope()

  /**
   * Returns at once, while the cancelling runs later on the custom scope.
   */
  fun cancelAllNotificationExceptContainingTag(vararg tags: String) {
    customScope.launch {
      cancelAllNotificationExcept(tags.toList())
    }
  }

  private suspend fun cancelAllNotificationExcept(tags: List<String>) = withContext(Dispatchers.Default) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Notifications with a null tag never match a tag and are cancelled.
    val active = manager.activeNotifications

    // Cancel every active notification whose tag is not in the given list
    active.filter { !tags.contains(it.tag) }.forEach { manager.cancel(it.tag, it.id) }
  }

}
