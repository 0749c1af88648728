package com.meltarix.portal.android.mail.knownreceivers

/**
 * What the host hands the known-receivers module at init; the module asks nothing of it yet.
 */
interface KnownReceiversModuleAdapter
