package com.meltarix.portal.android.mail.emig

import android.content.SharedPreferences
import androidx.core.content.edit
import com.meltarix.portal.android.mail.emig.di.EmigDomainsScope
import com.meltarix.portal.android.mail.emig.network.DomainFetcher
import com.meltarix.portal.android.mail.emig.room.Domain
import com.meltarix.portal.android.mail.emig.room.DomainDao
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Provides information whether a domain is trusted or not and manages
 * fetching data from the backend.
 */
@EmigDomainsScope
class DomainRepo(
    private val sharedPreferences: SharedPreferences,
    private val domainFetcher: DomainFetcher,
    private val domainDao: DomainDao,
) {

    /**
     * One day in milliseconds is 86,400,000, which fits in an Int.
     */
    private val EMIG_CHECK_TIMEOUT = TimeUnit.DAYS.toMillis(1).toInt()

    /**
     * @param email The full email contained in the E-mail header From:
     *
     * @return true if the domain from that address is counted as trusted.
     */
    fun isEmailTrusted(email: String): Boolean {
        var result = false
        if (email.contains("@")) {
            val emailDomainName = email.split("@")[1]
            updateTrustStatusForDomain(email, emailDomainName)

            // This reads the stored status before the background check finishes, so a domain's
            // first lookup returns false and a changed status shows up on a later call.
            result = domainDao.isDomainTrusted(emailDomainName)
        }

        return result
    }

    /**
     * @param domain The extracted domain name for database lookup.
     *
     * Query the backend for any updates to a domain and store the information
     * in the database.
     */
    private fun updateTrustStatusForDomain(email: String, domain: String) {
        // Nothing waits for this call to finish, and its result reaches the database
        // asynchronously. Errors go to subscribe() with no error handler.
        Observable.fromCallable {
            domainFetcher.checkDomain(email)
        }.observeOn(Schedulers.io())
            .doOnNext { isWhitelisted ->
                Timber.v("Got update for %s - %s", email, isWhitelisted)
                // Every answer is stored, including a false that comes from a failed request.
                domainDao.insertAll(listOf(Domain(domain, isWhitelisted)))
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Download and store the top domains if they have not been for the last 24h.
     */
    fun updateTrustedDomains() {
        val lastCheck = sharedPreferences.getLong("last_check_time", 0L)

        // The stored value is the next allowed check time, not the last run. A fresh install reads
        // 0 and fetches at once.
        if (System.currentTimeMillis() > lastCheck) {
            Observable.fromCallable {
                val domains = domainFetcher.fetchTopTrustedDomains()
                domainDao.insertAll(domains.map { (key, value) ->
                    Domain(key, value)
                })

                // The next allowed check is set 24h ahead even when the fetch returned an empty
                // map. Committing synchronously is fine because this runs on the io scheduler.
                sharedPreferences.edit(commit = true) {
                    putLong("last_check_time", System.currentTimeMillis() + EMIG_CHECK_TIMEOUT)
                }
            }
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }
}
