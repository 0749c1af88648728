/*
 * Collects the settings of one inbox ad request and turns them into the flat parameter map the
 * downloader sends. The setters are chained, and build then checks the required values and adds
 * the fixed parameters. It chooses the consent and identity parameters from the TC string and the
 * opt-out value, and packs all profile parameters into the name of one key with an empty value.
 */
package com.meltarix.portal.ads.inboxad

import com.meltarix.portal.ads.TcfLogic
import com.meltarix.portal.android.lib.string.StringUtils
import java.util.HashMap

class InboxAdQueryBuilder {

    private val data = HashMap<String, String>()
    /**
     * All five lateinit values must be set before build; an unset one makes build throw
     * UninitializedPropertyAccessException before any emptiness check.
     */
    private lateinit var wi: String
    private lateinit var externalUid: String
    private lateinit var optOut: String
    private lateinit var tcString: String
    private lateinit var acString: String
    private val profileParameter = HashMap<String, String>()

    fun setWi(wi: String): InboxAdQueryBuilder {
        this.wi = wi
        return this
    }

    fun setExternalUid(externalUid: String): InboxAdQueryBuilder {
        this.externalUid = externalUid
        return this
    }

    fun setOptout(optOut: String): InboxAdQueryBuilder {
        this.optOut = optOut
        return this
    }

    fun setTcString(tcString: String): InboxAdQueryBuilder {
        this.tcString = tcString
        return this
    }

    fun setAcString(acString: String): InboxAdQueryBuilder {
        this.acString = acString
        return this
    }

    fun putAllProfileParameters(targetingMap: Map<String, String>): InboxAdQueryBuilder {
        profileParameter.putAll(targetingMap)
        return this
    }

    fun build(): HashMap<String, String> {
        assertNotEmptyValue("wi", wi)
        assertNotEmptyValue("external_uid", externalUid)
        // Only these three values are checked for emptiness; empty TC and AC strings are valid and
        // select the branches below.
        assertNotEmptyValue("optout", optOut)

        data["nw"] = "42"
        data["wpt"] = "x"
        data["os"] = "12"
        data["co"] = "1"
        data["wi"] = wi
        data["lt"] = "portal(webde)category(mail)section(app_and/inbox)tagid(inline)layoutclass(s)"
        data["prf[optout]"] = optOut

        // The plain optout parameter is sent only when no TC string is given; a TC string goes
        // as the consent instead. tcString and acString must still be set.
        if (tcString.isEmpty()) {
            data["optout"] = optOut
        } else {
            data["gdpr"] = "1"
            data["gdpr_consent"] = tcString
        }

        // Any opt-out value other than "0" leaves the account's external uid out of the request.
        if (optOut == "0") {
            data["external_uid"] = externalUid
            data["uid_stable"] = "1"
        } else {
            data["uid_stable"] = "0"
        }

        // These two are set after the caller's targeting entries, so they override any same-named
        // keys from it.
        profileParameter["vers"] = "nma2"
        profileParameter["google_ac"] = TcfLogic.convertAcStringForAdition(acString)

        // Example: the entries vers=nma2 and a=1 give a key such as p[vers:nma2,a:1], with the
        // order decided by the HashMap.
        val pat = profileParameter.map { it.key + ":" + it.value}

        val joined = StringUtils.join(",", pat)
        data["p[$joined]"] = ""

        return data
    }

    private fun assertNotEmptyValue(name: String, value: String) {
        if (StringUtils.isEmpty(value)) {
            throw IllegalStateException("Value $name needs to be set before building")
        }
    }
}
