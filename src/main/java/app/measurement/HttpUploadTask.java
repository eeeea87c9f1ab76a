/*
 * Sends one HTTP request when run and hands the outcome back through the owner's executor as a
 * DeliveryTask carrying the request id and listener. run opens the connection with fixed timeouts
 * and no redirects, then adds caller headers. When a body is given, it gzips and streams it, then
 * reads the status, headers and full response body. On success the task gets the response bytes,
 * on IOException it gets the exception, and on any other Throwable it gets neither before run
 * rethrows. owner.start is called first, and the stream and connection are released on each path.
 */
package app.measurement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.service.remote.Checks;
import app.util.XorStrings;

public final class HttpUploadTask implements Runnable {
    public final URL url;
    public final byte[] body;
    public final ResponseCallback listener;
    public final String requestId;
    public final NetworkConnectivityCheck owner;
    public final Map headers;

    @Override // java.lang.Runnable
    public final void run() {
        // Runs before any network work, so it happens even when opening the connection throws.
        owner.start();
        OutputStream stream = null;
        HttpURLConnection connection = null;
        Map<String, List<String>> responseHeaders = null;
        // Stays 0 unless the server answered, so a failure before getResponseCode reports code 0
        // to the listener.
        int responseCode = 0;
        byte[] response;
        try {
            URLConnection urlConnection = url.openConnection();
            // A non-HTTP URL is rejected as an IOException, which the handler below delivers to
            // the listener like any other I/O failure.
            if (!(urlConnection instanceof HttpURLConnection)) {
                throw new IOException(XorStrings.decodeXor("",
                        ""));
            }
            // only a fully set up connection is disconnected on failure
            HttpURLConnection opened = (HttpURLConnection) urlConnection;
            opened.setDefaultUseCaches(false);
            Objects.requireNonNull(owner.system);
            // Timeouts are in milliseconds: 60 s to connect and 61 s to read; with redirects off,
            // a 3xx status reaches the listener as is.
            opened.setConnectTimeout(60000);
            Objects.requireNonNull(owner.system);
            opened.setReadTimeout(61000);
            opened.setInstanceFollowRedirects(false);
            opened.setDoInput(true);
            connection = opened;
            if (headers != null) {
                // Keys and values are cast to String; any other type throws ClassCastException,
                // which takes the Throwable path, not the IOException one.
                for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                    connection.addRequestProperty((String) entry.getKey(),
                            (String) entry.getValue());
                }
            }
            // A null body leaves doOutput off, so the request goes out with no body.
            if (body != null) {
                Store encoder = owner.service.serializer;
                AppMeasurement.requireInitialized(encoder);
                // The gzip output's length, not the raw body's, is logged and declared as the
                // fixed stream length, and the bytes written must match it exactly.
                byte[] encoded = encoder.gzip(body);
                int length = encoded.length;
                owner.system.getLogger().verboseLogger.logWithValue(XorStrings.decodeXor("", ""), length);
                connection.setDoOutput(true);
                connection.addRequestProperty(XorStrings.decodeXor("", ""),
                        XorStrings.decodeXor("", ""));
                connection.setFixedLengthStreamingMode(length);
                connection.connect();
                stream = connection.getOutputStream();
                stream.write(encoded);
                // Nulling stream after close keeps the error handlers from closing it a second
                // time.
                stream.close();
                stream = null;
            }
            // With no body, connect was never called; getResponseCode sends the request itself.
            responseCode = connection.getResponseCode();
            responseHeaders = connection.getHeaderFields();
            InputStream input = null;
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // HttpURLConnection throws IOException here for error statuses, so such responses
                // take the IOException path with the code and headers already captured.
                input = connection.getInputStream();
                byte[] chunk = new byte[1024];
                // Reads at most 1024 bytes per call until read returns 0 or -1; a 2500-byte
                // response needs at least three reads, e.g. 1024, 1024 and 452.
                while (true) {
                    int read = input.read(chunk);
                    if (read <= 0) {
                        break;
                    }
                    buffer.write(chunk, 0, read);
                }
                response = buffer.toByteArray();
            } finally {
                if (input != null) {
                    input.close();
                }
            }
        } catch (IOException e) {
            // The listener gets the exception and no body, with whatever code and headers were
            // captured before the failure.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    owner.system.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("",
                            ""), AppLogger.wrapSensitive(requestId), closeError);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            owner.system.getExecutor().execute(new DeliveryTask(requestId, listener, responseCode, e, null, responseHeaders));
            return;
        } catch (Throwable t) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    owner.system.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("",
                            ""), AppLogger.wrapSensitive(requestId), closeError);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            owner.system.getExecutor().execute(new DeliveryTask(requestId, listener, responseCode, null, null, responseHeaders));
            throw t;
        }
        // On success, the connection is disconnected only here, after the whole response has been
        // read.
        connection.disconnect();
        owner.system.getExecutor().execute(new DeliveryTask(requestId, listener, responseCode, null, response, responseHeaders));
    }

    /**
     * Only the request id is checked, and it must be non-empty; body and headers may be null.
     */
    public HttpUploadTask(NetworkConnectivityCheck owner, String requestId, URL url, byte[] body, Map headers, ResponseCallback listener) {
        this.owner = owner;
        Checks.checkNotEmpty(requestId);
        this.url = url;
        this.body = body;
        this.listener = listener;
        this.requestId = requestId;
        this.headers = headers;
    }
}
