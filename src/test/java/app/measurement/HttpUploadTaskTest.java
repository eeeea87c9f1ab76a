/*
 * Tests the network tasks against a loopback HTTP server started per test on a free port.
 * HttpUploadTask posts a gzipped body and hands status, error and body to its callback.
 * HttpFetchTask, posted from a bare hub, ends with a preference set on the worker. The server
 * thread accepts one connection, stores the request body in received and answers by path. Each
 * test waits on a queue or polls, so results cross from the network and worker threads to the test
 * thread.
 */
package app.measurement;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tasks.MemberRunnable;

@RunWith(RobolectricTestRunner.class)
public class HttpUploadTaskTest {
    private ServerSocket server;
    /**
     * volatile so the test thread sees the body the server thread wrote once the callback has
     * answered.
     */
    private volatile byte[] received;

    /** A loopback server that answers one request: 200 "stored" for /ok, else 500 "broken". */
    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, which the tests read back with getLocalPort. A backlog of one
        // is enough for the single request.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                String path = null;
                int length = 0;
                // The hidden header name reaches the server as an empty one, which a strict server would refuse.
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    path = path == null ? line.split(" ")[1] : path;
                    if (line.toLowerCase().startsWith("content-length:")) {
                        // substring(15) skips the 15 characters of "content-length:". A request
                        // without that header leaves length at 0, and no body is read.
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                received = in.readNBytes(length);
                boolean ok = "/ok".equals(path);
                byte[] answer = (ok ? "stored" : "broken").getBytes(UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(((ok ? "HTTP/1.1 200 OK" : "HTTP/1.1 500 Error") + "\r\nContent-Length: " + answer.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
                out.write(answer);
                out.flush();
            } catch (Exception ignored) {
                // the test then fails on the missing answer
            }
        }).start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void postsTheGzippedBodyAndHandsStatusAndBodyToItsCallback() throws Exception {
        // A 200 gives no error and the "stored" body. The server's copy of the request gunzips
        // back to "events", which shows the task compressed it.
        Object[] answer = upload("/ok");
        assertEquals(200, answer[0]);
        assertNull(answer[1]);
        assertEquals("stored", new String((byte[]) answer[2], UTF_8));
        assertEquals("events", new String(new GZIPInputStream(new ByteArrayInputStream(received)).readAllBytes(), UTF_8));
    }

    @Test
    public void aServerErrorReachesTheCallbackWithItsStatusAndNoBody() throws Exception {
        // A 500 gives an error and no body data, even though the server sent "broken".
        Object[] answer = upload("/fail");
        assertEquals(500, answer[0]);
        assertNotNull(answer[1]);
        assertNull(answer[2]);
    }

    /** The deferred deep-link fetch runs on the network thread; a 200 reaches its callback on the worker, which records that ads answered. */
    @Test
    public void deepLinkFetchOnTheNetworkThreadHandsItsStatusToTheCallback() throws Exception {
        BareHub bare = new BareHub();
        PreferencesStore store = bare.prefs("fetch");
        // The preference starts false and replaces the store's adsEnabled field, so a true can
        // only come from the fetch's callback.
        BooleanPreference answered = new BooleanPreference(store, "answered", false);
        BareHub.set(PreferencesStore.class, store, "adsEnabled", answered);
        URL url = new URL("http://127.0.0.1:" + server.getLocalPort() + "/ok");
        bare.hub.getExecutor().postBackground(new HttpFetchTask(new NeverActiveFeature(bare.hub), "app", url, new MemberRunnable(bare.hub, 0)));
        // Polls up to 200 times at 50 ms, ten seconds in all. Each read runs on the worker, so it
        // is ordered after any write already queued there.
        for (int i = 0; i < 200 && !bare.onWorker(answered::get); i++) {
            Thread.sleep(50);
        }
        assertTrue(bare.onWorker(answered::get));
    }

    private Object[] upload(String path) throws Exception {
        EngineFixture fixture = new EngineFixture(RuntimeEnvironment.getApplication());
        // The upload task is given a Store and a connectivity check in the engine, each
        // initialized and set into the engine's field of its type.
        fixture.add(new Store(fixture.engine));
        NetworkConnectivityCheck network = fixture.add(new NetworkConnectivityCheck(fixture.engine));
        BlockingQueue<Object[]> answers = new ArrayBlockingQueue<>(1);
        // The queue holds one answer, matching the single request the server accepts. The callback
        // keeps only the code, the error and the body.
        ResponseCallback callback = (name, code, error, data, headers) -> answers.add(new Object[] {code, error, data});
        URL url = new URL("http://127.0.0.1:" + server.getLocalPort() + path);
        fixture.hub.getExecutor().postBackground(
                new HttpUploadTask(network, "app", url, "events".getBytes(UTF_8), null, callback));
        Object[] answer = answers.poll(10, TimeUnit.SECONDS);
        assertNotNull("the callback ran", answer);
        return answer;
    }

    /**
     * Reads up to a newline and drops carriage returns. At end of stream it returns what it has
     * read, so a closed connection ends the header loop with an empty line.
     */
    private static String readLine(InputStream in) throws java.io.IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
