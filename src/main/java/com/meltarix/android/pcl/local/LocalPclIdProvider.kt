/*
 * Builds PCL ids by prefixing local_ to an implementer's id, so welcome becomes local_welcome.
 */
package com.meltarix.android.pcl.local

public interface LocalPclIdProvider {

    public fun getLocalPclId(): String

    public fun getPclId(): String = "local_${getLocalPclId()}"
}
