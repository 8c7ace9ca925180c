/*
 * Runs the app end to end under Robolectric in a single test and prints what each stage yields
 * instead of asserting it. The stages are storing rows and reading a join, sending article and
 * download-action broadcasts to receivers registered here, going online with one queued download
 * and an open activity, and finally going offline. It reuses public static helpers from the other
 * test classes, so their signatures must stay as they are. It needs -Dipauth.url set to the
 * address of a running IP-authentication server.
 */
package com.valronor.stmj.jat.newsstand.yjpan;

import static org.junit.Assert.assertNotNull;
import static com.valronor.stmj.jat.newsstand.yjpan.database.JBSMContentProviderTest.row;
import static com.valronor.stmj.jat.newsstand.yjpan.receiver.DownloadReceiversTest.send;
import static com.valronor.stmj.jat.newsstand.yjpan.receiver.DownloadReceiversTest.withInfo;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.valronor.stmj.jat.newsstand.yjpan.app.JBSMApplication;
import com.valronor.stmj.jat.newsstand.yjpan.database.JBSMContract;
import com.valronor.stmj.jat.newsstand.yjpan.download.manager.bean.DownloadInfo;
import com.valronor.stmj.jat.newsstand.yjpan.ipauth.IpUtilsTest;
import com.valronor.stmj.jat.newsstand.yjpan.providers.JBSMSharedPreference;
import com.valronor.stmj.jat.newsstand.yjpan.receiver.ArticleDownloadReceiver;
import com.valronor.stmj.jat.newsstand.yjpan.receiver.DownloadActionChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The app started as a device starts it, with Robolectric as the host: Robolectric creates
 * JBSMApplication and JBSMContentProvider from the manifest; this class does the part of the host
 * and of the screens that this project lacks, and prints each job's result. Run as README says,
 * with the IP-authentication stand-in started first and its address in -Dipauth.url.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsstandExample {

    /**
     * Prefix shared by the app's intent actions and its provider authority; the join URI and every
     * action below are built from it.
     */
    private static final String PACKAGE = "com.valronor.stmj.jat.newsstand.yjpan";

    @Test
    public void run() throws Exception {
        String ipAuthUrl = System.getProperty("ipauth.url");
        // Fails at once when the address is missing, because the IP-authentication result printed
        // in stage 4 comes from the server at that address.
        assertNotNull("set -Dipauth.url to the address of stubs/IpAuthServer.java", ipAuthUrl);
        // The application Robolectric built from the manifest. The cast in stage 4 relies on it
        // being JBSMApplication.
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        System.out.println("Started: " + app.getClass().getSimpleName());

        System.out.println("\n1. Data store");
        // IpUtils reads the address from the config table and treats a missing address as not
        // entitled, so it must be stored before any authentication runs.
        IpUtilsTest.storeIpAuthUrl(app, ipAuthUrl);
        resolver.insert(JBSMContract.JournalsTable.CONTENT_URI, row("journal_id", "j1", "journal_title", "Journal of Examples"));
        for (int i = 1; i <= 2; i++) {
            // Two issues of j1, so the join prints two lines, Issue 1 and then Issue 2, each of
            // Journal of Examples.
            resolver.insert(JBSMContract.IssueTable.CONTENT_URI, row("issue_id", "j1-i" + i, "journal_id", "j1", "issue_title", "Issue " + i));
        }
        // JBSMContract has no constant for this path, so it is written out in full;
        // try-with-resources closes the cursor.
        try (Cursor join = resolver.query(Uri.parse("content://" + PACKAGE + ".database.provider/JournalJoinIssuesTbl"), null, null, null, null)) {
            while (join.moveToNext()) {
                System.out.println("   JournalJoinIssuesTbl: " + join.getString(join.getColumnIndexOrThrow("issue_title"))
                        + " of " + join.getString(join.getColumnIndexOrThrow("journal_title")));
            }
        }

        System.out.println("\n2. Article download broadcasts");
        ArticleDownloadReceiver articleReceiver = new ArticleDownloadReceiver();
        articleReceiver.setDownloadStatusChangeListener(info -> System.out.println("   onArticleDownload: " + info.getDownloadIntentFilterAction()));
        IntentFilter articleFilter = new IntentFilter(PACKAGE + ".intent.action.GET_DOWNLOADED_ARTICLE_ISSUE_MEDIA_INFO");
        articleFilter.addAction(PACKAGE + ".intent.action.GET_DOWNLOADED_ARTICLE_STATUS");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from inside the app.
        app.registerReceiver(articleReceiver, articleFilter, Context.RECEIVER_NOT_EXPORTED);
        // Both broadcasts carry status 0, and the listener prints the action each one was
        // delivered with, so the two lines tell the deliveries apart.
        send(app, withInfo(PACKAGE + ".intent.action.GET_DOWNLOADED_ARTICLE_ISSUE_MEDIA_INFO", 0));
        send(app, withInfo(PACKAGE + ".intent.action.GET_DOWNLOADED_ARTICLE_STATUS", 0));

        System.out.println("\n3. Download action broadcasts");
        DownloadActionChangeReceiver actionReceiver = new DownloadActionChangeReceiver();
        actionReceiver.setDownloadActionChangeListener(new DownloadActionChangeReceiver.OnDownloadActionListener() {
            @Override
            public void onDownloadInfoUpdated(DownloadInfo downloadInfo) {
                System.out.println("   onDownloadInfoUpdated: status " + downloadInfo.getDownloadStatus());
            }

            @Override
            public void onDownloadCompleted(DownloadInfo downloadInfo) {
                System.out.println("   onDownloadCompleted: status " + downloadInfo.getDownloadStatus());
            }

            @Override
            public void onDownloadCancel(DownloadInfo downloadInfo) {
                System.out.println("   onDownloadCancel: status " + downloadInfo.getDownloadStatus());
            }

            @Override
            public void onDownloadingUpdateBadge(int totalPendingDownloadCount) {
                System.out.println("   onDownloadingUpdateBadge: " + totalPendingDownloadCount + " pending");
            }
        });
        IntentFilter actionFilter = new IntentFilter(PACKAGE + ".ACTION_DOWNLOAD_DETAILS");
        actionFilter.addAction(PACKAGE + ".ACTION_DOWNLOADINGRECEIVER");
        actionFilter.addAction(PACKAGE + ".downloadingbroadcast");
        app.registerReceiver(actionReceiver, actionFilter, Context.RECEIVER_NOT_EXPORTED);
        // Statuses 2 and 45 on two actions, and a third action with a pending count of 1. Which
        // callback answers which action is up to the receiver, and the printed lines show it.
        send(app, withInfo(PACKAGE + ".ACTION_DOWNLOAD_DETAILS", 2));
        send(app, withInfo(PACKAGE + ".ACTION_DOWNLOADINGRECEIVER", 45));
        send(app, withInfo(PACKAGE + ".downloadingbroadcast", 2).putExtra("extra_total_pending_download_count", 1));

        System.out.println("\n4. Network change");
        // One queued download, so the lines after the online step can show what DownloadManager
        // received and how many rows remain queued.
        resolver.insert(JBSMContract.SequentialDownloadTable.CONTENT_URI, row("download_url", "http://localhost/j1-i1.pdf", "file_name", "j1-i1.pdf"));
        // setup takes the activity through create, start and resume. The start raises the count in
        // ApplicationLifecycleHandler, so the app reads as in the foreground.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Grants the permission that AppUtils.isPermissionGrantedForExternalStorage checks.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JBSMApplication jbsmApplication = (JBSMApplication) app;
        // The first broadcast stands for the one that registration delivers, which the receiver skips.
        for (String step : new String[]{"registration broadcast", "online"}) {
            // EXTRA_NO_CONNECTIVITY false marks the broadcast as connected; the active network
            // stays at Robolectric's default until the offline step.
            send(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
            System.out.println("   after " + step + ": network available " + jbsmApplication.isNetworkAvailable()
                    + ", network dialog on download " + JBSMSharedPreference.INSTANCE.isRequiredToDisplayNetworkDialogOnDownload(app));
        }
        // Waits up to 20 s for the background authentication row; -1 means none appeared.
        System.out.println("   AuthenticationTbl ip: is_authenticated " + IpUtilsTest.storedAuthentication(app));
        ShadowDownloadManager downloadManager = shadowOf(app.getSystemService(DownloadManager.class));
        // Reads ids from 0 up to the request count, which are the ids ShadowDownloadManager hands
        // out in enqueue order.
        for (long id = 0; id < downloadManager.getRequestCount(); id++) {
            DownloadManager.Request request = downloadManager.getRequest(id);
            System.out.println("   DownloadManager request: " + shadowOf(request).getUri() + " to " + shadowOf(request).getDestination());
        }
        try (Cursor queue = resolver.query(JBSMContract.SequentialDownloadTable.CONTENT_URI, null, null, null, null)) {
            System.out.println("   still queued: " + queue.getCount());
        }
        // Marks the active network as disconnected before the offline broadcast, so
        // AppUtils.checkNetwork agrees with the intent's no-connectivity flag.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        send(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        System.out.println("   after offline: network available " + jbsmApplication.isNetworkAvailable());
        // Stopping the activity lowers the started count back to zero.
        screen.pause().stop().destroy();
    }
}
