/*
 * Stores one boolean setting in a private SharedPreferences file through the single enum constant.
 * Each call looks the file up again from the Context it is given, so the enum holds no state.
 */
package com.valronor.stmj.jat.newsstand.yjpan.providers;

import android.content.Context;

/**
 * The app's settings, kept in its SharedPreferences.
 */
public enum JBSMSharedPreference {
    INSTANCE;

    private static final String PREFERENCES_NAME = "jbsm_preferences";
    private static final String KEY_REQUIRED_TO_DISPLAY_NETWORK_DIALOG_ON_DOWNLOAD = "required_to_display_network_dialog_on_download";

    public void setRequiredToDisplayNetworkDialogOnDownload(Context context, boolean required) {
        // apply() writes to disk in the background but updates the in-memory value at once, so an
        // immediate read sees the new value.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_REQUIRED_TO_DISPLAY_NETWORK_DIALOG_ON_DOWNLOAD, required).apply();
    }

    public boolean isRequiredToDisplayNetworkDialogOnDownload(Context context) {
        // A key that was never set reads as false.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_REQUIRED_TO_DISPLAY_NETWORK_DIALOG_ON_DOWNLOAD, false);
    }
}
