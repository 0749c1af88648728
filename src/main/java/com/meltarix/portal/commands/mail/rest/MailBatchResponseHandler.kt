/*
 * Parses a batch mail JSON response, which is an object keyed by string. It groups the keys,
 * rewritten as relative "../../Mail/" URIs, by each entry's status.
 */
package com.meltarix.portal.commands.mail.rest

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import kotlin.Pair
import java.io.IOException
import okhttp3.ResponseBody

class MailBatchResponseHandler {

    @Throws(IOException::class)
    fun handleResponseBody(body: ResponseBody): Map<Int, List<String>> {
        val mapper = ObjectMapper()
        val responses: Map<String, MailBatchResponseObject> = mapper
            .readValue(
                body.byteStream(),
                object : TypeReference<Map<String, MailBatchResponseObject>>() {}
            )
        // For example, {"a":{status 200},"b":{status 404}} gives {200: ["../../Mail/a"], 404:
        // ["../../Mail/b"]}. The detail field is dropped.
        return responses.entries.map { entry -> entry.value.status to "../../Mail/${entry.key}" }
            .groupBy(Pair<Int, String>::first, Pair<Int, String>::second)
    }
}
