/*
 * Drives the connectivity receiver through the real application object: a test may open an
 * activity, sets the shadow ConnectivityManager's active network, broadcasts CONNECTIVITY_ACTION,
 * then checks the application's network flag, the network-dialog preference, the stored
 * IP-authentication result and the download queues. Each change is sent twice because the first
 * broadcast after registration is expected to change nothing. With no activity open the broadcasts
 * change nothing either, so openScreen must run first. Queued rows in the sequential and parallel
 * download tables are expected to move to the shadow DownloadManager only when online with storage
 * permission.
 */
package com.valronor.stmj.jat.newsstand.yjpan.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valronor.stmj.jat.newsstand.yjpan.database.JBSMContentProviderTest.row;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.valronor.stmj.jat.newsstand.yjpan.app.JBSMApplication;
import com.valronor.stmj.jat.newsstand.yjpan.database.JBSMContract;
import com.valronor.stmj.jat.newsstand.yjpan.ipauth.IpUtilsTest;
import com.valronor.stmj.jat.newsstand.yjpan.providers.JBSMSharedPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Connectivity broadcasts to the receiver that the app, created from the manifest, registered at its start. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    private final JBSMApplication app = (JBSMApplication) RuntimeEnvironment.getApplication();
    private ActivityController<Activity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            // Ends the activity's lifecycle after each test that opened one; tests that never call
            // openScreen leave screen null and skip this.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void firstBroadcastAfterRegistrationIsSkipped() {
        openScreen();
        connectivityChanges(true);
        // The first broadcast after the screen opens is expected to leave the flag false even
        // though the network is connected.
        assertFalse(app.isNetworkAvailable());
        connectivityChanges(true);
        assertTrue(app.isNetworkAvailable());
    }

    @Test
    public void onlineWithStoragePermissionAuthenticatesAndHandsQueuedDownloadsOn() throws Exception {
        // A local server answering 200 plays the IP-authentication endpoint, and its address is
        // stored as the URL the app calls; the finally block stops it even when an assertion
        // fails.
        HttpServer server = IpUtilsTest.startServer(200);
        try {
            IpUtilsTest.storeIpAuthUrl(app, IpUtilsTest.address(server));
            queueDownloads();
            // Granting the permission before opening the screen is what separates this case from
            // the next one, where both rows stay queued and no request is made.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            openScreen();
            connectivityChanges(true);
            connectivityChanges(true);

            assertTrue(JBSMSharedPreference.INSTANCE.isRequiredToDisplayNetworkDialogOnDownload(app));
            assertTrue(app.isNetworkAvailable());
            // The 200 answer is expected to leave 1 as the stored authentication value.
            assertEquals(1, IpUtilsTest.storedAuthentication(app));
            ShadowDownloadManager downloadManager = shadowOf(app.getSystemService(DownloadManager.class));
            // One request per queued row: queueDownloads inserts two rows, so two requests and
            // both tables emptied.
            assertEquals(2, downloadManager.getRequestCount());
            assertEquals(0, count(JBSMContract.SequentialDownloadTable.CONTENT_URI) + count(JBSMContract.ParallelDownloadTable.CONTENT_URI));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void onlineWithoutStoragePermissionOnlySetsFlagAndNetworkState() {
        queueDownloads();
        openScreen();
        connectivityChanges(true);
        connectivityChanges(true);

        assertTrue(JBSMSharedPreference.INSTANCE.isRequiredToDisplayNetworkDialogOnDownload(app));
        assertTrue(app.isNetworkAvailable());
        assertEquals(0, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
        assertEquals(2, count(JBSMContract.SequentialDownloadTable.CONTENT_URI) + count(JBSMContract.ParallelDownloadTable.CONTENT_URI));
    }

    @Test
    public void offlineClearsNetworkState() {
        openScreen();
        // Starting from true gives the offline broadcasts something to change; starting from false
        // the assertion would pass whatever the receiver did.
        app.setNetworkAvailable(true);
        connectivityChanges(false);
        connectivityChanges(false);
        assertFalse(app.isNetworkAvailable());
    }

    @Test
    public void inBackgroundNothingChanges() {
        // No screen is opened, so both broadcasts are expected to leave the flag and the
        // preference at false.
        connectivityChanges(true);
        connectivityChanges(true);
        assertFalse(app.isNetworkAvailable());
        assertFalse(JBSMSharedPreference.INSTANCE.isRequiredToDisplayNetworkDialogOnDownload(app));
    }

    private void openScreen() {
        screen = Robolectric.buildActivity(Activity.class).setup();
    }

    private void connectivityChanges(boolean connected) {
        // The receiver's view of the network comes from this shadow's active network info, where
        // null means no network; the intent's no-connectivity extra is set to the opposite of
        // connected to match.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        DownloadReceiversTest.send(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected));
    }

    private void queueDownloads() {
        // One row per table, so the two tables together hold the 2 queued downloads that the later
        // counts compare against.
        app.getContentResolver().insert(JBSMContract.SequentialDownloadTable.CONTENT_URI, row("download_url", "http://localhost/issue1.pdf", "file_name", "issue1.pdf"));
        app.getContentResolver().insert(JBSMContract.ParallelDownloadTable.CONTENT_URI, row("download_url", "http://localhost/issue2.pdf", "file_name", "issue2.pdf"));
    }

    private int count(Uri uri) {
        // try-with-resources closes the cursor once the count is read.
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
