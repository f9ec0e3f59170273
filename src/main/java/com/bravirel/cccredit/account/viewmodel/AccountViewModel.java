/*
 * Runs the account network calls through HttpClient and CreditApi and reports results to
 * LoginActivity as LiveData. On failure, sendVcode and loginByVcode each post a result with status
 * -1 and any server message. A successful login first stores the session and mobile in
 * AccountManager, then posts the response and starts a sync that overwrites the mobile and stores
 * the user name. logoutRemote clears the local session only after the server accepts the logout.
 */
package com.bravirel.cccredit.account.viewmodel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bravirel.android.http.HttpClient;
import com.bravirel.android.http.JTApiException;
import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.account.AccountManager;
import com.bravirel.cccredit.account.bean.BaseDomain;
import com.bravirel.cccredit.account.bean.LoginByVcode;
import com.bravirel.cccredit.account.bean.SyncData;
import com.bravirel.cccredit.base.CreditApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AccountViewModel extends AndroidViewModel {

    private MutableLiveData<LoginByVcode> loginResult;
    private MutableLiveData<BaseDomain> vcodeResult;

    /**
     * Created lazily. The setValue calls in the request callbacks rely on these getters having run
     * first, which LoginActivity's observers do in onCreate.
     */
    public LiveData<LoginByVcode> getLoginResult() {

        if (loginResult == null) {
            loginResult = new MutableLiveData<>();
        }
        return loginResult;
    }

    public LiveData<BaseDomain> getVcodeResult() {

        if (vcodeResult == null) {
            vcodeResult = new MutableLiveData<>();
        }
        return vcodeResult;
    }

    private List<Disposable> disposables = new ArrayList<>();

    public AccountViewModel(Application application) {
        super(application);
    }

    public void sendVcode(String mobile) {

        HttpClient.create(CreditApi.class).sendSmsVcode(mobile, "0").subscribe(new JtSingObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // A new BaseDomain carries status 1, so the observer treats the send as a success.
                vcodeResult.setValue(new BaseDomain());
            }

            @Override
            public void onError(Throwable e) {
                BaseDomain response = new BaseDomain();
                response.dataStatus.requestStatus = -1;

                // Only a JTApiException supplies a message; for any other error requestErrorMsg
                // stays null.
                if (e != null && e instanceof JTApiException) {
                    response.dataStatus.requestErrorMsg = ((JTApiException) e).msg;
                }

                vcodeResult.setValue(response);
            }
        });
    }

    public void loginByVcode(String mobile, String vcode) {

        HttpClient.create(CreditApi.class).loginByVcode(mobile, vcode).subscribe(new JtSingObserver<LoginByVcode>() {
            @Override
            public void onSuccess(LoginByVcode data) {

                // The session is saved before the result is posted, so the observer's success path
                // and any loginCallback see isLoggedIn true. A ticket of 16 characters or fewer is
                // dropped by saveSession, and no error is reported.
                AccountManager.getInstance().saveSession(data.userid, data.ticket, data.sign_info);
                AccountManager.getInstance().setMobile(mobile);
                loginResult.setValue(data);
                // Runs only after a successful login; a sync failure is ignored and the login
                // stands.
                syncUserData();
            }

            @Override
            public void onError(Throwable e) {

                LoginByVcode response = new LoginByVcode();
                response.dataStatus.requestStatus = -1;

                if (e != null && e instanceof JTApiException) {
                    response.dataStatus.requestErrorMsg = ((JTApiException) e).msg;
                }

                loginResult.setValue(response);
            }
        });
    }


    private void syncUserData() {

        HttpClient.create(CreditApi.class).sync().subscribe(new JtSingObserver<SyncData>() {
            @Override
            public void onSuccess(SyncData data) {
                // Replaces the mobile stored at login with the value from the server.
                AccountManager.getInstance().setMobile(data.mobile);
                AccountManager.getInstance().setUserName(data.username);
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }

    /**
     * Static, so it needs no view model instance; on error the local session stays logged in.
     */
    public static void logoutRemote() {
        HttpClient.create(CreditApi.class).logout().subscribe(new JtSingObserver<String>() {
            @Override
            public void onSuccess(String data) {
                AccountManager.getInstance().logout();
            }

            @Override
            public void onError(Throwable e) {
            }

        });
    }


    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
