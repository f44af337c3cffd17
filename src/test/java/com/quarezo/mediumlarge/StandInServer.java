package com.quarezo.mediumlarge;

import com.quarezo.mediumlarge.utils.Comman;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;

/**
 * Starts the servers' stand-in (stubs/server) on this machine, at the address Comman.baseUrl1
 * names, once per JVM, for the tests and the start command; it stops with the JVM.
 */
public final class StandInServer {

    private static final URI ADDRESS = URI.create(Comman.baseUrl1);

    private StandInServer() {
    }

    public static synchronized void start() throws IOException, InterruptedException {
        if (listening()) {
            return;
        }
        Process process = new ProcessBuilder("node", "stubs/server/server.js")
                .redirectErrorStream(true)
                .redirectOutput(new File("target/stand-in-server.log"))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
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
}
