package com.valronor.stmj.jat.newsstand.yjpan.download.manager.bean;

import java.io.Serializable;

/**
 * A download's state as the download broadcasts carry it in their "extra_download_info" extra.
 */
public class DownloadInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int downloadStatus;
    private String downloadIntentFilterAction;

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * The action of the broadcast that delivered this info, stamped by the receivers.
     */
    public String getDownloadIntentFilterAction() {
        return downloadIntentFilterAction;
    }

    public void setDownloadIntentFilterAction(String downloadIntentFilterAction) {
        this.downloadIntentFilterAction = downloadIntentFilterAction;
    }
}
