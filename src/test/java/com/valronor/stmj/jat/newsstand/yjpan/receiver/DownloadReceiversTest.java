/*
 * Registers the two download broadcast receivers on the Robolectric application with the filters a
 * screen would use, and gives each one a listener that appends a string to heard. Broadcasts go
 * out through send, which drains the main looper so each one has been delivered before the next
 * line runs. Each test compares the whole list at the end, so both which callbacks fire and their
 * order are checked. withInfo attaches a DownloadInfo under the extra key the receivers read, and
 * intents sent without it show which broadcasts are dropped.
 */
package com.valronor.stmj.jat.newsstand.yjpan.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.valronor.stmj.jat.newsstand.yjpan.download.manager.bean.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The download receivers, registered as a screen registers them and reached by broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class DownloadReceiversTest {

    private static final String MEDIA_INFO = "com.valronor.stmj.jat.newsstand.yjpan.intent.action.GET_DOWNLOADED_ARTICLE_ISSUE_MEDIA_INFO";
    private static final String ARTICLE_STATUS = "com.valronor.stmj.jat.newsstand.yjpan.intent.action.GET_DOWNLOADED_ARTICLE_STATUS";
    private static final String DETAILS = "com.valronor.stmj.jat.newsstand.yjpan.ACTION_DOWNLOAD_DETAILS";
    private static final String DOWNLOADING_RECEIVER = "com.valronor.stmj.jat.newsstand.yjpan.ACTION_DOWNLOADINGRECEIVER";
    private static final String BADGE = "com.valronor.stmj.jat.newsstand.yjpan.downloadingbroadcast";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * An instance field, so JUnit's fresh instance per test starts every test with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void articleDownloadReceiverHandsBothActionsToItsListener() {
        ArticleDownloadReceiver receiver = new ArticleDownloadReceiver();
        // withInfo never sets an action on DownloadInfo, so expecting the broadcast actions here
        // means the receiver is expected to copy each intent's action into the info before calling
        // the listener.
        receiver.setDownloadStatusChangeListener(info -> heard.add(info.getDownloadIntentFilterAction()));
        IntentFilter filter = new IntentFilter(MEDIA_INFO);
        filter.addAction(ARTICLE_STATUS);
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

        send(context, withInfo(MEDIA_INFO, 0));
        send(context, withInfo(ARTICLE_STATUS, 0));
        // This intent lacks the DownloadInfo extra and is expected to reach no listener, which is
        // why heard ends with just two actions.
        send(context, new Intent(ARTICLE_STATUS));

        assertEquals(List.of(MEDIA_INFO, ARTICLE_STATUS), heard);
    }

    @Test
    public void downloadActionChangeReceiverRoutesDetailsCompletionCancelAndBadge() {
        DownloadActionChangeReceiver receiver = new DownloadActionChangeReceiver();
        receiver.setDownloadActionChangeListener(new DownloadActionChangeReceiver.OnDownloadActionListener() {
            @Override
            public void onDownloadInfoUpdated(DownloadInfo downloadInfo) {
                heard.add("details");
            }

            @Override
            public void onDownloadCompleted(DownloadInfo downloadInfo) {
                heard.add("completed " + downloadInfo.getDownloadStatus());
            }

            @Override
            public void onDownloadCancel(DownloadInfo downloadInfo) {
                heard.add("cancelled");
            }

            @Override
            public void onDownloadingUpdateBadge(int totalPendingDownloadCount) {
                heard.add("badge " + totalPendingDownloadCount);
            }
        });
        IntentFilter filter = new IntentFilter(DETAILS);
        filter.addAction(DOWNLOADING_RECEIVER);
        filter.addAction(BADGE);
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

        send(context, withInfo(DETAILS, 0));
        // The same action is routed by status: the test expects 45 to reach onDownloadCancel and 8
        // to reach onDownloadCompleted, hence "cancelled" before "completed 8".
        send(context, withInfo(DOWNLOADING_RECEIVER, 45));
        send(context, withInfo(DOWNLOADING_RECEIVER, 8));
        send(context, withInfo(BADGE, 0).putExtra("extra_total_pending_download_count", 3));
        // Without the count extra the badge callback is expected to receive 0.
        send(context, withInfo(BADGE, 0));
        // Even with a count, a badge broadcast lacking DownloadInfo is expected to produce
        // nothing, so "badge 5" never appears.
        send(context, new Intent(BADGE).putExtra("extra_total_pending_download_count", 5));

        assertEquals(List.of("details", "cancelled", "completed 8", "badge 3", "badge 0"), heard);
    }

    /** A download broadcast carrying a DownloadInfo with the given status. */
    public static Intent withInfo(String action, int status) {
        DownloadInfo info = new DownloadInfo();
        info.setDownloadStatus(status);
        return new Intent(action).putExtra("extra_download_info", info);
    }

    /** Sends the broadcast and lets the main looper deliver it. */
    public static void send(Context context, Intent intent) {
        context.sendBroadcast(intent);
        // Runs the queued deliveries; without it the receivers would not have run when the
        // assertions read heard.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
