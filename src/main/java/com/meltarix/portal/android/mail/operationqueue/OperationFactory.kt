/*
 * Rebuilds a queued operation from its stored entity. The entity's JSON data is read by Jackson
 * into the class that a subclass picks in mapOperationDataClass, then handed with the entity to
 * the subclass's createOperation. The stored id is copied onto the result, and JSON errors reach
 * the caller as JsonProcessingException.
 */
package com.meltarix.portal.android.mail.operationqueue

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.meltarix.portal.android.mail.operationqueue.persistence.OperationStoreEntity

abstract class OperationFactory {

    private val mapper = ObjectMapper().apply {
        // Stored JSON may hold fields that the chosen data class lacks; these are skipped instead
        // of failing the recreation.
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }.registerKotlinModule()

    @Throws(JsonProcessingException::class)
    fun recreateOperation(operationStoreEntity: OperationStoreEntity): Operation<*> {
        // The data is deserialized before createOperation runs, since the operation is built
        // around it; the id is set afterwards, replacing its default of 0.
        return createOperation(operationStoreEntity, recreateData(operationStoreEntity)).apply {
            id = operationStoreEntity.id
        }
    }

    @Throws(JsonProcessingException::class)
    private fun recreateData(operationStoreEntity: OperationStoreEntity): OperationData {
        return mapper.readValue(operationStoreEntity.dataJson, mapOperationDataClass(operationStoreEntity)) as OperationData
    }

    /**
     * Maps the content of the [operationStoreEntity] to a data class.
     */
    abstract fun mapOperationDataClass(operationStoreEntity: OperationStoreEntity): Class<out OperationData>

    /**
     * Maps the content of the [operationStoreEntity] and an [OperationData] [operationData] to an [Operation].
     */
    abstract fun createOperation(
        operationStoreEntity: OperationStoreEntity,
        operationData: OperationData
    ): Operation<out OperationData>
}
