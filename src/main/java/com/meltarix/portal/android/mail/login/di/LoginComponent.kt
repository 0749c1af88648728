package com.meltarix.portal.android.mail.login.di

/**
 * The login graph as the app sees it; the app takes nothing from it yet, the login screens are
 * injected through [LoginInjectionComponent].
 */
interface LoginComponent
