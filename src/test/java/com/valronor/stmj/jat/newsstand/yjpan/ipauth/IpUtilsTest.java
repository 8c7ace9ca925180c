/*
 * Tests IpUtils against real HTTP servers bound to the loopback address on free ports, and
 * provides helpers that NewsstandExample reuses. authenticate clears both tables, stores the
 * address if there is one, runs the background check and waits for the listener. It then confirms
 * that the stored row matches what the listener heard.
 */
package com.valronor.stmj.jat.newsstand.yjpan.ipauth;

import static com.valronor.stmj.jat.newsstand.yjpan.database.JBSMContentProviderTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.sun.net.httpserver.HttpServer;
import com.valronor.stmj.jat.newsstand.yjpan.database.JBSMContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** IP authentication against a server on 127.0.0.1 that gives the answer each case needs. */
@RunWith(RobolectricTestRunner.class)
public class IpUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void onlyAnAnswer200IsStoredAndHeardAsAuthenticated() throws Exception {
        HttpServer entitled = startServer(200);
        HttpServer refusing = startServer(403);
        // Started and then stopped, so its port refuses connections and the request ends in an
        // IOException.
        HttpServer stopped = startServer(200);
        stopped.stop(0);
        try {
            assertTrue(authenticate(address(entitled)));
            assertFalse(authenticate(address(refusing)));
            assertFalse(authenticate(address(stopped)));
            // With no address stored, IpUtils gives up without sending a request.
            assertFalse(authenticate(null));
        } finally {
            entitled.stop(0);
            refusing.stop(0);
        }
    }

    /** A server on 127.0.0.1 that answers every request with the given status. */
    public static HttpServer startServer(int status) throws IOException {
        // Port 0 lets the system choose a free port, and backlog 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String address(HttpServer server) {
        // The handler is registered at the root, so any path reaches it.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ipauth";
    }

    /** Stores the IP-authentication server's address in the config table, where IpUtils reads it. */
    public static void storeIpAuthUrl(Context context, String ipAuthUrl) {
        context.getContentResolver().insert(JBSMContract.ConfigTable.CONTENT_URI, row("config_key", "ip_auth_url", "config_value", ipAuthUrl));
    }

    /** Reads the 'ip' row of AuthenticationTbl, waiting up to 20 s for the background thread; -1 when none. */
    public static int storedAuthentication(Context context) throws InterruptedException {
        // 200 tries 100 ms apart, about 20 s in all, before returning -1.
        for (int i = 0; i < 200; i++) {
            try (Cursor cursor = context.getContentResolver().query(JBSMContract.AuthenticationTable.CONTENT_URI,
                    new String[]{"is_authenticated"}, "auth_type = ?", new String[]{"ip"}, null)) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
            Thread.sleep(100);
        }
        return -1;
    }

    private boolean authenticate(String ipAuthUrl) throws Exception {
        ContentResolver resolver = context.getContentResolver();
        // Clearing the old authentication row keeps a previous case's result from ending the wait
        // in storedAuthentication early.
        resolver.delete(JBSMContract.AuthenticationTable.CONTENT_URI, null, null);
        resolver.delete(JBSMContract.ConfigTable.CONTENT_URI, null, null);
        if (ipAuthUrl != null) {
            storeIpAuthUrl(context, ipAuthUrl);
        }
        CompletableFuture<Boolean> heard = new CompletableFuture<>();
        // heard::complete matches the listener's single boolean method and completes the future on
        // the background thread.
        new IpUtils().performIpAuthInBackground(context, heard::complete);
        boolean authenticated = heard.get(20, TimeUnit.SECONDS);
        // IpUtils writes the row before it calls the listener, so the row should already be there
        // when this check runs.
        assertEquals(authenticated ? 1 : 0, storedAuthentication(context));
        return authenticated;
    }
}
