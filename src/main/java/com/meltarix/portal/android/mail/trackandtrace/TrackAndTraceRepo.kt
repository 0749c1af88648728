/*
 * Keeps the local track-and-trace tables in step with the server and exposes them to the UI.
 * Responses are fetched through the adapter's communicator and written to the shipment, order,
 * cross-reference and meta tables in one transaction by persistGenericOrders. After that, each
 * shipment's tracking history is fetched and stored separately. getGenericOrders builds a paged
 * list over the meta table, turning each row into a Mail or an Order. In that listing, a boundary
 * callback loads later pages and a refresh trigger reloads the first page.
 * synchroniseGenericOrders does its work on the executor, while synchronise and
 * updateTrackingHistory block the calling thread.
 */
package com.meltarix.portal.android.mail.trackandtrace

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.mapByPage
import androidx.paging.toLiveData
import com.meltarix.portal.android.database.dao.AttachmentDao
import com.meltarix.portal.android.database.dao.MailDao
import com.meltarix.portal.android.database.entities.AttachmentEntity
import com.meltarix.portal.android.database.entities.MailEntity
import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.mail.mailutils.FileTypeInfoRes
import com.meltarix.portal.android.mail.trackandtrace.database.TrackAndTraceDatabase
import com.meltarix.portal.android.mail.trackandtrace.database.dao.FolderMetaDao
import com.meltarix.portal.android.mail.trackandtrace.database.dao.GenericOrderDao
import com.meltarix.portal.android.mail.trackandtrace.database.dao.GenericOrderMetaDao
import com.meltarix.portal.android.mail.trackandtrace.database.dao.GenericOrderShipmentCrossRefDao
import com.meltarix.portal.android.mail.trackandtrace.database.dao.ShipmentDao
import com.meltarix.portal.android.mail.trackandtrace.database.dao.TrackingDao
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.FolderMetaEntity
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderEntity
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderMetaEntity
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderShipmentCrossRefEntity
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderWithShipmentsAndTracking
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.ShipmentEntity
import com.meltarix.portal.android.mail.trackandtrace.di.TrackAndTraceScope
import com.meltarix.portal.android.mail.trackandtrace.network.AttachmentsFilter
import com.meltarix.portal.android.mail.trackandtrace.network.Filter
import com.meltarix.portal.android.mail.trackandtrace.network.UnreadFilter
import com.meltarix.portal.android.mail.trackandtrace.network.responses.GenericOrdersListResponse
import com.meltarix.portal.android.mail.trackandtrace.network.responses.TrackingResponse
import com.meltarix.portal.android.mail.trackandtrace.network.responses.mapToDatabaseEntity
import com.meltarix.portal.android.mail.trackandtrace.network.responses.mapToGenericOrderMetaEntity
import com.meltarix.portal.android.mail.trackandtrace.paging.GenericOrdersBoundaryCallback
import com.meltarix.portal.android.mail.trackandtrace.paging.Listing
import com.meltarix.portal.android.mail.trackandtrace.paging.NetworkState
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import timber.log.Timber
import java.util.concurrent.ExecutorService

/**
 * executorService runs the first-page refresh and is handed to the boundary callback for later
 * pages. backgroundDispatcher runs the Flow in getOrderForMail.
 */
@TrackAndTraceScope
@Suppress("LongParameterList")
class TrackAndTraceRepo internal constructor(
    private val trackAndTraceDatabase: TrackAndTraceDatabase,
    private val moduleAdapter: TrackAndTraceModuleAdapter,
    private val shippableConverter: ShippableConverter,
    private val genericOrderDao: GenericOrderDao,
    private val genericOrderMetaDao: GenericOrderMetaDao,
    private val shipmentDao: ShipmentDao,
    private val trackingDao: TrackingDao,
    private val mailDao: MailDao,
    private val attachmentDao: AttachmentDao,
    private val genericOrderShipmentCrossRefDao: GenericOrderShipmentCrossRefDao,
    private val folderMetaDao: FolderMetaDao,
    private val executorService: ExecutorService,
    private val context: Context,
    private val trustedDialogRepo: TrustedDialogRepo,

    private val backgroundDispatcher: CoroutineDispatcher
) {
    /**
     * Fetches the orders linked to one mail and stores them without deleting any existing orders.
     * It runs on the calling thread. Request and login failures are wrapped in
     * TrackAndTraceException, and a response without a body becomes one as well.
     */
    fun synchronise(accountUid: String, mailUid: String) {
        try {
            val response = getCommunicator(accountUid).requestGenericOrders(mailUid)

            val genericOrdersListResponse = response.body()
                ?: throw TrackAndTraceException(ERR_MSG_NULL_BODY)

            persistGenericOrders(accountUid, genericOrdersListResponse)
        } catch (communicationException: RequestException) {
            throw TrackAndTraceException(COULD_NOT_REQUEST_ORDERS_SHIPMENTS, communicationException)
        } catch (loginException: LoginException) {
            throw TrackAndTraceException(COULD_NOT_REQUEST_ORDERS_SHIPMENTS, loginException)
        }
    }

    /**
     * Builds the paged listing for an account. filters is passed to the boundary callback as a
     * lambda rather than a value, so the callback can read the current filter set whenever it
     * runs.
     */
    fun getGenericOrders(accountId: Long, accountUid: String, filters: () -> Set<Filter>): Listing<Shippable> {
        val sourceFactory = genericOrderMetaDao.getGenericOrdersByAccountUid(accountUid)
        val boundaryCallback = GenericOrdersBoundaryCallback(
            accountUid,
            moduleAdapter,
            ::persistGenericOrders,
            filters,
            executorService
        )
        // Each value posted here starts a new first-page synchronisation. switchMap moves
        // refreshState over to the LiveData of the latest call, and it only runs while
        // refreshState is observed.
        val refreshTrigger = MutableLiveData<Set<Filter>>()

        val refreshState = refreshTrigger.switchMap { refreshFilter: Set<Filter> ->
            boundaryCallback.offset = 0
            synchroniseGenericOrders(accountUid, refreshFilter)
        }



        // Each database page is mapped as a whole, so mails and attachments are loaded with a few
        // lookups per page rather than per row.
        val livePagedList = sourceFactory
            .mapByPage { genericOrderMetaEntities: List<GenericOrderMetaEntity> ->
                if (genericOrderMetaEntities.isNotEmpty()) {

                    val mailOrderReferences = genericOrderMetaEntities.filter {
                        it.type == "mail"
                    }

                    val mailsByUrlsMap: Map<String, MailEntity>
                    val attachmentMap: Map<Long, List<AttachmentEntity>>

                    if (mailOrderReferences.isNotEmpty()) {
                        // The last mail reference is taken as the oldest and the first as the
                        // newest, which relies on the meta source returning rows newest first. For
                        // example, references to mails dated 100 and 500 load mails from 100 to
                        // 500. A missing oldest mail widens the lower bound to 0, and a missing
                        // newest mail widens the upper bound to now.
                        val dateOfOldestPossibleMail = mailDao.getMail(
                            mailOrderReferences.last().referenceId
                        )?.internalDate ?: 0L

                        val dateOfNewestPossibleMail = mailDao.getMail(
                            mailOrderReferences.first().referenceId
                        )?.internalDate ?: System.currentTimeMillis()
                        mailsByUrlsMap = mailDao.getMailsByUuidsMap(
                            accountId,
                            dateOfOldestPossibleMail,
                            dateOfNewestPossibleMail
                        )

                        // Only mails flagged as having attachments and with a non-null id are
                        // passed on, so attachmentMap is keyed by mail id.
                        val mailsIds = mailsByUrlsMap.values.filter(MailEntity::hasAttachments).mapNotNull(MailEntity::id)
                        attachmentMap = attachmentDao.getAttachmentsForMultipleMailIds(mailsIds)
                    } else {
                        // When the page has no mail rows, no mail or attachment query is made.
                        mailsByUrlsMap = emptyMap()
                        attachmentMap = emptyMap()
                    }
                    genericOrderMetaEntities.map { genericOrderMetaEntity: GenericOrderMetaEntity ->
                        getShippableFromGenericOrderMeta(
                            genericOrderMetaEntity,
                            mailsByUrlsMap,
                            attachmentMap
                        )
                    }
                } else {
                    emptyList()
                }
            }.toLiveData(pageSize = DEFAULT_PAGE_SIZE, boundaryCallback = boundaryCallback)
        // The last two lambdas are the listing's refresh and retry actions. Refresh posts the
        // filter set to refreshTrigger, and retry calls the boundary callback's retry.
        return Listing(
            livePagedList,
            boundaryCallback.networkState,
            refreshState,
            { refreshTrigger.value = it },
            { boundaryCallback.retry() }
        )
    }

    /**
     * Loads the first page (offset 0, FIRST_PAGE_SIZE orders) with the attachment and unread
     * filters, and replaces the account's stored orders with it. It returns at once with LOADING,
     * and the executor later posts LOADED or an error.
     */
    fun synchroniseGenericOrders(accountUid: String, filter: Set<Filter>): LiveData<NetworkState> {
        val networkState = MutableLiveData<NetworkState>()
        networkState.postValue(NetworkState.LOADING)

        executorService.execute {
            try {
                val attachmentsFilter = if (AttachmentsFilter.ATTACHMENT in filter) {
                    AttachmentsFilter.ATTACHMENT
                } else {
                    AttachmentsFilter.ALL
                }
                val unreadFilter = if (UnreadFilter.UNREAD in filter) {
                    UnreadFilter.UNREAD
                } else {
                    UnreadFilter.ALL
                }
                val response = getCommunicator(accountUid).requestGenericOrders(
                    0,
                    FIRST_PAGE_SIZE,
                    attachmentsFilter,
                    unreadFilter
                )

                val genericOrdersList = response.body()
                // A missing body with a status from 200 to 499 counts as loaded and leaves stored
                // orders untouched. For example, a 404 with no body ends as LOADED, while a 503
                // ends as an error.
                if (genericOrdersList == null) {
                    if (response.code() in 200..499) {
                        networkState.postValue(NetworkState.LOADED)
                    } else {
                        networkState.postValue(NetworkState.error(TrackAndTraceException(ERR_MSG_NULL_BODY)))
                    }
                } else {
                    // Passing true deletes the account's meta, order and shipment rows inside the
                    // same transaction as the inserts, so orders the server no longer lists
                    // disappear.
                    persistGenericOrders(accountUid, genericOrdersList, true)
                    networkState.postValue(NetworkState.LOADED)
                }
            } catch (e: RequestException) {
                networkState.postValue(NetworkState.error(e))
            } catch (e: LoginException) {
                networkState.postValue(NetworkState.error(e))
            }
        }
        return networkState
    }

    /**
     * Streams the newest linked order (the greatest creationTime) for a mail, converted with its
     * tracking. distinctUntilChanged skips an emission whose list is contained in the previous
     * one, so re-emitting the same or a smaller set does nothing. An empty list maps to null and
     * is dropped by filterNotNull. The upstream work runs on backgroundDispatcher.
     */
    fun getOrderForMail(accountUid: String, mailUid: String): Flow<Shippable> {
        return genericOrderDao.getGenericOrdersByMailId(accountUid, mailUid)
            .distinctUntilChanged { old, new ->
                old.containsAll(new)
            }
            .map { genericOrderWithShipmentList ->
                genericOrderWithShipmentList.maxByOrNull { it.genericOrderEntity.creationTime }
            }
            .filterNotNull()
            .map { order: GenericOrderWithShipmentsAndTracking -> shippableConverter.convertEntityToOrderWithTracking(order) }
            .flowOn(backgroundDispatcher)
    }

    /**
     * Sets collect the rows, so a shipment listed under two orders is added once if its entities
     * compare equal. Each order still keeps its own cross reference.
     */
    private fun persistGenericOrders(
        accountUid: String,
        genericOrdersListResponse: GenericOrdersListResponse,
        deleteStaleOrders: Boolean = false
    ) {
        val shipmentsToPersist = mutableSetOf<ShipmentEntity>()
        val genericOrdersToPersist = mutableSetOf<GenericOrderEntity>()
        val genericOrderMetasToPersist = mutableSetOf<GenericOrderMetaEntity>()
        val genericOrderToShipmentCrossRefsToPersist = mutableSetOf<GenericOrderShipmentCrossRefEntity>()
        val allUuids = mutableListOf<String>()
        genericOrdersListResponse.genericOrders.forEach { genericOrder ->
            val genericOrderEntity = genericOrder.mapToDatabaseEntity(accountUid)
            genericOrdersToPersist.add(element = genericOrderEntity)
            genericOrderMetasToPersist.add(element = genericOrder.mapToGenericOrderMetaEntity(accountUid))
            genericOrder.shipments.forEach { shipment ->
                shipmentsToPersist.add(element = shipment.mapToDatabaseEntity(accountUid))
                genericOrderToShipmentCrossRefsToPersist.add(
                    element = GenericOrderShipmentCrossRefEntity(
                        genericOrderEntity.genericOrderId,
                        shipment.shipmentId
                    )
                )
            }
            allUuids.addAll(genericOrderEntity.mailUids)
        }

        // Mails referenced by the orders are fetched and stored first, on the calling thread and
        // outside the transaction below.
        if (allUuids.isNotEmpty()) {
            moduleAdapter.searchAndPersistMailsByUids(allUuids, accountUid)
        }

        // All table writes happen in one transaction. When requested, the deletes come first, then
        // shipments, orders, cross references and meta rows.
        trackAndTraceDatabase.runInTransaction {
            if (deleteStaleOrders) {
                genericOrderMetaDao.deleteAll(accountUid)
                genericOrderDao.deleteAll(accountUid)
                shipmentDao.deleteAll(accountUid)
            }
            shipmentDao.insertOrUpdate(shipmentsToPersist.toMutableList())
            genericOrderDao.insertOrUpdate(genericOrdersToPersist.toList())
            genericOrderShipmentCrossRefDao.insertOrUpdate(genericOrderToShipmentCrossRefsToPersist.toList())
            genericOrderMetaDao.insertOrUpdate(genericOrderMetasToPersist.toList())

            // A folder meta row for the account is written on each persist; getLastSynced reads
            // from this table.
            folderMetaDao.insertOrUpdate(listOf(FolderMetaEntity(accountUid)))
        }

        // Tracking history is requested after the transaction commits, with one network call per
        // shipment on the current thread.
        shipmentsToPersist.forEach { shipment ->
            updateTrackingHistory(accountUid, shipment.shipmentId)
        }
    }

    /**
     * Returns quietly when the shipment is not in the database. History is stored only for a
     * successful response with a non-empty list. RequestException is logged, but a LoginException
     * from getCommunicator is not caught here.
     */
    fun updateTrackingHistory(accountUid: String, shipmentId: String) {
        try {
            if (!shipmentDao.shipmentExists(shipmentId)) return
            val response = getCommunicator(accountUid).requestTrackingHistory(shipmentId)
            if (response.isSuccessful) {
                val trackingHistoryResponse = response.body()
                if (trackingHistoryResponse != null && trackingHistoryResponse.trackingHistory.isNotEmpty()) {
                    persistHistory(shipmentId, trackingHistoryResponse.trackingHistory)
                }
            }
        } catch (throwable: RequestException) {
            Timber.w(throwable, "failed to request history")
        }
    }

    private fun persistHistory(
        shipmentId: String,
        trackingHistoriesToPersist: List<TrackingResponse>
    ) {
        // All events for the shipment are written in one call. Events already stored but absent
        // from the response are not removed here.
        trackingDao.insertAndReplace(trackingHistoriesToPersist.map { it.mapToDatabaseEntity(shipmentId) })
    }

    /**
     * Turns one meta row into either a Mail built from the preloaded maps or an Order read from
     * the database. Any other type throws IllegalArgumentException.
     */
    private fun getShippableFromGenericOrderMeta(
        genericOrderMeta: GenericOrderMetaEntity,
        mailsByUuids: Map<String, MailEntity>,
        attachmentsMap: Map<Long, List<AttachmentEntity>>
    ): Shippable = when (genericOrderMeta.type) {
        "mail" -> {
            // Mail map keys are relative paths of the form ../../Mail/<referenceId>, so the lookup
            // builds that key. If no mail is found, the result is EmptyOrder.
            val mailEntity = mailsByUuids["../../Mail/${genericOrderMeta.referenceId}"]
            val mail = if (mailEntity == null) null else {
                val attachments = mailEntity.id.let {
                    attachmentsMap.get(it)?.map { attachmentEntity ->
                        val attachmentContentType = attachmentEntity.contentType ?: ""
                        val attachmentName: String = attachmentEntity.name ?: ""
                        val attachmentRes = FileTypeInfoRes(context, attachmentContentType, attachmentName)
                        // attachmentId, converted to Int, is used unless it is negative, in which
                        // case the row id is used; a null gives -1. For example, 7 gives 7, and -2
                        // gives the entity id.
                        val drawableRes = attachmentEntity.attachmentId?.toInt()?.let { if (it < 0) attachmentEntity.id else it.toLong() } ?: -1L
                        val fileNameWithoutExtension = attachmentEntity.name?.let {
                            // Names of known formats lose their extension, so report.pdf becomes
                            // report. Other names are kept as they are.
                            if (attachmentRes.isKnownFormat) it.removeExtension() else it
                        } ?: ""
                        val icon =
                            attachmentRes.iconMiniAttrRes
                        Attachment(fileNameWithoutExtension, icon, drawableRes, mailEntity.id ?: -1)

                    }
                } ?: emptyList()
                // A missing folder id defaults to -1, a missing priority to 3 and a missing
                // preview flag to 0.
                val mail = Mail(
                    genericOrderId = genericOrderMeta.genericOrderId,
                    mailId = mailEntity.id,
                    mailUid = mailEntity.uid,
                    folderId = mailEntity.folderId ?: -1,
                    subject = mailEntity.subject,
                    sender = mailEntity.sender,
                    from = mailEntity.from,
                    internalDate = mailEntity.internalDate,
                    priority = mailEntity.priority ?: 3,
                    preview = mailEntity.preview,
                    hasAttachments = mailEntity.hasAttachments,
                    isUnread = mailEntity.isUnread,
                    isForwarded = mailEntity.isForwarded,
                    isAnswered = mailEntity.isAnswered,
                    isStarred = mailEntity.isStarred,
                    trustedLogoId = mailEntity.trustedLogoId,
                    sealUri = mailEntity.sealUri,
                    trustedLogo = mailEntity.trustedLogo,
                    pgpType = mailEntity.pgpType,
                    attachments = attachments,
                    previewDownloaded = mailEntity.previewDownloaded ?: 0
                )
                // The trusted configuration is computed from the finished Mail, so it is set after
                // construction.
                mail.trustedConfiguration = trustedDialogRepo.createTrustedConfiguration(mail)
                mail
            }
            mail ?: EmptyOrder()
        }

        "order",
        "shipment" -> {
            // Orders and shipments are both looked up by referenceId and read without tracking
            // history. This is one database call per row inside the page mapping.
            val genericOrderWithTrackings = genericOrderDao.getGenericOrderWithShipments(
                genericOrderMeta.referenceId
            )
            shippableConverter.convertEntityToOrderWithTracking(genericOrderWithTrackings)
        }

        else -> throw IllegalArgumentException("Type is not allowed!")
    }

    fun setFavoriteState(accountId: Long, mailId: Long, newFavoriteState: Boolean) {
        moduleAdapter.setFavoriteState(accountId, mailId, newFavoriteState)
    }

    /**
     * Marks the order's meta row first and then delegates mail deletion to the host. undoDelete
     * reverses these two steps in the opposite order.
     */
    suspend fun markToBeDeleted(accountId: Long, genericOrderId: String, mailIds: List<String>) {
        genericOrderMetaDao.markItemToDelete(true, genericOrderId)
        moduleAdapter.deleteMailsByUid(accountId, mailIds)
    }

    suspend fun undoDelete(
        accountId: Long,
        genericOrderIdsToUndo: List<String>,
        mailId: List<String>,
        previouslyStarredMailUids: List<String>
    ) {
        // Mails are restored, along with their earlier star state, before the meta rows are
        // unflagged.
        moduleAdapter.undoMailDeletion(accountId, mailId, previouslyStarredMailUids)
        genericOrderMetaDao.markToDelete(false, genericOrderIdsToUndo)
    }

    /**
     * Returns the reference ids of the account's stand-alone mail rows, or an empty list when the
     * DAO returns null.
     */
    fun getAllMailUuIdsOfSingleMails(accountUid: String): List<String> {
        val listOfMailTypes: List<GenericOrderMetaEntity>? =
            genericOrderMetaDao.getGenericOrdersByTypeForAccountId(accountUid, "mail")
        return listOfMailTypes?.map { it.referenceId } ?: listOf()
    }

    suspend fun triggerDbUpdate(accountUid: String) {
        genericOrderMetaDao.triggerUIUpdate(accountUid)
    }

    suspend fun getLastSynced(accountUid: String): Long? {
        return folderMetaDao.getLastSynced(accountUid)
    }

    /**
     * A communicator is obtained from the adapter for each request and may throw RequestException
     * or LoginException.
     */
    private fun getCommunicator(accountUid: String) = moduleAdapter.getTrackAndTraceCommunicator(accountUid)

    companion object {
        // DEFAULT_PAGE_SIZE sets the paged list's page size. FIRST_PAGE_SIZE sets how many orders
        // a refresh requests.
        const val DEFAULT_PAGE_SIZE = 20
        const val FIRST_PAGE_SIZE: Int = 30
        private const val COULD_NOT_REQUEST_ORDERS_SHIPMENTS = "Could not request orders and shipments"
        private const val ERR_MSG_NULL_BODY = "The response body was null"
    }
}

/**
 * Drops the text after the last dot, so a.b.pdf gives a.b. A name without a dot is returned whole.
 */
private fun String.removeExtension(): String {
    return substringBeforeLast('.')
}
