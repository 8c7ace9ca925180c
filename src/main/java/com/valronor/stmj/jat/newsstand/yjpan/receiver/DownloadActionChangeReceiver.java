/*
 * Turns download broadcasts into callbacks on one OnDownloadActionListener. onReceive first
 * requires a DownloadInfo in "extra_download_info", then branches on the action. The details
 * action reports an update. The downloading-receiver action reports a cancel or a completion based
 * on status. The downloading broadcast passes the pending-download count for a badge. An unmatched
 * action, a missing extra or an unset listener produces no callback.
 */
package com.valronor.stmj.jat.newsstand.yjpan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valronor.stmj.jat.newsstand.yjpan.download.manager.bean.DownloadInfo;

public class DownloadActionChangeReceiver extends BroadcastReceiver {
    private OnDownloadActionListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        DownloadInfo downloadInfo = (DownloadInfo) intent.getSerializableExtra("extra_download_info");
        // Returning here means the badge broadcast also needs a DownloadInfo extra, even though
        // its callback never receives it.
        if (downloadInfo == null) {
            return;
        }

        if (intent.getAction().equalsIgnoreCase("com.valronor.stmj.jat.newsstand.yjpan.ACTION_DOWNLOAD_DETAILS")) {
            if (listener != null) {
                downloadInfo.setDownloadIntentFilterAction(intent.getAction());
                listener.onDownloadInfoUpdated(downloadInfo);
            }
        } else if (intent.getAction().equalsIgnoreCase("com.valronor.stmj.jat.newsstand.yjpan.ACTION_DOWNLOADINGRECEIVER")) {
            if (listener != null) {
                downloadInfo.setDownloadIntentFilterAction(intent.getAction());
                // Status 45 marks a cancelled download
                if (downloadInfo.getDownloadStatus() == 45) {
                    // Every status other than 45 falls through to onDownloadCompleted.
                    listener.onDownloadCancel(downloadInfo);
                } else {
                    listener.onDownloadCompleted(downloadInfo);
                }
            }
        } else if (intent.getAction().equalsIgnoreCase("com.valronor.stmj.jat.newsstand.yjpan.downloadingbroadcast")) {
            if (listener != null) {
                downloadInfo.setDownloadIntentFilterAction(intent.getAction());
                // The count defaults to 0 when the extra is absent.
                listener.onDownloadingUpdateBadge(intent.getIntExtra("extra_total_pending_download_count", 0));
            }
        }
    }

    public void setDownloadActionChangeListener(OnDownloadActionListener listener) {
        this.listener = listener;
    }

    public interface OnDownloadActionListener {
        void onDownloadInfoUpdated(DownloadInfo downloadInfo);

        /**
         * Event: When download is completed
         */
        void onDownloadCompleted(DownloadInfo downloadInfo);

        void onDownloadCancel(DownloadInfo downloadInfo);

        /**
         * Receives only the count, not the DownloadInfo.
         */
        void onDownloadingUpdateBadge(int totalPendingDownloadCount);
    }
}
