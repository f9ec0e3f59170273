/*
 * Keeps a process-wide list of live FragmentActivity instances in the order they were added, and
 * answers lookups against it. BasePageActivity adds each instance in onCreate and removes it in
 * onDestroy, so the last element is the newest activity still present. Lookups by class name walk
 * from newest to oldest and return the first match. All state sits in static fields shared through
 * the single instance.
 */
package com.bravirel.android;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

    /**
     * Static initializers run in textual order, so this constructor call sees activities still
     * null and assigns it an empty ArrayList, which the next line then replaces with a LinkedList.
     */
    private static ActivityStack instance = new ActivityStack();
    private static List<FragmentActivity> activities = new LinkedList<>();

    private ActivityStack() {
        if (activities == null)
            activities = new ArrayList<>();
        activities.clear();
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(FragmentActivity activity) {
        activities.add(activity);
    }

    public void removeActivity(FragmentActivity activity) {
        if (activities != null && activities.size() > 0)
            activities.remove(activity);
    }

    public FragmentActivity getTopActivity() {
        FragmentActivity it = null;
        if (activities != null) {
            int size = activities.size();
            // An empty list leaves null; otherwise the element added last is returned, e.g. after
            // adding A then B, B.
            if (size > 0)
                it = activities.get(size - 1);
        }
        return it;
    }

    /**
     * 根据类名，查找已存在的Activity
     *
     * @param className
     * @return
     */
    public FragmentActivity findActivityByName(String className) {
        if (activities == null) {
            return null;
        }

        for (int i = activities.size() - 1; i >= 0; i--) {
            FragmentActivity activity = activities.get(i);
            // Compares the fully qualified name from getName, so a simple name such as
            // "MainActivity" alone never matches.
            if (TextUtils.equals(activity.getClass().getName(), className)) {
                return activity;
            }
        }

        return null;
    }

    /**
     * 遍历Fragment，查找所是否有指定类名的fragment。
     *
     * @param className
     * @return fragment
     */
    public Fragment findFragmentByName(String className) {
        if (activities == null) {
            return null;
        }

        for (int i = activities.size() - 1; i >= 0; i--) {
            FragmentActivity activity = activities.get(i);
            if (activity.getSupportFragmentManager().getFragments() == null || activity.getSupportFragmentManager().getFragments().isEmpty()) {
                continue;
            }

            // Only fragments registered directly with each activity's support FragmentManager are
            // checked; fragments held in child managers are not seen.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (TextUtils.equals(f.getClass().getName(), className)) {
                    return f;
                }
            }
        }

        return null;
    }

}
