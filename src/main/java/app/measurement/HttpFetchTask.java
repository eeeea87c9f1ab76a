/*
 * Fetches one URL on the thread that runs it and reports the outcome asynchronously. run() opens
 * the connection and reads the status and headers, then drains the body into memory. Once the
 * connection attempt begins, success and failure both end in one notifyResult call. That call
 * posts a ResponseHandler to the executor of the owner's owner, so results are handled there and
 * not on the fetching thread.
 */
package app.measurement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.service.remote.Checks;
import app.util.XorStrings;
import tasks.MemberRunnable;

public final class HttpFetchTask implements Runnable {
    public final NeverActiveFeature owner;
    public final URL url;
    public final MemberRunnable callback;

    public HttpFetchTask(NeverActiveFeature neverActiveFeature, String str, URL url, MemberRunnable memberRunnable) {
        this.owner = neverActiveFeature;
        Checks.checkNotEmpty(str);
        this.url = url;
        this.callback = memberRunnable;
    }

    /**
     * Runs on the fetching thread. The handler gets this task and the raw outcome: body is null on
     * any failure, and headers stay null if the failure came before they were read.
     */
    public final void notifyResult(int responseCode, Exception error, byte[] body, Map headers) {
        this.owner.owner.getExecutor().execute(new ResponseHandler(this, responseCode, error, body, headers));
    }

    // Fetches the URL and hands status, error, body and headers to notifyResult.
    @Override
    public final void run() {
        this.owner.start();
        HttpURLConnection connection = null;
        Map<String, List<String>> headers = null;
        int responseCode = 0;
        byte[] body;
        try {
            ComponentBase component = this.owner;
            URLConnection urlConnection = this.url.openConnection();
            if (!(urlConnection instanceof HttpURLConnection)) {
                // Non-HTTP connections are turned into an IOException so they take the normal
                // error path below.
                throw new IOException(XorStrings.decodeXor("", ""));
            }
            HttpURLConnection httpConnection = (HttpURLConnection) urlConnection;
            httpConnection.setDefaultUseCaches(false);
            Objects.requireNonNull(component.owner);
            // Connect and read limits are 60 s and 61 s, so a stalled server surfaces as a timeout
            // IOException within about a minute per phase.
            httpConnection.setConnectTimeout(60000);
            Objects.requireNonNull(component.owner);
            httpConnection.setReadTimeout(61000);
            // Redirects are not followed, so a 3xx status reaches the callback unchanged.
            httpConnection.setInstanceFollowRedirects(false);
            httpConnection.setDoInput(true);
            connection = httpConnection;
            // Status and headers are captured before the body so they still reach notifyResult
            // when getInputStream throws, which HttpURLConnection does for error statuses such as
            // 404.
            responseCode = connection.getResponseCode();
            headers = connection.getHeaderFields();
            InputStream stream = null;
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                stream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = stream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                body = output.toByteArray();
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (IOException e) {
            // I/O failures are reported with the exception and the status gathered so far (0 if
            // none), and are not rethrown.
            if (connection != null) {
                connection.disconnect();
            }
            notifyResult(responseCode, e, null, headers);
            return;
        } catch (Throwable e) {
            // Any other throwable is still reported, with no error object, so the callback fires;
            // it then propagates to whatever runs this task.
            if (connection != null) {
                connection.disconnect();
            }
            notifyResult(responseCode, null, null, headers);
            throw e;
        }
        connection.disconnect();
        notifyResult(responseCode, null, body, headers);
    }
}
