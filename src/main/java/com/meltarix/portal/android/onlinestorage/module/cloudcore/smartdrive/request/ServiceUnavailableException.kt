package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request

/**
 * The cloud service has no usable end point (no RestFS target could be resolved).
 */
class ServiceUnavailableException(message: String = "RestFS service is not available") : Exception(message)
