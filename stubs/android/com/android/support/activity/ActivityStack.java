// Stand-in for the in-house com.android.support library's ActivityStack: tracks the resumed activity.
package com.android.support.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows the activity that resumed last once the Application registers it with
 * registerActivityLifecycleCallbacks(ActivityStack.getInstance()).
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    public static final ActivityStack instance = new ActivityStack();

    private Activity currentActivity;

    public static ActivityStack getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
