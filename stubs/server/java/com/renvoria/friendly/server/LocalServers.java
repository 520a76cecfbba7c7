package com.renvoria.friendly.server;

import com.renvoria.friendly.utils.Var;

import java.io.File;
import java.io.IOException;

/**
 * Stands in for the app's servers on the internet: starts the XMPP server (prosody, see
 * ProsodyServer) and then the REST backend (RestServer) in this JVM, once, both on 127.0.0.1 on
 * free ports, and points the app's base URLs (Var) at the REST backend. Both stop when the JVM ends.
 */
public class LocalServers {
    private static ProsodyServer xmpp;
    private static RestServer rest;

    /** Starts both servers if they are not running; returns the REST base URL (no trailing slash). */
    public static synchronized String start() throws IOException {
        if (rest == null) {
            xmpp = ProsodyServer.start(new File(System.getProperty("user.dir")), 0);
            rest = RestServer.start(0, xmpp.getPort());
            Runtime.getRuntime().addShutdownHook(new Thread(LocalServers::stop));
        }
        return rest.getUrl();
    }

    public static synchronized RestServer rest() {
        return rest;
    }

    public static synchronized ProsodyServer xmpp() {
        return xmpp;
    }

    /**
     * Points the app at a server: Var's base URLs (API_SERVER and API_COUPON are computed at class
     * load, so each is set here, with the trailing slash Retrofit needs).
     */
    public static void pointAppAt(String url) {
        Var.APP_DOMAIN = url;
        Var.API_SERVER = url + "/";
        Var.APP_DOMAIN2 = url;
        Var.API_COUPON = url + "/";
        Var.WEBSITE = url;
        Var.iconX_teaching_url = url + "/teaching.php";
    }

    public static synchronized void stop() {
        if (rest != null) {
            rest.stop();
            rest = null;
        }
        if (xmpp != null) {
            xmpp.stop();
            xmpp = null;
        }
    }

    /** Runs both servers until killed: prints the REST URL and the XMPP address. */
    public static void main(String[] args) throws Exception {
        String url = start();
        System.out.println("REST " + url + "  XMPP " + xmpp.getServerAddress() + " (127.0.0.1:" + xmpp.getPort() + ")");
        Thread.currentThread().join();
    }
}
