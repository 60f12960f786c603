/*
 * Runs DownloadThread instances against a local HTTP server that serves a fixed 20000-byte array
 * by Range header, then checks the written file and the handler messages. run() starts every
 * thread, waits for all of them, and only then lets the main looper deliver the queued messages.
 * One test splits the file over two threads; the other covers a failed request and a thread
 * cancelled before it starts.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadThreadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final byte[] data = new byte[20000];
    private final List<String> messages = new ArrayList<>();
    /**
     * Records each message as "what:arg1", so "2:1" is MSG_FINISHED from thread index 1.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        messages.add(msg.what + ":" + msg.arg1);
        return true;
    });
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < data.length; i++) {
            // Because 31 is odd the pattern repeats every 256 bytes, so a range shifted by
            // anything else changes the compared bytes.
            data[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free port, which is read back when url is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            // Parses "bytes=12000-19999" into start 12000 and length 8000, since the end is
            // inclusive.
            String[] range = exchange.getRequestHeaders().getFirst("Range").substring("bytes=".length()).split("-");
            int start = Integer.parseInt(range[0]);
            int length = Integer.parseInt(range[1]) - start + 1;
            // Answers 206 Partial Content with the exact range length as the body size.
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_PARTIAL, length);
            exchange.getResponseBody().write(data, start, length);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void run(DownloadThread... threads) throws Exception {
        for (DownloadThread thread : threads) {
            thread.start();
        }
        for (DownloadThread thread : threads) {
            thread.join();
        }
        // Delivers the messages the threads posted to the main looper, which otherwise stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoAdjacentRangesBuildTheWholeFile() throws Exception {
        File target = new File(folder.getRoot(), "out.bin");
        // Ranges 0–11999 and 12000–19999 together cover all 20000 bytes with no overlap.
        run(new DownloadThread(5000, 5000, handler, url + "/file", target.getPath(), 0, 11999, 0),
                new DownloadThread(5000, 5000, handler, url + "/file", target.getPath(), 12000, 19999, 1));

        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
        for (int index = 0; index < 2; index++) {
            assertTrue(messages.contains(FileDownloader.MSG_PROGRESS + ":" + index));
            assertTrue(messages.contains(FileDownloader.MSG_FINISHED + ":" + index));
        }
    }

    @Test
    public void failureAndCancelAreReported() throws Exception {
        File target = new File(folder.getRoot(), "out.bin");
        // No context serves /missing, so the request fails and the list must hold exactly one
        // MSG_FAILED for index 3.
        run(new DownloadThread(5000, 5000, handler, url + "/missing", target.getPath(), 0, 99, 3));
        assertEquals(List.of(FileDownloader.MSG_FAILED + ":3"), messages);

        messages.clear();
        DownloadThread cancelled = new DownloadThread(5000, 5000, handler, url + "/file", target.getPath(), 0, 99, 4);
        // Cancelled before start, so there must be no finish message and nothing written to the
        // target.
        cancelled.cancel();
        run(cancelled);
        assertFalse(messages.contains(FileDownloader.MSG_FINISHED + ":4"));
        assertEquals(0, target.length());
    }
}
