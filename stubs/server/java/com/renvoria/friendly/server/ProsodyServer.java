package com.renvoria.friendly.server;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Stands in for the app's chat server (Openfire in the app's world): starts Debian's prosody with
 * the settings in stubs/xmpp/ on 127.0.0.1, for the tests and the start, and stops it by its own
 * pid. Domain "localhost", rooms on "conference.localhost"; accounts come from the REST stand-in
 * by in-band registration.
 */
public class ProsodyServer {
    private final int port;
    private final File dir;
    private Process process;

    private ProsodyServer(int port, File dir) {
        this.port = port;
        this.dir = dir;
    }

    /**
     * Renders stubs/xmpp/prosody.cfg.lua.in into target/xmpp/PORT/ (fresh data each start), makes
     * the self-signed certificate once, starts prosody in the foreground as a child process and
     * waits until the port accepts. port 0 takes a free port.
     */
    public static ProsodyServer start(File projectDir, int port) throws IOException {
        if (port == 0) {
            port = freePort();
        }
        File stubs = new File(projectDir, "stubs/xmpp");
        File root = new File(projectDir, "target/xmpp").getAbsoluteFile();
        File dir = new File(root, String.valueOf(port));
        deleteTree(dir);
        new File(dir, "data").mkdirs();
        File plugins = new File(dir, "plugins");
        plugins.mkdirs();
        File[] modules = new File(stubs, "plugins").listFiles();
        if (modules == null) {
            throw new IOException("no prosody settings in " + stubs.getAbsolutePath());
        }
        for (File module : modules) {
            Files.copy(module.toPath(), new File(plugins, module.getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        File certs = new File(root, "certs");
        makeCertificate(certs);
        new File(dir, "certs").mkdirs();
        for (String name : new String[]{"localhost.crt", "localhost.key"}) {
            Files.copy(new File(certs, name).toPath(), new File(dir, "certs/" + name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        String config = new String(Files.readAllBytes(new File(stubs, "prosody.cfg.lua.in").toPath()),
                StandardCharsets.UTF_8)
                .replace("@DIR@", dir.getPath())
                .replace("@PORT@", String.valueOf(port));
        File cfg = new File(dir, "prosody.cfg.lua");
        Files.write(cfg.toPath(), config.getBytes(StandardCharsets.UTF_8));

        ProsodyServer server = new ProsodyServer(port, dir);
        // -F: foreground, so the process we hold is prosody itself (no daemon to chase)
        server.process = new ProcessBuilder("prosody", "--config", cfg.getPath(), "-F")
                .redirectErrorStream(true)
                .redirectOutput(new File(dir, "prosody.stdout"))
                .start();
        // prosody can stay alive without listening (e.g. refusing to run as root): wait for the port
        long deadline = System.currentTimeMillis() + 20000;
        while (!accepts(port)) {
            if (!server.process.isAlive() || System.currentTimeMillis() > deadline) {
                server.stop();
                throw new IOException("prosody did not start on port " + port + ": "
                        + tail(new File(dir, "prosody.stdout")) + tail(new File(dir, "prosody.err")));
            }
            sleep(100);
        }
        return server;
    }

    public int getPort() {
        return port;
    }

    /** The value the login answer carries as xmpp_server: the VirtualHost and the port. */
    public String getServerAddress() {
        return "localhost:" + port;
    }

    /** SIGTERM to our own child (clients get system-shutdown), then a hard kill if it hangs. */
    public void stop() {
        if (process == null) {
            return;
        }
        process.destroy();
        try {
            if (!process.waitFor(5, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                process.waitFor(5, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            process.destroyForcibly();
            Thread.currentThread().interrupt();
        }
        process = null;
    }

    private static void makeCertificate(File certs) throws IOException {
        if (new File(certs, "localhost.crt").isFile() && new File(certs, "localhost.key").isFile()) {
            return;
        }
        certs.mkdirs();
        Process openssl = new ProcessBuilder("openssl", "req", "-x509", "-newkey", "rsa:2048",
                "-nodes", "-days", "3650", "-subj", "/CN=localhost",
                "-addext", "subjectAltName=DNS:localhost,DNS:conference.localhost",
                "-keyout", new File(certs, "localhost.key").getPath(),
                "-out", new File(certs, "localhost.crt").getPath())
                .redirectErrorStream(true)
                .redirectOutput(new File(certs, "openssl.log"))
                .start();
        try {
            if (openssl.waitFor() != 0) {
                throw new IOException("openssl failed: " + tail(new File(certs, "openssl.log")));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    private static boolean accepts(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String tail(File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return text.length() > 2000 ? text.substring(text.length() - 2000) : text;
        } catch (IOException e) {
            return "";
        }
    }

    private static void deleteTree(File dir) throws IOException {
        if (!dir.exists()) {
            return;
        }
        try (Stream<java.nio.file.Path> paths = Files.walk(dir.toPath())) {
            paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
