/*
 * Requests a magazine access token off the main thread and publishes the result through
 * accessTokenLiveData. The pending request is tied to this ViewModel's lifetime.
 */
package com.meltarix.portal.magazine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MagazineViewModel(private val magazineAccessTokenProvider: MagazineAccessTokenProvider) :
    ViewModel() {
    private val compositeDisposable = CompositeDisposable()

    val accessTokenLiveData = MutableLiveData<AccessToken>()

    fun createAuthorizedRequest() {
        // No observeOn is set, so both callbacks run on an io thread, which is why postValue is
        // used rather than setValue.
        compositeDisposable.add(
            Observable.fromCallable {
                magazineAccessTokenProvider.requestAccessToken()
            }.subscribeOn(
                Schedulers.io()
            ).subscribe({ accessToken ->
                accessTokenLiveData.postValue(AccessToken(accessToken))
            }, {
                // Errors are not rethrown. Observers still receive an AccessToken, built from an
                // empty string instead of a fetched token.
                accessTokenLiveData.postValue(AccessToken(""))
            })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes any pending request, so its result is not posted after the ViewModel is
        // cleared.
        compositeDisposable.clear()
    }
}
