/*
 * Base type of request body builders: build turns the builder's state into a Jackson JSON tree,
 * and subclasses add how many answer parts to expect and whether a body is sent at all.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder

import android.os.Parcelable

import com.fasterxml.jackson.databind.node.ContainerNode

/**
 * Builds the JSON body of a request. For multipart requests [getExpectedResultPartsCount] tells how
 * many parts the answer has; 0 for a plain answer.
 */
abstract class AbstractBodyBuilder : Parcelable {

    abstract fun build(): ContainerNode<*>

    abstract fun getExpectedResultPartsCount(): Int

    /**
     * True when the request carries this body; an empty builder sends none.
     */
    open fun hasBody(): Boolean = true

    override fun describeContents(): Int = 0
}
