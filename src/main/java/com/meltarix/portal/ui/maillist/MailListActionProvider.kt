/*
 * Chooses, per folder type, between a special MailListConnector and the default getter, delete
 * handler, click executor and database observer. Each method checks whether the injected connector
 * map has an entry for the folder type. If it does, that method's dependency comes from the
 * connector; otherwise the shared default is used.
 */
package com.meltarix.portal.ui.maillist

import android.app.Activity
import android.content.Context
import android.view.View

import com.meltarix.portal.injection.modules.MailListConnector
import com.meltarix.portal.ui.maillist.data.MailListContentItem
import com.meltarix.portal.ui.maillist.viewmodel.MailDbObserver
import com.meltarix.portal.ui.maillist.viewmodel.MailFilter
import com.meltarix.portal.ui.maillist.viewmodel.MailListClickExecutor

import dagger.Reusable

import javax.inject.Inject

/**
 * Provides folder type specific mail list dependencies.
 */
@Reusable
class MailListActionProvider @Inject constructor(
    private val context: Context,
    private val mailListItemClickExecutor: MailListClickExecutor,
    private val mailsGetter: MailsGetter,
    private val mailsDeleteActionHandler: MailsDeleteActionHandler,
    private val specialMailListConnectors: @JvmSuppressWildcards Map<Int, MailListConnector>
) {
    fun provideMailListGetter(folderType: Int): MailListGetter {
        return if (specialMailListConnectors.containsKey(folderType)) {
            specialMailListConnectors[folderType]!!.mailListsGetter
        } else {
            mailsGetter
        }
    }

    fun provideMailDeleteActionHandler(folderType: Int): DeleteAction {
        return if (specialMailListConnectors.containsKey(folderType)) {
            specialMailListConnectors[folderType]!!.deleteAction
        } else {
            mailsDeleteActionHandler
        }
    }

    /**
     * Registers the observer and returns it, so the caller gets back the exact instance that was
     * registered. For a special folder, the connector's observer gets the update listener attached
     * before register() is called.
     */
    fun registerFolderUpdateObserver(folderType: Int, mailListUpdateObserver: MailListUpdateObserver): MailListObserver {
        val mailListObserver: MailListObserver
        if (specialMailListConnectors.containsKey(folderType)) {
            mailListObserver = specialMailListConnectors[folderType]!!.mailListObserver
            mailListObserver.setMailListUpdateObserver(mailListUpdateObserver)
            mailListObserver.register()
        } else {
            // A new MailDbObserver is built on every call around the given update observer, so
            // repeated calls register separate observers.
            val dbObserver = MailDbObserver(context, mailListUpdateObserver)
            dbObserver.register()
            mailListObserver = dbObserver
        }
        return mailListObserver
    }

    fun executeMailItemClickAction(
        mailListMailItem: MailListContentItem,
        folderType: Int,
        activity: Activity,
        snackbarContainer: View,
        mailFilter: Set<MailFilter>?
    ) {
        // A null filter set becomes empty. Only special connectors receive the snackbar container;
        // the default executor gets null.
        if (specialMailListConnectors.containsKey(folderType)) {
            specialMailListConnectors[folderType]!!.listItemClickExecutor.openItem(
                mailListMailItem,
                activity,
                mailFilter.orEmpty(),
                snackbarContainer,
                folderType
            )
        } else {
            mailListItemClickExecutor.openItem(mailListMailItem, activity, mailFilter.orEmpty(), null, folderType)
        }
    }

    @JvmOverloads
    fun getListOfSupportedActions(
        folderType: Int,
        accountId: Long = -333L
    ): List<MailListAction> {
        // Special folders return their connector's list whatever the accountId. Otherwise, an
        // accountId of -100 yields every MailListAction except MOVE. Any other id, including the
        // -333 default, yields all values in declaration order.
        return if (specialMailListConnectors.containsKey(folderType)) {
            specialMailListConnectors[folderType]!!.supportedActions
        } else {
            // if all accounts filter
            if (accountId == -100L) {
                MailListAction.values().filter { it != MailListAction.MOVE }
            } else {
                MailListAction.values().toList()
            }
        }
    }
}
