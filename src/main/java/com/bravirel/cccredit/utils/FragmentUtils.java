/*
 * Adds a fragment to a container view of the activity in a single transaction.
 */
package com.bravirel.cccredit.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment transaction shortcuts.
 */
public class FragmentUtils {

    public static void addFragment(FragmentActivity activity, Fragment fragment, int containerId) {
        // commitAllowingStateLoss lets the add go through even after the activity's state was
        // saved.
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment)
                .commitAllowingStateLoss();
    }
}
