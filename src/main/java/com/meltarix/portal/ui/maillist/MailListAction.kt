/*
 * Plain constants with no data. values() returns them in the order they are declared here.
 */
package com.meltarix.portal.ui.maillist

/**
 * The actions a mail list offers on its selected mails; a folder's connector may allow only some.
 */
enum class MailListAction {
    READ,
    STAR,
    REPLY,
    FORWARD,
    MOVE,
    SPAM,
    DELETE,
    SELECT_ALL
}
