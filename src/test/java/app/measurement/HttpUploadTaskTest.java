package app.measurement;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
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

@RunWith(RobolectricTestRunner.class)
public class HttpUploadTaskTest {
    private HttpServer server;
    private volatile byte[] received;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received = readAll(exchange.getRequestBody());
            boolean ok = exchange.getRequestURI().getPath().equals("/ok");
            byte[] answer = (ok ? "stored" : "broken").getBytes(UTF_8);
            exchange.sendResponseHeaders(ok ? 200 : 500, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postsTheGzippedBodyAndHandsStatusAndBodyToItsCallback() throws Exception {
        Object[] answer = upload("/ok");
        assertEquals(200, answer[0]);
        assertNull(answer[1]);
        assertEquals("stored", new String((byte[]) answer[2], UTF_8));
        assertEquals("events", new String(readAll(new GZIPInputStream(new ByteArrayInputStream(received))), UTF_8));
    }

    @Test
    public void aServerErrorReachesTheCallbackWithItsStatusAndNoBody() throws Exception {
        Object[] answer = upload("/fail");
        assertEquals(500, answer[0]);
        assertNotNull(answer[1]);
        assertNull(answer[2]);
    }

    private Object[] upload(String path) throws Exception {
        EngineFixture fixture = new EngineFixture(RuntimeEnvironment.getApplication());
        fixture.add(new Store(fixture.engine));
        NetworkConnectivityCheck network = fixture.add(new NetworkConnectivityCheck(fixture.engine));
        BlockingQueue<Object[]> answers = new ArrayBlockingQueue<>(1);
        ResponseCallback callback = (name, code, error, data, headers) -> answers.add(new Object[] {code, error, data});
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + path);
        fixture.hub.getExecutor().postBackground(
                new HttpUploadTask(network, "app", url, "events".getBytes(UTF_8), null, callback));
        Object[] answer = answers.poll(10, TimeUnit.SECONDS);
        assertNotNull("the callback ran", answer);
        return answer;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        for (int read; (read = in.read(chunk)) > 0; ) {
            out.write(chunk, 0, read);
        }
        return out.toByteArray();
    }
}
