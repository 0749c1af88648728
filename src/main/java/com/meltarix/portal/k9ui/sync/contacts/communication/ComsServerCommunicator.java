/*
 * Sends contact page requests through an injected HttpRequestExecutor. The constructor fixes the
 * bearer token, and getAllContacts assembles the URI and headers on every call. The private
 * GetRequest describes a GET without a body whose handler returns the response unchanged, so the
 * executor's result is that response.
 */
package com.meltarix.portal.k9ui.sync.contacts.communication;

import org.dmfs.httpessentials.HttpMethod;
import org.dmfs.httpessentials.client.HttpRequest;
import org.dmfs.httpessentials.client.HttpRequestEntity;
import org.dmfs.httpessentials.client.HttpRequestExecutor;
import org.dmfs.httpessentials.client.HttpResponse;
import org.dmfs.httpessentials.client.HttpResponseHandler;
import org.dmfs.httpessentials.converters.PlainStringHeaderConverter;
import org.dmfs.httpessentials.entities.EmptyHttpRequestEntity;
import org.dmfs.httpessentials.exceptions.ProtocolError;
import org.dmfs.httpessentials.exceptions.ProtocolException;
import org.dmfs.httpessentials.headers.BasicSingletonHeaderType;
import org.dmfs.httpessentials.headers.EmptyHeaders;
import org.dmfs.httpessentials.headers.Headers;
import org.dmfs.httpessentials.headers.SingletonHeaderType;

import java.io.IOException;
import java.net.URI;

/**
 * Talks to the legacy contacts service ("COMS") of the mail account.
 *
 * <p>{@link #getAllContacts} reads one page of the address book:
 * {@code GET <base>/contacts?offset=…&limit=…} with the account's token as bearer authorization
 * and the last sync token as {@code If-None-Match}. The service answers 304 when nothing changed
 * since that token, else 200 with a JSON {@code Contacts} page and the new sync token as ETag.
 * The response is handed back unread; the caller reads and closes its entity.
 */
public class ComsServerCommunicator {

    /** The contacts service; the host is a local stand-in. */
    public static final String BASE_URL = "https://localhost/coms/rest";

    /**
     * Each header type pairs a name with a converter that writes the value as a plain string;
     * entity(value) then yields the header that is added to a request.
     */
    static final SingletonHeaderType<String> AUTHORIZATION =
            new BasicSingletonHeaderType<>("Authorization", PlainStringHeaderConverter.INSTANCE);
    static final SingletonHeaderType<String> IF_NONE_MATCH =
            new BasicSingletonHeaderType<>("If-None-Match", PlainStringHeaderConverter.INSTANCE);
    static final SingletonHeaderType<String> ACCEPT =
            new BasicSingletonHeaderType<>("Accept", PlainStringHeaderConverter.INSTANCE);

    private final String authToken;
    private final HttpRequestExecutor executor;
    public ComsServerCommunicator(String authToken, HttpRequestExecutor executor) {
        // A null or empty token is refused here, so getAllContacts never sends an Authorization
        // header of just "Bearer ".
        if (authToken == null || authToken.isEmpty()) {
            throw new IllegalArgumentException("No auth token for the contacts service");
        }
        this.authToken = authToken;
        this.executor = executor;
    }

    /**
     * One page of contacts, starting at offset, at most limit entries; syncToken (may be null)
     * makes the service answer 304 when nothing changed.
     */
    public HttpResponse getAllContacts(int offset, int limit, String syncToken)
            throws IOException, ProtocolError, ProtocolException {
        // Offset and limit are pasted in as decimal integers with no range check: offset 50 and
        // limit 25 give BASE_URL + /contacts?offset=50&limit=25.
        URI uri = URI.create(BASE_URL + "/contacts?offset=" + offset + "&limit=" + limit);
        Headers headers = EmptyHeaders.INSTANCE
                .withHeader(AUTHORIZATION.entity("Bearer " + authToken))
                .withHeader(ACCEPT.entity("application/json"));
        // Null and empty tokens are treated alike; either one leaves out If-None-Match, so the
        // request is unconditional.
        if (syncToken != null && !syncToken.isEmpty()) {
            // withHeader returns the extended headers, so the result has to be assigned back for
            // the token to be sent.
            headers = headers.withHeader(IF_NONE_MATCH.entity(syncToken));
        }
        // IOException, ProtocolError and ProtocolException from the executor pass straight to the
        // caller; nothing is retried here.
        return executor.execute(uri, new GetRequest(headers));
    }

    /** A GET whose result is the response itself, entity unread. */
    private static final class GetRequest implements HttpRequest<HttpResponse> {

        private final Headers headers;

        GetRequest(Headers headers) {
            this.headers = headers;
        }

        @Override
        public HttpMethod method() {
            return HttpMethod.GET;
        }

        @Override
        public Headers headers() {
            return headers;
        }

        @Override
        public HttpRequestEntity requestEntity() {
            // The request sends no body.
            return EmptyHttpRequestEntity.INSTANCE;
        }

        @Override
        public HttpResponseHandler<HttpResponse> responseHandler(HttpResponse response) {
            // Returning the argument unchanged makes execute's result the live response; nothing
            // here reads or closes its entity.
            return passedResponse -> passedResponse;
        }
    }
}
