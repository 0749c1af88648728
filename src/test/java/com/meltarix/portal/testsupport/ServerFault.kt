/*
 * Swaps the local server's dispatcher for one that answers a single matching request with the
 * given response and then puts the previous dispatcher back.
 */
package com.meltarix.portal.testsupport

import localserver.LocalServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * A server fault for one request: the next [method] request to [path] (of https://localhost) gets [response], in place
 * of the stand-in's answer; the stand-in answers everything else and, from then on, that request again.
 */
fun answerNextRequest(method: String, path: String, response: MockResponse) {
    val server = LocalServer.start()
    val standIn = server.dispatcher
    // peek is passed through, so the server's view of the next response stays that of the previous
    // dispatcher.
    server.dispatcher = object : Dispatcher() {
        override fun peek() = standIn.peek()

        override fun dispatch(request: RecordedRequest): MockResponse =
            if (request.method == method && request.requestUrl?.encodedPath == path) {
                // Restoring before returning makes the fault a one-off: a later matching request,
                // a retry among them, reaches the previous dispatcher.
                server.dispatcher = standIn
                response
            } else {
                standIn.dispatch(request)
            }
    }
}
