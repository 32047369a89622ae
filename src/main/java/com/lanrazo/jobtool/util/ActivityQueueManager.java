/*
 * Keeps one process-wide list of activities that were pushed and not yet popped. doFinishAll
 * finishes each of them and then empties the list.
 */
package com.lanrazo.jobtool.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, so that logging out can close them all.
 */
public class ActivityQueueManager {
    private static final ActivityQueueManager mInstance = new ActivityQueueManager();
    private final List<Activity> mActivities = new ArrayList<Activity>();

    public static ActivityQueueManager getInstance() {
        return mInstance;
    }

    public void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void popActivity(Activity activity) {
        // Removes one matching entry; a screen that is not in the list is ignored.
        mActivities.remove(activity);
    }

    public void doFinishAll() {
        // Walks a copy, so a popActivity called during finishing cannot change the list being
        // walked.
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
