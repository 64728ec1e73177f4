/*
 * Robolectric tests of the update path: the GameCenter stub's checkUpdate hands back the URL set
 * in a system property, and a local HTTP server serves a zip there. The first test expects the
 * archive's core.jar and res/x.txt in files/garvira and update.zip gone. The 404 test expects the
 * core.jar there to differ from the served one. In both, init must still report exactly one
 * success. startWithUpdate sets the server field that stop later uses, so every test has to call
 * it.
 */
package com.quicksdk.apiadapter.garvira;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garvira.sdk.center.GameCenter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * These bytes are core.jar's content in the served zip; they are compared byte for byte with
     * the file left in files/garvira.
     */
    private static final byte[] CORE = "new core".getBytes();
    private HttpServer server;

    @After
    public void stop() {
        // The property is JVM-wide, so clearing it keeps a later test's checkUpdate from getting
        // this test's URL.
        System.clearProperty(GameCenter.UPDATE_URL);
        server.stop(0);
    }

    @Test
    public void updateIsUnpackedAndTheReloadedCoreInits() throws Exception {
        Activity activity = startWithUpdate(200);
        File dir = new File(activity.getFilesDir(), "garvira");
        assertArrayEquals(CORE, Files.readAllBytes(new File(dir, "core.jar").toPath()));
        assertEquals("x", new String(Files.readAllBytes(new File(dir, "res/x.txt").toPath())));
        // The downloaded archive is expected to be deleted once it is unpacked.
        assertFalse(new File(dir, "update.zip").exists());
    }

    @Test
    public void failedDownloadInitsTheCurrentCore() throws Exception {
        Activity activity = startWithUpdate(404);
        // With a 404 the served archive is never applied, so the core.jar in place must differ
        // from CORE.
        assertFalse(Arrays.equals(CORE, Files.readAllBytes(new File(activity.getFilesDir(), "garvira/core.jar").toPath())));
    }

    /** Serves update.zip with the given status, starts the SDK and waits for the init result. */
    private Activity startWithUpdate(final int status) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("core.jar"));
        zip.write(CORE);
        // A directory entry comes before the file inside it, so unpacking has to handle both kinds
        // of entry.
        zip.putNextEntry(new ZipEntry("res/"));
        zip.putNextEntry(new ZipEntry("res/x.txt"));
        zip.write('x');
        // close() finishes the last entry and writes the zip's central directory; taking the bytes
        // before it would give a truncated archive.
        zip.close();
        final byte[] body = bytes.toByteArray();
        // Port 0 lets the system pick a free port, which is read back from getAddress() when the
        // URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.zip", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A length of -1 sends no body, so the 404 reply is headers only; for 200 the
                // exact zip length is declared.
                exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
                exchange.getResponseBody().write(status == 200 ? body : new byte[0]);
                exchange.close();
            }
        });
        server.start();
        System.setProperty(GameCenter.UPDATE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/update.zip");
        Activity activity = Host.start();
        // The stub's checkUpdate answers through a post to the main looper, so the loop keeps
        // calling Host.idle between sleeps. It stops when a call is recorded or after about 10 s
        // (500 × 20 ms).
        for (int i = 0; i < 500 && Host.calls.isEmpty(); i++) {
            Thread.sleep(20);
            Host.idle();
        }
        // Exactly one call, the init success, is expected even when the download fails.
        assertEquals(Arrays.asList("InitNotifier.onSuccess[]"), Host.calls);
        assertTrue(new File(activity.getFilesDir(), "garvira/core.jar").exists());
        return activity;
    }
}
