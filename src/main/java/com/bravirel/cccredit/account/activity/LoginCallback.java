/*
 * Callback fired with the current home module after a login. consumed marks a callback that
 * LoginActivity will not fire; it defaults to false.
 */
package com.bravirel.cccredit.account.activity;

import com.bravirel.cccredit.home.bean.HomeModule;

public abstract class LoginCallback {

    public boolean consumed;

    public LoginCallback() {
        this(false);
    }

    public LoginCallback(boolean consumed) {
        this.consumed = consumed;
    }

    public abstract void onLoggedIn(HomeModule module);

}
