/*
 * Persists queued operations through OperationStoreDao so they can be read back later. store
 * serializes the operation's data to JSON, saves it with the type, and writes the id the DAO
 * returns back onto the operation. remove deletes the row for that id and type, and getOperations
 * rebuilds every stored row via OperationFactory.
 */
package com.meltarix.portal.android.mail.operationqueue.persistence

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.meltarix.portal.android.mail.operationqueue.Operation
import com.meltarix.portal.android.mail.operationqueue.OperationFactory
import dagger.Reusable

@Reusable
class OperationStore internal constructor(
    private val operationStoreDao: OperationStoreDao,
    private val operationFactory: OperationFactory
) {

    private val objectMapper = ObjectMapper()
        .registerKotlinModule()
        .apply {
            disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        }

    fun store(operation: Operation<*>): Operation<*> {
        // The caller gets the same instance back with its id set, and remove depends on that id to
        // find the row.
        operation.id = operationStoreDao.insertCommand(
            OperationStoreEntity(
                id = 0L,
                type = operation.type,
                data = objectMapper.writeValueAsString(operation.data)
            )
        )
        return operation
    }

    fun remove(operation: Operation<*>) {
        operationStoreDao.deleteCommand(
            OperationStoreEntity(
                id = operation.id,
                type = operation.type,
                data = ""
            )
        )
    }

    fun getOperations(): List<Operation<*>> {
        return operationStoreDao.getAllCommands().map {
            operationFactory.recreateOperation(it)
        }
    }
}
