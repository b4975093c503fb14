package com.gartetra.base.http;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.gartetra.base.http.core.Watcher;
import com.gartetra.base.http.net.NetSmartManager;
import com.gartetra.base.http.net.RetrofitMachine;
import com.gartetra.base.launcher.HomeSmartPageLauncher;
import com.gartetra.base.launcher.UserInfoSmartLauncher;
import com.gartetra.base.model.EmailLoginSmartModel;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.base.utils.AppUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * RetryApi through NetSmartManager and the app's RetrofitMachine, against a backend on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class RetryApiTest {

    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws IOException {
        AppUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        AppSmartSettings.INSTANCE.setDomainname("http://127.0.0.1:" + server.getAddress().getPort());
        NetSmartManager.Companion.getInstance().set(new RetrofitMachine());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void givesUpAfterTheFourthError() throws Exception {
        server.createContext("/api/B3gKw/PaB/WzUd", exchange -> {
            hits.incrementAndGet();
            reply(exchange, "{\"code\":400113,\"message\":\"unknown token\",\"data\":null}");
        });

        NetSmartManager.Companion.getInstance().request5Retry(new UserInfoSmartLauncher(), record());
        await(() -> !results.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));

        assertEquals(Collections.singletonList("error 400113 unknown token"), results);
        assertEquals(4, hits.get());
    }

    @Test
    public void afterFourSilentAttemptsTheTimerStopsAndTheLateErrorsReachTheWatcher() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        server.createContext("/api/B3gKw/PaB/WzUd", exchange -> {
            hits.incrementAndGet();
            hold(answer);
            reply(exchange, "{\"code\":400113,\"message\":\"unknown token\",\"data\":null}");
        });

        NetSmartManager.Companion.getInstance().request5Retry(new UserInfoSmartLauncher(), record());
        for (int sent = 1; sent <= 4; sent++) {
            int expected = sent;
            await(() -> hits.get() == expected);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        // The fifth call sends nothing and leaves no timer behind.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
        answer.countDown();
        await(() -> !results.isEmpty());

        assertEquals(Collections.singletonList("error 400113 unknown token"), results);
        assertEquals(4, hits.get());
    }

    @Test
    public void passesOnlyOneSuccessWhenASilentAttemptIsRetried() throws Exception {
        CountDownLatch bothSent = new CountDownLatch(2);
        CountDownLatch bothAnswered = new CountDownLatch(2);
        server.createContext("/api/CVQ/JrM", exchange -> {
            hits.incrementAndGet();
            bothSent.countDown();
            // The first attempt stays silent until the retry has been sent.
            hold(bothSent);
            reply(exchange, "{\"code\":200,\"message\":\"ok\",\"data\":{\"access_token\":\"token-1\"}}");
            bothAnswered.countDown();
        });

        NetSmartManager.Companion.getInstance().request5Retry(new HomeSmartPageLauncher("device-1", null), record());
        await(() -> hits.get() == 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> bothAnswered.getCount() == 0 && !results.isEmpty());
        // Gives the second attempt's success the time to reach RetryApi as well.
        await(() -> false, 500);

        assertEquals(Collections.singletonList("success token-1"), results);
        assertEquals(2, hits.get());
    }

    private <T> Watcher<T> record() {
        return new Watcher<T>() {
            @Override
            public void onSuccess(T data) {
                results.add("success " + ((EmailLoginSmartModel) data).getAccessToken());
            }

            @Override
            public void onError(int code, String msg) {
                results.add("error " + code + " " + msg);
            }
        };
    }

    /** Keeps a reply back until the latch opens, for at most 10 s. */
    private static void hold(CountDownLatch latch) throws IOException {
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 3000);
    }

    /**
     * Runs the main looper until condition holds, for at most millis.
     */
    private static void await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
