/*
 * Setup code calls ensureStarted. When the port already answers, that server is used; otherwise
 * the method launches a second JVM with this JVM's java binary, appends its output to
 * target/server.log, and polls the port every 100 ms until a connection succeeds.
 */
package testsupport;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the replacement backend (stubs/server, compiled into target/server-classes) for the
 * tests, once per JVM, unless something already answers on its port (system property
 * server.port, default 8089, the port of the app's URLroot).
 */
public final class ReplacementServer {

    private static Process process;

    private ReplacementServer() {
    }

    /**
     * synchronized, so two callers at once start only one process: the second waits for the lock
     * and then finds the port answering.
     */
    public static synchronized void ensureStarted() {
        int port = Integer.getInteger("server.port", 8089);
        if (answers(port)) return;
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String classPath = "target/server-classes" + File.pathSeparator + "target/server-lib/*";
        File log = new File("target/server.log");
        try {
            process = new ProcessBuilder(java, "-cp", classPath, "stubs.server.ReplacementServer", String.valueOf(port))
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(log))
                    .redirectError(ProcessBuilder.Redirect.appendTo(log))
                    .start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the replacement server", e);
        }
        Process started = process;
        // The shutdown hook destroys the process when the test JVM exits, so the server does not
        // outlive the run.
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        long deadline = System.currentTimeMillis() + 20000;
        while (!answers(port)) {
            // A process that has already exited fails at once instead of after the 20 s deadline;
            // either way the message points to the log.
            if (!started.isAlive() || System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("the replacement server did not start; see " + log);
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // On interrupt the flag is set again and the method returns without the server
                // answering.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean answers(int port) {
        try (Socket socket = new Socket()) {
            // A connection accepted within 200 ms counts as the server being up.
            socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
