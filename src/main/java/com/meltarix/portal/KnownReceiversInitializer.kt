package com.meltarix.portal

import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversModuleAdapter

/**
 * The mail app's side of the known-receivers module, passed to KnownReceiversModule.init.
 */
class KnownReceiversInitializer : KnownReceiversModuleAdapter
