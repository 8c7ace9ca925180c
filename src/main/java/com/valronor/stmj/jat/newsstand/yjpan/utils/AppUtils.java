/*
 * Static helpers that check network and storage permission and move the two offline download
 * queues into the system DownloadManager. handleNetworkOperations reads each queue through the
 * content provider, sequential queue first. It enqueues one request per row and then deletes that
 * row.
 */
package com.valronor.stmj.jat.newsstand.yjpan.utils;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.valronor.stmj.jat.newsstand.yjpan.database.JBSMContract;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * True when the active network is connected.
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the check below treats
        // that as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isPermissionGrantedForExternalStorage(Context context) {
        // Only checks whether the permission is granted; it never asks for it.
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Resumes the downloads queued while offline: hands each to DownloadManager, then removes it
     * from its queue.
     */
    public static void handleNetworkOperations(Context context) {
        enqueueQueuedDownloads(context, JBSMContract.SequentialDownloadTable.CONTENT_URI);
        enqueueQueuedDownloads(context, JBSMContract.ParallelDownloadTable.CONTENT_URI);
    }

    private static void enqueueQueuedDownloads(Context context, Uri queueUri) {
        ContentResolver contentResolver = context.getContentResolver();
        // The column indexes 0 and 1 used below depend on this projection order.
        Cursor cursor = contentResolver.query(queueUri, new String[]{"download_url", "file_name"}, null, null, null);
        // A null cursor leaves the queue untouched and enqueues nothing.
        if (cursor == null) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            while (cursor.moveToNext()) {
                String downloadUrl = cursor.getString(0);
                // A null subdirectory puts the file in the root of the app's external files
                // directory; the id that enqueue returns is not kept.
                downloadManager.enqueue(new DownloadManager.Request(Uri.parse(downloadUrl))
                        .setDestinationInExternalFilesDir(context, null, cursor.getString(1)));
                // The row leaves the queue only after enqueue returns, so if enqueue throws, that
                // row and the rows after it stay queued.
                contentResolver.delete(queueUri, "download_url = ?", new String[]{downloadUrl});
            }
        } finally {
            cursor.close();
        }
    }
}
