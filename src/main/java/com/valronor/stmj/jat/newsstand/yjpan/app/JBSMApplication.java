package com.valronor.stmj.jat.newsstand.yjpan.app;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.valronor.stmj.jat.newsstand.yjpan.receiver.NetworkChangeReceiver;

/**
 * The app's start: tracks its activities and listens for connectivity changes.
 */
public class JBSMApplication extends Application {

    private boolean networkAvailable;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ApplicationLifecycleHandler.INSTANCE);

        NetworkChangeReceiver networkChangeReceiver = NetworkChangeReceiver.getInstance();
        // Registering delivers the current connectivity state at once; the receiver skips that one.
        networkChangeReceiver.setBroadcastRegisterEvent(true);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }
}
