/*
 * Fetches the home module and publishes it both to LiveData and to a static field that other code
 * can read without this view model. On success it first clears the stored login state when
 * app_login_status is 0, then updates the static copy, and finally sets the LiveData. On failure
 * both are set to null before the error is shown. Unlike the other view models here, it builds its
 * API client with HttpClient.create(CreditApi.class) on each load.
 */
package com.bravirel.cccredit.home.model;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.bravirel.android.http.HttpClient;
import com.bravirel.android.http.HttpConfig;
import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.utils.UIUtil;

public class HomeModuleViewModule extends AndroidViewModel {
    /**
     * Static, so it is shared by every instance and outlives any one view model; null until a load
     * succeeds and again after a failed load.
     */
    public static HomeModule currentModule = null;

    /**
     * Parts of the home module that other screens ask to act on again.
     */
    public enum ModuleType {
        header
    }
    private MutableLiveData<HomeModule> homeData;

    public HomeModuleViewModule(Application application) {
        super(application);
    }

    public void loadHomeModule() {
        // The callbacks use homeData directly, so it must exist even if loadHomeModule runs before
        // getHomeData.
        if (homeData == null) {
            homeData = new MutableLiveData<HomeModule>();
        }
        HttpClient.create(CreditApi.class).getHomeModule().subscribe(new JtSingObserver() {
            @Override
            public void onSuccess(Object requestResponse) {
                postResult((HomeModule) requestResponse);
            }

            public void postResult(HomeModule result) {
                // The server reports the app as logged out: drop the local login state.
                if (result.header.app_login_status == 0) {
                    HttpConfig.getInstance().clearLoginState();
                }
                // Set before setValue so observers notified synchronously already see the new
                // module through the static field.
                currentModule = result;
                homeData.setValue(result);
            }

            @Override
            public void onError(Throwable t) {
                // Cleared so readers of the static field stop using a module from an earlier load.
                currentModule = null;
                homeData.setValue(null);
                UIUtil.INSTANCE.showExceptionMsg(t);
            }
        });
    }

    public MutableLiveData<HomeModule> getHomeData() {
        // Same lazy creation as in loadHomeModule, so either call order yields one shared
        // instance.
        if (homeData == null) {
            homeData = new MutableLiveData<HomeModule>();
        }
        return homeData;
    }


    @Override
    protected void onCleared() {
        super.onCleared();

    }
}
