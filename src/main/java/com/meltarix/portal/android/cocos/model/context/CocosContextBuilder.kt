/*
 * Gathers app, device, locale, account and general-property values through chained setters and
 * assembles them into a CocosContext tree in build. Every setter returns the builder, so calls can
 * come in any order. A later call overwrites an earlier one, and only addAccount and
 * putGeneralProperty accumulate. build copies the account list and the property map, so changing
 * the builder afterwards does not touch contexts already built.
 */
package com.meltarix.portal.android.cocos.model.context

import com.meltarix.portal.android.cocos.model.context.types.AppBrand

class CocosContextBuilder {

    private var appName: String? = null
    private var appBrand: AppBrand = AppBrand.UNKNOWN
    private var versionName: String? = null
    /**
     * 0 stands in for a version code that was never set, and build passes it on as is.
     */
    private var versionCode: Long = 0
    private var debug: Boolean = false
    private var elapsedTimeSinceInstall: Long? = null
    private var elapsedTimeSinceUpdate: Long? = null
    private var deviceType: String? = null
    private var manufacturer: String? = null
    private var model: String? = null
    private var osVersion: Int = 0
    private var language: String? = null
    private var country: String? = null
    private val accounts = mutableListOf<Account>()
    private val generalProperties = mutableMapOf<String, Any>()

    fun setAppName(appName: String?) = apply { this.appName = appName }

    fun setAppBrand(appBrand: AppBrand) = apply { this.appBrand = appBrand }

    fun setVersionName(versionName: String?) = apply { this.versionName = versionName }

    fun setVersionCode(versionCode: Long) = apply { this.versionCode = versionCode }

    /**
     * Widens an Int version code to Long, so 42 and 42L give the same context.
     */
    fun setVersionCode(versionCode: Int) = apply { this.versionCode = versionCode.toLong() }

    fun setDebug(debug: Boolean) = apply { this.debug = debug }

    /**
     * Once set, an elapsed time cannot be put back to null on this builder, and only a new builder
     * starts with it null again.
     */
    fun setElapsedTimeSinceInstall(elapsed: Long) = apply { this.elapsedTimeSinceInstall = elapsed }

    fun setElapsedTimeSinceUpdate(elapsed: Long) = apply { this.elapsedTimeSinceUpdate = elapsed }

    fun setDeviceType(deviceType: String?) = apply { this.deviceType = deviceType }

    fun setManufacturer(manufacturer: String?) = apply { this.manufacturer = manufacturer }

    fun setModel(model: String?) = apply { this.model = model }

    fun setOsVersion(osVersion: Int) = apply { this.osVersion = osVersion }

    fun setLanguage(language: String?) = apply { this.language = language }

    fun setCountry(country: String?) = apply { this.country = country }

    /**
     * Accounts keep the order they were added in, and adding the same account twice lists it
     * twice.
     */
    fun addAccount(account: Account) = apply { accounts.add(account) }

    /**
     * A further property of the client that the configuration's rules can test.
     */
    fun putGeneralProperty(name: String, value: Any) = apply { generalProperties[name] = value }

    fun build(): CocosContext = CocosContext(
        CocosContext.Client(
            CocosContext.App(appName, appBrand, versionName, versionCode, debug, elapsedTimeSinceInstall, elapsedTimeSinceUpdate),
            CocosContext.Device(deviceType, manufacturer, model, osVersion),
            language,
            country
        ),
        accounts.toList(),
        generalProperties.toMap()
    )
}
