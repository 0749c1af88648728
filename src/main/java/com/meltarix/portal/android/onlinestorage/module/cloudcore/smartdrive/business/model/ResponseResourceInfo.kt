/*
 * Carries the file-system data of a resource. Jackson reads it from JSON, and the table mapping
 * reads and writes it through Column; a field with both annotations uses the same key both ways.
 * children and parents are JSON-only and carry no Column, while normalizedName has a Column but no
 * JSON key.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import com.meltarix.portal.android.onlinestorage.module.cloudcore.microorm.Column

/**
 * The "ui:fs" namespace of a resource; the [Column] fields are stored in the resource table. Its
 * URI and name are plain fields, as the Java callers read them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponseResourceInfo {
    @Column("resourceURI")
    @JsonProperty("resourceURI")
    @JvmField
    var resourceUri: String = ""

    @Column("name")
    @JsonProperty("name")
    @JvmField
    var name: String = ""

    /**
     * Has no JSON key, so after parsing it is null and the getter falls back to
     * ResourceHelper.normalizeFileName(name). That value is computed anew on each read until a
     * value is set.
     */
    @Column("name_normalized")
    var normalizedName: String? = null
        get() = field ?: com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper.normalizeFileName(name)

    @Column("resourceType")
    @JsonProperty("resourceType")
    var resourceType: String = ResourceType.FILE.value

    @Column("metaETag")
    @JsonProperty("metaETag")
    var metaETag: String? = null

    @Column("contentETag")
    @JsonProperty("contentETag")
    var contentETag: String? = null

    /**
     * Stays -1 when the answer or row has no size.
     */
    @Column("size")
    @JsonProperty("size")
    var size: Long = -1

    @Column("creationMillis")
    @JsonProperty("creationMillis")
    var creationMillis: Long = 0

    @Column("modificationMillis")
    @JsonProperty("modificationMillis")
    var modificationMillis: Long = 0

    @JsonProperty("children")
    var children: MutableList<ResponseInfo> = ArrayList()

    @JsonProperty("parents")
    var parents: MutableList<ResponseInfo> = ArrayList()

    /**
     * Anything that ResourceType.getEnum does not map to FILE counts as a container.
     */
    fun isContainer(): Boolean = ResourceType.getEnum(resourceType) != ResourceType.FILE

    override fun toString(): String = "ResponseResourceInfo(resourceUri=$resourceUri, name=$name, type=$resourceType)"
}
