/*
 * Bundles, for one kind of mail list, the getter, delete handler, allowed actions, change observer
 * and item click handler that MailListExtensionModule registers under a folder key.
 */
package com.meltarix.portal.injection.modules

import com.meltarix.portal.ui.maillist.DeleteAction
import com.meltarix.portal.ui.maillist.MailListAction
import com.meltarix.portal.ui.maillist.MailListGetter
import com.meltarix.portal.ui.maillist.MailListItemClickExecutor
import com.meltarix.portal.ui.maillist.MailListObserver

class MailListConnector(
    val mailListsGetter: MailListGetter,
    val deleteAction: DeleteAction,
    val supportedActions: List<MailListAction>,
    val mailListObserver: MailListObserver,
    val listItemClickExecutor: MailListItemClickExecutor
)
