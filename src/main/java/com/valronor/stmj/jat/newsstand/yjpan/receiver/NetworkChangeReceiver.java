/*
 * Reacts to connectivity broadcasts by recording network availability on the application object
 * and, when connected, starting IP authentication and further network handling. A single lazily
 * created instance is shared through getInstance. The isBroadcastRegisterEvent flag lets a caller
 * mark the next broadcast to be skipped: onReceive then ignores it and clears the flag. Later
 * broadcasts are acted on only if they carry extras while the app is in the foreground.
 */
package com.valronor.stmj.jat.newsstand.yjpan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valronor.stmj.jat.newsstand.yjpan.app.ApplicationLifecycleHandler;
import com.valronor.stmj.jat.newsstand.yjpan.app.JBSMApplication;
import com.valronor.stmj.jat.newsstand.yjpan.ipauth.IpUtils;
import com.valronor.stmj.jat.newsstand.yjpan.providers.JBSMSharedPreference;
import com.valronor.stmj.jat.newsstand.yjpan.utils.AppUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static volatile NetworkChangeReceiver ourInstance = null;
    private boolean isBroadcastRegisterEvent = false;

    /**
     * Throws once an instance exists, so a second construction through reflection fails after
     * getInstance has run.
     */
    private NetworkChangeReceiver() {
        // Prevent from the reflection api.
        if (ourInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static NetworkChangeReceiver getInstance() {
        if (ourInstance == null) {
            synchronized (NetworkChangeReceiver.class) {
                // The second check inside the lock stops two threads that both passed the outer
                // check from creating two instances. The volatile field makes the finished object
                // visible to other threads.
                if (ourInstance == null) {
                    ourInstance = new NetworkChangeReceiver();
                }
            }
        }
        return ourInstance;
    }

    public void setBroadcastRegisterEvent(boolean broadcastRegisterEvent) {
        isBroadcastRegisterEvent = broadcastRegisterEvent;
    }

    private boolean isBroadcastRegisterEvent() {
        return isBroadcastRegisterEvent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any failed condition reaches the else branch and clears the flag, so a broadcast without
        // extras also consumes a pending skip.
        if (intent.getExtras() != null && !isBroadcastRegisterEvent() && ApplicationLifecycleHandler.INSTANCE.isAppInForeground()) {
            performOperationsBasedOnNetworkAvailability(context);
        } else {
            setBroadcastRegisterEvent(false);
        }
    }

    private void performOperationsBasedOnNetworkAvailability(Context context) {
        JBSMApplication applicationContext = (JBSMApplication) context.getApplicationContext();
        if (AppUtils.checkNetwork(context.getApplicationContext())) {
            // These two updates run before the storage permission check, so they happen even when
            // the permission is missing.
            JBSMSharedPreference.INSTANCE.setRequiredToDisplayNetworkDialogOnDownload(context, true);
            applicationContext.setNetworkAvailable(true);

            // Without external storage permission, IP authentication and network operations are
            // skipped.
            if (!AppUtils.isPermissionGrantedForExternalStorage(context.getApplicationContext())) {
                return;
            }

            new IpUtils().performIpAuthInBackground(context.getApplicationContext(), null);

            AppUtils.handleNetworkOperations(context.getApplicationContext());
        } else {
            // When offline, only the application flag is cleared; the dialog preference keeps its
            // earlier value.
            applicationContext.setNetworkAvailable(false);
        }
    }
}
