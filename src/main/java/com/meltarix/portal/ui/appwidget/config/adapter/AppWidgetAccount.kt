/*
 * One widget account choice: id reported on selection, name displayed.
 */
package com.meltarix.portal.ui.appwidget.config.adapter

data class AppWidgetAccount(
    val accountId: Long,
    val name: String
)
