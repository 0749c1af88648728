/*
 * Declares the tracking identifiers and label strings for the mail compose screen. Each
 * TrackerSection wraps a dot-separated identifier whose first segment is pi, click or event, and
 * each string constant is a key=value label. Labels sit beside the sections they are listed with,
 * such as the campaign labels after the attachment and PCL views, but nothing here joins a label
 * to a section. Only the compose view section sets a window, a view event type and a screen
 * assignment; every other section passes just its identifier.
 */
package com.meltarix.portal.android.mail.compose.tracking

import com.meltarix.portal.android.mail.tracking.TrackerSection

import de.daltalix.lib.IOLViewEvent

/**
 * A bare suffix rather than a key=value label; nothing in this file joins it to an identifier.
 */
const val NO_UPSELL_POSTFIX = "_noupsell"

const val PCL_QUOTA_EXCEEDED_MAIL_STORAGE_UPSELL_LABEL = "campaign=premium_mailstorageexceeded_newmailcompose"
/**
 * The only page-impression section with full parameters, sending an Appeared view event; the menu
 * page impression below passes only its identifier.
 */
val COMPOSE_VIEW_PI = TrackerSection(identifier = "pi.mail.compose.view", window = "android/mail/pi/composemail", viewEventType = IOLViewEvent.IOLViewEventType.Appeared, screenAssignment = "97")
val COMPOSE_CLICK_CLOSE = TrackerSection("click.mail.compose.close")

val COMPOSE_EVENT_ATTACHMENT_ADD_VIEW = TrackerSection("event.mail.compose.attachment.add.view")
const val PCL_QUOTA_EXCEEDED_ATTACHMENT_UPSELL_LABEL = "campaign=premium_attachments_newmailcompose"
val COMPOSE_CLICK_ATTACHMENT_ADD_PHOTO = TrackerSection("click.mail.compose.attachment.add.photo")
const val PERMISSION_FILE_SYSTEM_LABEL = "permission_filesystem=1"
val COMPOSE_CLICK_ATTACHMENT_ADD_CLOUD = TrackerSection("click.mail.compose.attachment.add.cloud")
val COMPOSE_CLICK_ATTACHMENT_ADD_FILE = TrackerSection("click.mail.compose.attachment.add.file")
/**
 * Although named as a click, this section's identifier starts with event.
 */
val COMPOSE_CLICK_ATTACHMENT_ADD_FINALIZE = TrackerSection("event.mail.compose.attachment.add.finalize")
val COMPOSE_CLICK_ATTACHMENT_DELETE = TrackerSection("click.mail.compose.attachment.delete")

val COMPOSE_EVENT_PCL_VIEW = TrackerSection("event.mail.compose.pcl.view")
const val PCL_EMIG_LABEL = "campaign=emig"
val COMPOSE_CLICK_PCL_ACTION_START = TrackerSection("click.mail.compose.pcl.action.start")
val COMPOSE_CLICK_PCL_DISMISS = TrackerSection("click.mail.compose.pcl.dismiss")

val COMPOSE_CLICK_CHANGEFROM_SELECT = TrackerSection("click.mail.compose.changefrom.select")
val COMPOSE_CLICK_BCC_FOCUS = TrackerSection("click.mail.compose.bcc.focus")
val COMPOSE_CLICK_CC_FOCUS = TrackerSection("click.mail.compose.cc.focus")

val COMPOSE_MENU_VIEW_PI = TrackerSection("pi.mail.compose.menu.view")
val COMPOSE_CLICK_MENU_READCONFIRMATION_ACTIVATE = TrackerSection("click.mail.compose.menu.readconfirmation.activate")
val COMPOSE_CLICK_MENU_READCONFIRMATION_DEACTIVATE = TrackerSection("click.mail.compose.menu.readconfirmation.deactivate")
val COMPOSE_CLICK_MENU_PRIORITY_LOW = TrackerSection("click.mail.compose.menu.priority.low")
val COMPOSE_CLICK_MENU_PRIORITY_NORMAL = TrackerSection("click.mail.compose.menu.priority.normal")
val COMPOSE_CLICK_MENU_PRIORITY_HIGH = TrackerSection("click.mail.compose.menu.priority.high")

val COMPOSE_CLICK_DRAFTSAVE_VIEW = TrackerSection("click.mail.compose.draftsave.view")
const val EVENT_POSITION_CLOSEAPP = "eventposition=closeapp"
val COMPOSE_EVENT_AUTO_SAVE = TrackerSection("event.mail.compose.save")
const val EVENT_POSITION_MENU = "eventposition=menu"
val COMPOSE_CLICK_SEND = TrackerSection("click.mail.compose.send")
/**
 * These permission sections use mail.permission identifiers without the compose segment, and the
 * contacts and file system labels share one permission_...=1 format.
 */
val COMPOSE_EVENT_PERMISSION_VIEW = TrackerSection("event.mail.permission.view")
const val PERMISSION_CONTACTS_LABEL = "permission_contacts=1"
val COMPOSE_CLICK_PERMISSION_DENIED = TrackerSection("click.mail.permission.denied")
val COMPOSE_CLICK_PERMISSION_GRANTED = TrackerSection("click.mail.permission.granted")

val COMPOSE_CLICK_DELETE = TrackerSection("click.mail.compose.delete")
val COMPOSE_CLICK_SAVE = TrackerSection("click.mail.compose.save")

val PGP_COMPOSE_PGP_MAIL_SENT = TrackerSection("event.pgp.mail_compose.mail_sent")
val NOTIFICATION_CLICKED_ANSWER = TrackerSection("click.mail.notification.reply")
