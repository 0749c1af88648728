package com.meltarix.android.pgp.di

import dagger.Component

/**
 * The PGP module's graph; DaggerPgpInjectionComponent implements it.
 */
@Component(modules = [PgpInjectionModule::class])
interface PgpInjectionComponent : PgpComponent
