/*
 * Holds the logged-in session as a process-wide singleton. saveSession splits a session string
 * into a part handed to Security and a ticket, and keeps userId and ticket both in memory and in
 * the app PrefStore. getUserId and getTicket fall back to PrefStore when the in-memory field is
 * empty, so a saved session is restored after a process restart, and isLoggedIn is true only when
 * both are non-empty. logout clears the fields and keys, then posts on_app_logout on RxBus.
 * signInfo lives only in memory.
 */
package com.bravirel.cccredit.account;

import android.text.TextUtils;

import com.bravirel.android.core.PrefStore;
import com.bravirel.android.crypt.Security;
import com.bravirel.cccredit.account.bean.LoginByVcode;
import com.bravirel.cccredit.rxbus.RxBus;
import com.bravirel.cccredit.rxbus.RxBusMsg;
import com.bravirel.cccredit.utils.AppLogger;

public class AccountManager {

    private static volatile AccountManager instance;
    private volatile String userId;
    private volatile String ticket;
    private LoginByVcode.SignInfo signInfo;

    /**
     * Double-checked locking on the volatile instance: the second null check inside the lock stops
     * two threads that both saw null from creating two managers.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getTicket());
    }

    public void saveSession(String userId, String session, LoginByVcode.SignInfo signInfo) {

        // A session of 16 characters or fewer is rejected and the previous state is left as it
        // was; for example, a 20-character session yields a 4-character ticket.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(session) || session.length() <= 16) {
            return;
        }

        // The first 16 characters go to secure storage, the rest is the ticket
        this.userId = userId;
        this.ticket = session.substring(16, session.length());
        this.signInfo = signInfo;

        PrefStore.getApp().put("account_user_id", this.userId);
        // The first 16 characters are not kept in a field or in PrefStore.
        Security.savePassword(session.substring(0, 16));
        PrefStore.getApp().put("account_ticket", ticket);
    }

    public synchronized void logout() {

        // Posts no event when the user id or the ticket is empty both in memory and in PrefStore.
        if (!isLoggedIn()) {
            return;
        }

        AppLogger.log("AccountManager logout");

        // Holds the getters' lock: they cannot reload the old values between the fields being
        // cleared and the PrefStore keys being removed.
        this.userId = null;
        this.ticket = null;
        this.signInfo = null;
        PrefStore.getApp().remove("account_user_id");
        PrefStore.getApp().remove("account_ticket");

        // Posted after the fields and keys are cleared, so subscribers that call isLoggedIn
        // already get false.
        RxBus.post("on_app_logout", new RxBusMsg(null));
    }

    public synchronized String getUserId() {

        // An empty field is refilled from PrefStore on each call, so after a restart the first
        // call restores the saved id.
        if (TextUtils.isEmpty(userId)) {
            userId = PrefStore.getApp().getString("account_user_id");
        }

        return userId;
    }

    public synchronized String getTicket() {

        if (TextUtils.isEmpty(ticket)) {
            ticket = PrefStore.getApp().getString("account_ticket");
        }

        return ticket;
    }

    public synchronized void setMobile(String mobile) {
        PrefStore.getApp().put("account_mobile", mobile);
    }

    public synchronized String getMobile() {
        return PrefStore.getApp().getString("account_mobile");
    }

    public synchronized void setUserName(String userName) {
        PrefStore.getApp().put("account_user_name", userName);
    }

    /**
     * Returns only what saveSession or setSignInfo set in this process; it is null after logout or
     * a restart.
     */
    public LoginByVcode.SignInfo getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(LoginByVcode.SignInfo signInfo) {
        this.signInfo = signInfo;
    }
}
