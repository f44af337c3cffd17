package com.quarezo.mediumlarge;

import com.quarezo.mediumlarge.utils.Comman;

import android.graphics.Bitmap;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the servers' stand-in (stubs/server) on this machine, at the address Comman.baseUrl1
 * names, once per JVM, for the tests and the start command; it stops with the JVM.
 */
public final class StandInServer {

    private static final URI ADDRESS = URI.create(Comman.baseUrl1);
    private static final long REAL_TIME_LIMIT = TimeUnit.SECONDS.toNanos(60);
    private static Process process;

    /**
     * RxJava's io threads, counted while they run, so that the app's clock waits for the work the
     * app hands them (picture compression) as a device's would for the real time it takes.
     */
    private static final AtomicInteger ioWork = new AtomicInteger();
    private static final ExecutorService ioThreads = Executors.newCachedThreadPool();
    private static final Scheduler IO = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            ioWork.incrementAndGet();
            ioThreads.execute(() -> {
                try {
                    command.run();
                } finally {
                    ioWork.decrementAndGet();
                }
            });
        }
    });

    static {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> IO);
    }

    private StandInServer() {
    }

    public static synchronized void start() throws IOException, InterruptedException {
        if (listening()) {
            return;
        }
        process = new ProcessBuilder("node", "stubs/server/server.js")
                .redirectErrorStream(true)
                .redirectOutput(new File("target/stand-in-server.log"))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }));
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket(ADDRESS.getHost(), ADDRESS.getPort())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Calls an API method on the stand-in directly, to arrange what other users did. */
    public static JSONObject post(String method, JSONObject body) throws Exception {
        return new JSONObject(reply(method, body));
    }

    /** The same, for the API methods that answer with a list. */
    public static JSONArray postForList(String method, JSONObject body) throws Exception {
        return new JSONArray(reply(method, body));
    }

    private static String reply(String method, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Comman.baseUrl1 + "api/" + method).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", Comman.basic);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Takes these steps and lets a second of the app's time pass while the stand-in answers nothing,
     * as on a slow network; its answers come afterwards.
     */
    public static <T> T answersLate(Callable<T> steps) throws Exception {
        new ProcessBuilder("kill", "-STOP", String.valueOf(process.pid())).start().waitFor();
        try {
            T result = steps.call();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return result;
        } finally {
            new ProcessBuilder("kill", "-CONT", String.valueOf(process.pid())).start().waitFor();
        }
    }

    /** Another member's phone stores a blank PNG picture of this size at this storage address. */
    public static void uploadPicture(String address, int width, int height) throws Exception {
        HttpURLConnection upload = (HttpURLConnection) new URL(address).openConnection();
        upload.setRequestMethod("PUT");
        upload.setRequestProperty("Content-Type", "image/png");
        upload.setDoOutput(true);
        try (OutputStream out = upload.getOutputStream()) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        upload.getResponseCode();
    }

    /** The last text the stand-in "sent" by SMS to this number (a password, an OTP), as the user reads it. */
    public static String lastSms(String mobile) throws Exception {
        try (InputStream in = new URL(Comman.baseUrl1 + "stand-in/sms/" + mobile).openStream()) {
            JSONArray texts = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return texts.getJSONObject(texts.length() - 1).getString("message");
        }
    }

    /**
     * Lets a second of the app's time pass on its main thread while the stand-in's replies arrive;
     * the clock moves on only once the app's io work has finished.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            step();
        }
    }

    /**
     * Lets the app's time pass until the condition holds (a reply, an upload, a message that
     * another device sends), for as much real time as a busy machine needs, at most a minute.
     */
    public static void settleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.nanoTime() + REAL_TIME_LIMIT;
        while (!condition.call() && System.nanoTime() < deadline) {
            step();
        }
    }

    private static void step() throws InterruptedException {
        long deadline = System.nanoTime() + REAL_TIME_LIMIT;
        while (ioWork.get() > 0 && System.nanoTime() < deadline) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(25);
    }
}
