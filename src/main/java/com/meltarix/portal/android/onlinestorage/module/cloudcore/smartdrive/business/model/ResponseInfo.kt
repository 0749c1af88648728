/*
 * Jackson fills each namespace the server sent, and those not asked for stay null. info is
 * lateinit, so hasChildren, hasParent and toString throw UninitializedPropertyAccessException when
 * the answer lacked "ui:fs".
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One resource as the RestFS server describes it, with the namespaces that were asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponseInfo {
    @JsonProperty("ui:fs")
    lateinit var info: ResponseResourceInfo

    @JsonProperty("ui:meta")
    var meta: ResponseResourceMeta? = null

    @JsonProperty("ui:share")
    var share: ResponseShareInfo? = null

    @JsonProperty("ui:exif")
    var exifData: Map<String, String>? = null

    @JsonProperty("ui:documented")
    var documentedData: Map<String, String>? = null

    @JsonProperty("ui:resource")
    var metaResource: Map<String, String>? = null

    @JsonProperty("ui:user")
    var metaUser: ResponseMetaUser? = null

    @JsonProperty("ui:photoalbum")
    var description: Map<String, String>? = null

    @JsonProperty("ui:geo")
    var geo: UiGeo? = null

    /**
     * JsonIgnore keeps this derived flag out of written JSON; it is true only when share and its
     * share value are present and not empty.
     */
    @get:JsonIgnore
    val isShared: Boolean
        get() = share?.share?.isNotEmpty() == true

    fun hasChildren(): Boolean = info.children.isNotEmpty()

    fun hasParent(): Boolean = info.parents.isNotEmpty()

    override fun toString(): String = "ResponseInfo(info=$info)"
}
