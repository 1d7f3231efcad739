/*
 * Runs the network part of one HTTP exchange through an HttpCodec: it writes the request headers
 * and body, reads the response headers, then attaches a response body. Along the way it handles
 * Expect: 100-continue, a 100 interim response, a 101 upgrade for WebSocket calls and Connection:
 * close. It rejects a 204 or 205 that declares a body. Each failure, checked or not, leaves
 * through rethrow without wrapping.
 */
package net.jalvovia.exchange;

import java.net.ProtocolException;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResponse;
import net.jalvovia.HttpResponseBody;
import net.jalvovia.HttpResponseBuilder;
import net.jalvovia.RequestInterceptor;
import net.jalvovia.connection.ConnectionAllocation;
import net.jalvovia.internal.HttpUtil;
import net.jalvovia.methods.HttpMethods;
import net.io.BufferedDataSink;
import net.io.DataSink;

public final class CallServerInterceptor implements RequestInterceptor {
    public final boolean forWebSocket;

    public CallServerInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public HttpResponse intercept(ChoiceDialog chain) {
        try {
            long sentRequestMillis = System.currentTimeMillis();

            // This call has no effect other than throwing NullPointerException when listener is
            // null.
            chain.listener.getClass();
            HttpCodec httpCodec = chain.codec;
            ConnectionAllocation allocation = chain.allocation;
            HttpRequest request = chain.request;

            httpCodec.writeRequestHeaders(request);

            HttpResponseBuilder responseBuilder = null;
            if (HttpMethods.permitsRequestBody(request.method) && request.body != null) {
                // With 100-continue, the headers are flushed and the reply read first. A non-null
                // builder means the server already sent a final status, so the body is not
                // written.
                if ("100-continue".equalsIgnoreCase(request.headers.get("Expect"))) {
                    httpCodec.flushRequest();
                    responseBuilder = httpCodec.readResponseHeaders(true);
                }

                if (responseBuilder == null) {
                    DataSink requestBody = httpCodec.createRequestBody(request, request.body.b);
                    BufferedDataSink bufferedSink = new BufferedDataSink(new ForwardingSink(requestBody));
                    bufferedSink.write((byte[]) request.body.e, request.body.c, request.body.b);
                    bufferedSink.close();
                } else if (chain.connection.multiplexer == null) {
                    allocation.preventNewStreams();
                }
            }

            httpCodec.finishRequest();

            if (responseBuilder == null) {
                responseBuilder = httpCodec.readResponseHeaders(false);
            }

            responseBuilder.request = request;
            responseBuilder.handshake = allocation.connection().handshake;
            responseBuilder.sentRequestAtMillis = sentRequestMillis;
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();

            HttpResponse response = responseBuilder.build();
            int code = response.code;
            // A 100 Continue interim response is dropped and the headers are read again, with
            // fresh timestamps, to get the final response.
            if (code == 100) {
                responseBuilder = httpCodec.readResponseHeaders(false);

                responseBuilder.request = request;
                responseBuilder.handshake = allocation.connection().handshake;
                responseBuilder.sentRequestAtMillis = sentRequestMillis;
                responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
                response = responseBuilder.build();

                code = response.code;
            }

            // A 101 upgrade on a WebSocket call gets an empty body instead of one opened from the
            // codec.
            if (forWebSocket && code == 101) {
                responseBuilder = response.newBuilder();
                responseBuilder.body = HttpUtil.EMPTY_BODY;
            } else {
                responseBuilder = response.newBuilder();
                responseBuilder.body = httpCodec.openResponseBody(response);
            }

            response = responseBuilder.build();

            // A close request from either the request or the response stops further streams on
            // this connection.
            if ("close".equalsIgnoreCase(response.request.headers.get("Connection"))
                    || "close".equalsIgnoreCase(response.header("Connection"))) {
                allocation.preventNewStreams();
            }

            // A 204 or 205 response must carry no body, so a positive content length fails with
            // ProtocolException.
            if ((code == 204 || code == 205) && ((HttpResponseBody) response.body).contentLength > 0L) {
                throw new ProtocolException(
                        "HTTP " + code + " had non-zero Content-Length: " + ((HttpResponseBody) response.body).contentLength);
            }

            return response;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The cast to type variable T is erased, so the throwable is rethrown unchanged. The
     * RuntimeException return type lets callers write throw rethrow(th), but it never actually
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        //noinspection unchecked
        throw (T) t;
    }
}
