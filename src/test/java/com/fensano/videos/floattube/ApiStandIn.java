/* Test helper: starts the API stand-in server (stubserver.ApiServer) once in its own JVM and stops it at exit. */
package com.fensano.videos.floattube;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ApiStandIn {
    private static final String READY = "api stand-in ready";
    private static Process server;

    public static synchronized void start() {
        if (server != null || answers()) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder builder = new ProcessBuilder(java,
                "-Dstub.keystore=" + System.getProperty("stub.keystore"),
                "-Dstub.data=" + System.getProperty("stub.data"),
                "-cp", System.getProperty("stub.classpath"), "stubserver.ApiServer");
        // Stderr is merged into stdout so one reader sees every line, and the child cannot block
        // on an unread error pipe.
        builder.redirectErrorStream(true);
        final Process process;
        try {
            process = builder.start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API stand-in", e);
        }
        // The hook is registered before the readiness check, so the child is also stopped at JVM
        // exit when startup fails.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                process.destroy();
            }
        });
        final CountDownLatch ready = new CountDownLatch(1);
        final StringBuffer output = new StringBuffer();
        Thread reader = new Thread() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = in.readLine()) != null) {
                        output.append(line).append('\n');
                        if (line.contains(READY)) {
                            ready.countDown();
                        }
                    }
                } catch (IOException ignored) {
                }
                // The latch also opens at end of stream, so a server that dies early ends the wait
                // at once instead of after 20 seconds.
                ready.countDown();
            }
        };
        reader.setDaemon(true);
        reader.start();
        try {
            // The result of the wait is ignored; the output check below decides, because the latch
            // also opens when the stream ends.
            ready.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
        if (output.indexOf(READY) < 0) {
            process.destroy();
            throw new IllegalStateException("the API stand-in did not start:\n" + output);
        }
        // Set only after the ready line is seen, so a failed start is retried on the next call.
        server = process;
    }

    private static boolean answers() {
        Socket socket = new Socket();
        try {
            // The connect attempt is given at most one second.
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 1000);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
