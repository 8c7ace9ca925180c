/*
 * Keeps one process-wide count of started activities, so that isAppInForeground can report whether
 * any screen is visible. Once the enum constant is registered as the app's lifecycle callbacks,
 * the framework moves the count through onActivityStarted and onActivityStopped. The other
 * callbacks do nothing.
 */
package com.valronor.stmj.jat.newsstand.yjpan.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities: the app is in the foreground while one is started.
 */
public enum ApplicationLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    INSTANCE;

    /**
     * Rises on each start and falls on each stop. For example, two started activities give 2, and
     * one stop leaves 1, which still reads as foreground.
     */
    private int startedActivityCount;

    public boolean isAppInForeground() {
        return startedActivityCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
