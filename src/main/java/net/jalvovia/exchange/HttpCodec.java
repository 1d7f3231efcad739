/*
 * Reads and writes one HTTP exchange in a protocol-specific way. CallServerInterceptor calls
 * writeRequestHeaders first, then possibly flushRequest with readResponseHeaders(true), then
 * createRequestBody, finishRequest, readResponseHeaders(false) and openResponseBody.
 */
package net.jalvovia.exchange;

import java.net.ProtocolException;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResponse;
import net.jalvovia.HttpResponseBody;
import net.jalvovia.HttpResponseBuilder;
import net.jalvovia.multiplex.ConnectionClosedException;
import net.jalvovia.multiplex.StreamFailureException;
import net.io.DataSink;

public interface HttpCodec {
    DataSink createRequestBody(HttpRequest request, long contentLength);

    void writeRequestHeaders(HttpRequest request) throws ConnectionClosedException;

    void flushRequest();

    void finishRequest();

    /**
     * With expectContinue true, the caller takes a null result as no reply yet and sends the body.
     */
    HttpResponseBuilder readResponseHeaders(boolean expectContinue) throws StreamFailureException, ProtocolException;

    HttpResponseBody openResponseBody(HttpResponse response);

    void cancel();
}
