/*
 * Forwards article download broadcasts to one registered listener. For either of two actions,
 * onReceive reads a serialized DownloadInfo from "extra_download_info", stamps it with the
 * delivering action and passes it to onArticleDownload. If no listener has been set, or the extra
 * is missing, the broadcast is dropped.
 */
package com.valronor.stmj.jat.newsstand.yjpan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valronor.stmj.jat.newsstand.yjpan.download.manager.bean.DownloadInfo;

public class ArticleDownloadReceiver extends BroadcastReceiver {
    /**
     * Holds at most one listener; each setter call replaces it, and setting null stops delivery.
     */
    private OnDownloadStatusChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        DownloadInfo downloadInfo;

        // The action is matched ignoring case. Both branches do the same work, so the listener can
        // tell them apart only through the action stored on the DownloadInfo.
        if (intent.getAction().equalsIgnoreCase("com.valronor.stmj.jat.newsstand.yjpan.intent.action.GET_DOWNLOADED_ARTICLE_ISSUE_MEDIA_INFO")) {
            downloadInfo = (DownloadInfo) intent.getSerializableExtra("extra_download_info");
            if (listener != null && downloadInfo != null) {
                downloadInfo.setDownloadIntentFilterAction(intent.getAction());
                listener.onArticleDownload(downloadInfo);
            }
        } else if (intent.getAction().equalsIgnoreCase("com.valronor.stmj.jat.newsstand.yjpan.intent.action.GET_DOWNLOADED_ARTICLE_STATUS")) {
            downloadInfo = (DownloadInfo) intent.getSerializableExtra("extra_download_info");
            if (listener != null && downloadInfo != null) {
                downloadInfo.setDownloadIntentFilterAction(intent.getAction());
                listener.onArticleDownload(downloadInfo);
            }
        }
    }

    public void setDownloadStatusChangeListener(OnDownloadStatusChangeListener listener) {
        this.listener = listener;
    }

    public interface OnDownloadStatusChangeListener {
        void onArticleDownload(DownloadInfo downloadInfo);
    }
}
