/*
 * Runs the callback at once when logged in; otherwise it parks the callback in LoginActivity's
 * static field and opens the login screen.
 */
package com.bravirel.cccredit.account;

import android.content.Context;

import com.bravirel.cccredit.account.activity.LoginActivity;
import com.bravirel.cccredit.account.activity.LoginCallback;
import com.bravirel.cccredit.home.model.HomeModuleViewModule;

public class LoginHelper {

    public static void requireLogin(Context context, LoginCallback callback) {

        if (AccountManager.getInstance().isLoggedIn()) {

            if (callback != null) {
                callback.onLoggedIn(HomeModuleViewModule.currentModule);
            }

        } else {
            // Overwrites any callback already waiting there.
            LoginActivity.loginCallback = callback;
            LoginActivity.start(context);
        }
    }

}
