package com.meltarix.portal.android.mail.trackandtrace.network.responses

import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderEntity
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderMetaEntity

/**
 * Maps a server order to its stored entity under the given account. Mails and shipments are
 * reduced to their id lists, so their order follows the server lists; an empty list yields an
 * empty id list.
 */
fun GenericOrderResponse.mapToDatabaseEntity(accountUid: String): GenericOrderEntity =
    GenericOrderEntity(
        id = genericOrderId,
        accountUid = accountUid,
        source = source,
        creationTime = creationTime,
        modificationTime = modificationTime,
        description = description,
        unreadMailsCount = unreadMailsCount,
        mailIds = mails.map { it.mailId },
        shipmentIds = shipments.map { it.shipmentId }
    )

/**
 * Maps a server [GenericOrderResponse] to database entity [GenericOrderMetaEntity].
 */
fun GenericOrderResponse.mapToGenericOrderMetaEntity(accountUid: String): GenericOrderMetaEntity =
    GenericOrderMetaEntity(
        id = genericOrderId,
        accountUid = accountUid,
        type = type,
        referenceId = if (type == "mail") mails.first().mailId else genericOrderId,
        modificationTime = modificationTime
    )
