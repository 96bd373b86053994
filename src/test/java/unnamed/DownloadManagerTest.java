package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


import org.bluray.ti.DiscManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

// HttpDownloadControl (BD-Live download manager) through its public API against a local HTTP server.
class DownloadManagerTest {

    static final byte[] A = "first file".getBytes();
    static final byte[] B = "the second file".getBytes();
    static final byte[] BIG = new byte[65536 + 100];

    @TempDir Path bu;
    HttpServer server;
    String base;
    String list;
    volatile String lastRange;
    CountDownLatch release = new CountDownLatch(1);
    Events events = new Events();
    Set<Thread> threads;

    @BeforeEach
    void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        threads = new HashSet<>(Thread.getAllStackTraces().keySet());
        System.setProperty("bluray.bindingunit.root", bu.toString());
        HttpDownloadControl.init(new XletContextStub());
        HttpDownloadControl.getInstance().addListener(events);
    }

    @AfterEach
    void stop() throws InterruptedException {
        awaitWorker();
        HttpDownloadControl.getInstance().removeListener(events);
        System.clearProperty("bluray.bindingunit.root");
        server.stop(0);
    }

    @Test
    void downloadsEveryFileOfTheList() throws Exception {
        list = "total_size=25\nitem_num=2\nitem1.uri=" + base + "a.bin\nitem1.dest_dir=dl\nitem1.size=10\n"
            + "item2.uri=" + base + "b.bin\nitem2.dest_dir=dl/sub\nitem2.size=15\n";
        HttpDownloadControl.getInstance().startDownload(base + "list.txt");
        assertTrue(events.done.await(10, TimeUnit.SECONDS));
        assertArrayEquals(A, Files.readAllBytes(dest().resolve("dl/a.bin")));
        assertArrayEquals(B, Files.readAllBytes(dest().resolve("dl/sub/b.bin")));
    }

    @Test
    void cancelledDownloadResumesFromSavedState() throws Exception {
        list = "total_size=65636\nitem_num=1\nitem1.uri=" + base + "big.bin\nitem1.dest_dir=dl\nitem1.size=65636\n";
        HttpDownloadControl.getInstance().startDownload(base + "list.txt");
        assertTrue(events.progress.await(10, TimeUnit.SECONDS));
        HttpDownloadControl.getInstance().cancel();
        release.countDown();
        assertTrue(events.cancelled.await(10, TimeUnit.SECONDS));
        awaitWorker();
        assertTrue(HttpDownloadControl.hasResumeData());
        assertEquals(65536, Files.size(dest().resolve("dl/big.bin")));

        HttpDownloadControl.getInstance().resumeDownload();
        assertTrue(events.done.await(10, TimeUnit.SECONDS));
        assertEquals("bytes=65536-", lastRange);
        assertArrayEquals(BIG, Files.readAllBytes(dest().resolve("dl/big.bin")));
        assertFalse(HttpDownloadControl.hasResumeData());
    }

    @Test
    void serverErrorIsReportedAndStateKept() throws Exception {
        list = "total_size=10\nitem_num=1\nitem1.uri=" + base + "broken.bin\nitem1.dest_dir=dl\nitem1.size=10\n";
        HttpDownloadControl.getInstance().startDownload(base + "list.txt");
        assertTrue(events.error.await(10, TimeUnit.SECONDS));
        assertTrue(events.failure instanceof ResourceException);
        assertTrue(HttpDownloadControl.hasResumeData());
    }

    Path dest() {
        return bu.resolve("7fff0001").resolve(DiscManager.getDiscManager().getCurrentDisc().getId());
    }

    // the download and information threads started since the last call end
    void awaitWorker() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!threads.contains(t) && !t.isDaemon()) {
                t.join(10000);
            }
        }
        threads = new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), range = ex.getRequestHeaders().getFirst("Range");
        byte[] body = path.endsWith("list.txt") ? list.getBytes() : path.endsWith("a.bin") ? A
            : path.endsWith("b.bin") ? B : path.endsWith("big.bin") ? BIG : null;
        OutputStream out = ex.getResponseBody();
        try {
            if (body == null) {
                ex.sendResponseHeaders(500, -1);
            } else if (range != null) {
                lastRange = range;
                int from = Integer.parseInt(range.substring(6, range.length() - 1));
                ex.getResponseHeaders().add("Accept-Ranges", "bytes");
                ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                ex.sendResponseHeaders(206, body.length - from);
                out.write(body, from, body.length - from);
            } else if (body == BIG) {
                // one full 64 KB block, then one byte once the test has cancelled
                ex.sendResponseHeaders(200, body.length);
                out.write(body, 0, 65536);
                out.flush();
                release.await();
                out.write(body, 65536, 1);
                out.flush();
                events.cancelled.await(10, TimeUnit.SECONDS);
            } else {
                ex.sendResponseHeaders(200, body.length);
                out.write(body);
            }
        } catch (InterruptedException e) {
        } finally {
            ex.close();
        }
    }

    static class Events implements DownloadListener {
        final CountDownLatch progress = new CountDownLatch(1);
        final CountDownLatch cancelled = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        final CountDownLatch error = new CountDownLatch(1);
        volatile Throwable failure;

        public void onError(Throwable t) { failure = t; error.countDown(); }
        public void onHttpResponseError() {}
        public void onGetListCompleted() {}
        public void onProgress(long current, long total, int index) { progress.countDown(); }
        public void onDownloadCompleted() { done.countDown(); }
        public void onCancelled(long current, long total, int index) { cancelled.countDown(); }
    }

    static {
        // the player sets the disc ID when the disc loads (HttpDownloadControl.init reads it); loading the
        // player's xlet context there swaps System.out/err for its native logger: put them back
        PrintStream out = System.out, err = System.err;
        DiscManager.getDiscManager().setCurrentDisc("a1b2c3d4e5f60718293a4b5c6d7e8f90");
        System.setOut(out);
        System.setErr(err);
        for (int i = 0; i < BIG.length; i++) {
            BIG[i] = (byte) i;
        }
    }
}
