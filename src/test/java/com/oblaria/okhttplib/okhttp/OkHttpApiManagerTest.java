/*
 * Tests OkHttpLib against a JDK HttpServer started on a free local port before each test and
 * stopped after it. The server's handler records the method, raw query, body and ticket header of
 * the latest request and answers with whatever status and reply the test has set, optionally
 * blocking on the hold latch first. Tests fire requests through OkHttpLib and drive the main
 * looper with MainLooper.until until the callbacks they expect have arrived, then compare the
 * recorded events or request fields.
 */
package com.oblaria.okhttplib.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.teldatro.api.OkHttpLib;
import com.teldatro.api.OnResponseCallback;
import com.teldatro.api.OnResponseCallback2;
import com.teldatro.api.OnResponseRecordCallback;
import com.teldatro.saleonline.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/** The HTTP layer that every server call of the app goes through (OkHttpLib over okhttplib). */
@RunWith(RobolectricTestRunner.class)
public class OkHttpApiManagerTest {

    private HttpServer server;
    /**
     * Read by the handler on each request, so a test can change the answer between calls; volatile
     * because handler threads read what the test thread wrote.
     */
    private volatile int status = 200;
    private volatile String reply = "";
    private volatile String method;
    private volatile String query;
    private volatile String body;
    /**
     * Value of the "ticket" request header, or null if it was absent.
     */
    private volatile String ticket;
    /**
     * Has a count of one, so it opens on the first request to reach the handler and later requests
     * leave it unchanged.
     */
    private final CountDownLatch received = new CountDownLatch(1);
    /**
     * When set, the handler blocks after recording the request and before answering, until the
     * test counts it down.
     */
    private volatile CountDownLatch hold;

    public static class Goods {
        public String name;
    }

    /** Writes down what a callback hears, in order. */
    private static class Recorder<T> extends OnResponseCallback<T> {
        /**
         * A thread-safe list, since the callbacks and the test thread both touch it.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        protected void onSuccess(T data) {
            // A Goods is shown by its name, any other data by its string form.
            events.add("success:" + (data instanceof Goods ? ((Goods) data).name : data));
        }

        @Override
        protected void onSuccessError(String code, String msg) {
            events.add("error:" + code + ":" + msg);
        }

        @Override
        public void onFailure(int errorType, String msg) {
            events.add("failure:" + errorType);
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }

        /**
         * Runs the main looper until onFinish has been recorded, then returns the live list of
         * events.
         */
        List<String> await() throws InterruptedException {
            MainLooper.until(() -> events.contains("finish"));
            return events;
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool serves requests on separate threads, so one request held on the latch does
        // not stop another from being handled.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            query = exchange.getRequestURI().getRawQuery();
            ticket = exchange.getRequestHeaders().getFirst("ticket");
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream stream = exchange.getRequestBody();
            // Reads the body to its end one byte at a time; a GET leaves it empty.
            for (int b; (b = stream.read()) >= 0; ) {
                in.write(b);
            }
            body = in.toString("UTF-8");
            // Counted down before the hold, so the test knows a request arrived while its answer
            // is still held back.
            received.countDown();
            try {
                if (hold != null) {
                    hold.await();
                }
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and still sends the answer.
                Thread.currentThread().interrupt();
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count, not the character count: "茶叶" alone is 6 bytes in
            // UTF-8.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stops without waiting for exchanges still open.
        server.stop(0);
    }

    private String url() {
        // Every request goes to /api, which the "/" context catches.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @Test
    public void theEnvelopesDataBecomesTAndStringTakesTheRawBody() throws Exception {
        // An envelope with isError false, whose data object should reach onSuccess as a Goods.
        reply = "{\"isError\":false,\"message\":\"\",\"data\":{\"name\":\"茶叶\"}}";

        // The empty anonymous body makes a subclass whose generic superclass records Goods, a type
        // argument that can be read at runtime.
        Recorder<Goods> goods = new Recorder<Goods>() {
        };
        OkHttpLib.getInstance().getParseRequest(url(), new OkHttpRequestParams(), goods);
        assertEquals("[start, success:茶叶, finish]", goods.await().toString());

        final Goods[] second = new Goods[1];
        // A second callback kind that overrides only onSuccess.
        OkHttpLib.getInstance().getParseRequest(url(), new OkHttpRequestParams(), new OnResponseCallback2<Goods>() {
            @Override
            protected void onSuccess(Goods data) {
                second[0] = data;
            }
        });
        MainLooper.until(() -> second[0] != null);
        assertEquals("茶叶", second[0].name);

        Recorder<String> text = new Recorder<String>() {
        };
        OkHttpLib.getInstance().getParseRequest(url(), new OkHttpRequestParams(), text);
        // When T is String, the whole raw body is expected rather than the data field.
        assertEquals("[start, success:" + reply + ", finish]", text.await().toString());
    }

    @Test
    public void aRecordCallbackHandsOnAnObjectRecordAsItsClassAndANullRecordAsNull() throws Exception {
        List<String> records = new CopyOnWriteArrayList<>();
        // The record callback is given Goods.class; a record object should arrive as a Goods and a
        // null record as null.
        OnResponseRecordCallback<Goods> callback = new OnResponseRecordCallback<Goods>(Goods.class) {
            @Override
            public void onRecordSuccess(Goods data) {
                records.add(data == null ? "null" : data.name);
            }
        };
        reply = "{\"record\":{\"name\":\"茶叶\"}}";
        OkHttpLib.getInstance().getParseRequest(url(), new OkHttpRequestParams(), callback);
        MainLooper.until(() -> records.size() == 1);
        // Changed only after the first answer was handled, so each request sees its own reply.
        reply = "{\"record\":null}";
        OkHttpLib.getInstance().getParseRequest(url(), new OkHttpRequestParams(), callback);
        MainLooper.until(() -> records.size() == 2);
        assertEquals("[茶叶, null]", records.toString());
    }

    @Test
    public void isErrorGoesToOnSuccessErrorAndFailuresToOnFailure() throws Exception {
        // isError true should go to onSuccessError with the envelope's code and message, never to
        // onSuccess.
        reply = "{\"isError\":true,\"code\":\"401\",\"message\":\"未登录\",\"data\":null}";
        Recorder<Goods> refused = new Recorder<Goods>() {
        };
        OkHttpLib.getInstance().getParseRequest(url(), new OkHttpRequestParams(), refused);
        assertEquals("[start, error:401:未登录, finish]", refused.await().toString());

        // A body that is not JSON should end in onFailure with the parse-exception type.
        reply = "<html>not json</html>";
        Recorder<Goods> unreadable = new Recorder<Goods>() {
        };
        OkHttpLib.getInstance().getParseRequest(url(), new OkHttpRequestParams(), unreadable);
        assertEquals("[start, failure:" + BaseHttpRequestCallback.ERROR_RESPONSE_DATA_PARSE_EXCEPTION + ", finish]",
                unreadable.await().toString());

        // A 500 status should be passed on as the failure type itself.
        status = 500;
        Recorder<String> serverError = new Recorder<String>() {
        };
        OkHttpLib.getInstance().getParseRequest(url(), new OkHttpRequestParams(), serverError);
        assertEquals("[start, failure:500, finish]", serverError.await().toString());

        // The URL is taken before stopping, so the port is still known; the refused connection
        // should give ERROR_RESPONSE_UNKNOWN.
        String closed = url();
        server.stop(0);
        Recorder<String> noServer = new Recorder<String>() {
        };
        OkHttpLib.getInstance().postFormParseRequest(closed, new OkHttpRequestParams(), noServer);
        assertEquals("[start, failure:" + BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN + ", finish]",
                noServer.await().toString());
    }

    @Test
    public void getSendsTheParametersInTheQueryAndPostInAForm() throws Exception {
        OkHttpRequestParams params = new OkHttpRequestParams();
        params.addBodyParameter("pageNumber", 2);
        params.addBodyParameter("keyword", "绿茶");
        params.addHeader("ticket", "token-1");
        Recorder<String> get = new Recorder<String>() {
        };
        OkHttpLib.getInstance().getParseRequest(url(), params, get);
        get.await();
        assertEquals("GET", method);
        // A GET puts the parameters in the query, the keyword percent-encoded as UTF-8, and sends
        // no body.
        assertEquals("pageNumber=2&keyword=%E7%BB%BF%E8%8C%B6", query);
        assertEquals("", body);
        assertEquals("token-1", ticket);

        Recorder<String> post = new Recorder<String>() {
        };
        OkHttpLib.getInstance().postFormParseRequest(url(), params, post);
        post.await();
        assertEquals("POST", method);
        // A POST sends the same pairs as a form body with no query, and the header goes with both.
        assertNull(query);
        assertEquals("pageNumber=2&keyword=%E7%BB%BF%E8%8C%B6", body);
        assertEquals("token-1", ticket);
    }

    @Test
    public void removeTaskCancelsTheCallsOfItsKeyOnly() throws Exception {
        reply = "done";
        // Holding the answers keeps both calls in flight while the task is removed.
        hold = new CountDownLatch(1);
        Recorder<String> closedScreen = new Recorder<String>() {
        };
        Recorder<String> openScreen = new Recorder<String>() {
        };
        // Each params object carries a key supplier; these two calls are tagged "closed" and
        // "open".
        OkHttpLib.getInstance().getParseRequest(url(), new OkHttpRequestParams(() -> "closed"), closedScreen);
        OkHttpLib.getInstance().getParseRequest(url(), new OkHttpRequestParams(() -> "open"), openScreen);
        // Waits only until a request has reached the server.
        received.await();

        // Should cancel only the calls tagged "closed".
        HttpTaskHandler.getInstance().removeTask("closed");
        hold.countDown();

        assertEquals("[start, success:done, finish]", openScreen.await().toString());
        // The pause and a last run of the looper give any late callback of the cancelled call time
        // to arrive; only its "start" may have been heard.
        Thread.sleep(200);
        MainLooper.until(() -> true);
        assertEquals("[start]", closedScreen.events.toString());
    }
}
