package com.gartetra.base.http;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that the app opened: BaseSmartActivity adds each one.
 */
public class WevpnAppManager {

    private static final WevpnAppManager instance = new WevpnAppManager();

    private final List<Activity> activityList = new ArrayList<>();

    public static WevpnAppManager getInstance() {
        return instance;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }
}
