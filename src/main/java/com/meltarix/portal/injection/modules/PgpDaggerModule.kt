package com.meltarix.portal.injection.modules

import dagger.Module

/**
 * Listed in the live component; the PGP module keeps its objects in its own component, so nothing
 * of it is bound here.
 */
@Module
class PgpDaggerModule
