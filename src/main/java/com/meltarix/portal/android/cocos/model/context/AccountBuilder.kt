/*
 * Collects an account's brand, hashed id, paymail flag and extra properties through chained
 * setters, then turns them into an Account in build. Values never set stay UNKNOWN, null and
 * false.
 */
package com.meltarix.portal.android.cocos.model.context

import com.meltarix.portal.android.cocos.model.context.types.AccountBrand

class AccountBuilder {

    private var brand: AccountBrand = AccountBrand.UNKNOWN
    private var hashedAccountId: String? = null
    private var isPaymail: Boolean = false
    private val properties = mutableMapOf<String, Any>()

    fun setBrand(brand: AccountBrand): AccountBuilder = apply { this.brand = brand }

    fun setHashedAccountId(hashedAccountId: String?): AccountBuilder = apply { this.hashedAccountId = hashedAccountId }

    fun setIsPaymail(isPaymail: Boolean): AccountBuilder = apply { this.isPaymail = isPaymail }

    /**
     * A further property the configuration's rules can test.
     */
    fun putProperty(name: String, value: Any): AccountBuilder = apply { properties[name] = value }

    /**
     * toMap copies the properties. Putting more properties after build leaves an Account already
     * built unchanged, so the builder can go on to make further accounts.
     */
    fun build(): Account = Account(brand, hashedAccountId, isPaymail, properties.toMap())
}
