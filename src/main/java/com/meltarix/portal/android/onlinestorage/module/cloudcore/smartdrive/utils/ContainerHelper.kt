/*
 * Classifies containers by resource id and type. The root is found by comparing with the
 * communicator's alias root, alias containers by id prefix or type, and mounts by a marker in the
 * id.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceType

/**
 * Tells the kinds of containers apart by their resource ids.
 */
object ContainerHelper {
    /**
     * Alias ids must start with this prefix, while mount ids need only contain their marker
     * anywhere.
     */
    private const val ALIAS_PREFIX = "resourceAlias/"
    private const val MOUNT_PREFIX = "mount/"

    /**
     * A null id never counts as the root, whatever the alias root is.
     */
    @JvmStatic
    fun isRoot(resourceId: String?): Boolean = resourceId != null && resourceId == SmartDriveCommunicator.getAliases().root

    /**
     * Looks only at the id's prefix, e.g. "resourceAlias/..."; the overload below checks the type
     * instead.
     */
    @JvmStatic
    fun isAliasContainer(resourceId: String?): Boolean = resourceId?.startsWith(ALIAS_PREFIX) == true

    /**
     * Alias containers are the system folders.
     */
    @JvmStatic
    fun isAliasContainer(resourceType: ResourceType?): Boolean = resourceType == ResourceType.ALIASCONTAINER

    /**
     * Mounted foreign storages show up as children of the root but are not listed.
     */
    @JvmStatic
    fun isMount(resourceId: String?): Boolean = resourceId?.contains(MOUNT_PREFIX) == true

    /**
     * Containers can be opened, except the trash's content and mounts.
     */
    @JvmStatic
    fun isBrowsable(resourceType: ResourceType?, resourceId: String?): Boolean =
        (resourceType == ResourceType.CONTAINER || resourceType == ResourceType.ALIASCONTAINER) && !isMount(resourceId)
}
