/*
 * Fetches the home module through CreditApi and publishes the result in a lazily created LiveData.
 * A successful result is also kept in the static cachedModule, and a failure publishes null. A
 * header reporting app_login_status 0 makes it clear the stored login before publishing.
 */
package com.bravirel.cccredit.home;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.bravirel.android.http.HttpClient;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.utils.UIUtil;

public class HomeModuleViewModule extends AndroidViewModel {


    /**
     * Static, so every instance of this view model shares it; a successful fetch replaces it and
     * an error resets it to null.
     */
    public static HomeModule cachedModule = null;

    private MutableLiveData<HomeModule> moduleData;

    public HomeModuleViewModule(Application application) {
        super(application);
    }


    public void fetchModule() {

        // The LiveData is created before the request starts because both callbacks call setValue
        // on it. getModuleData applies the same lazy creation, so observers get the same object
        // whichever method runs first.
        if (moduleData == null) {
            moduleData = new MutableLiveData<>();
        }
        HttpClient.create(CreditApi.class).getHomeModule()
                .subscribe(new io.reactivex.observers.DisposableSingleObserver<HomeModule>() {
                    @Override
                    public void onSuccess(HomeModule module) {

                        handleModule(module);
                    }

                    private void handleModule(HomeModule module) {
                        // The login is cleared only when a header is present and its status is
                        // exactly 0; a null header leaves the stored login unchanged.
                        if (module.header != null && module.header.app_login_status == 0) {
                            //服务端返回未登录状态
                            com.bravirel.android.http.HttpConfig.getInstance().clearLogin();
                        }
                        cachedModule = module;
                        moduleData.setValue(module);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        cachedModule = null;
                        // Publishing null rather than skipping the update lets observers tell a
                        // failed fetch apart from one still pending.
                        moduleData.setValue(null);
                        UIUtil.INSTANCE.showExceptionMsg(throwable);
                    }

                });


    }


    public MutableLiveData<HomeModule> getModuleData() {
        if (moduleData == null) {
            moduleData = new MutableLiveData<>();
        }

        return moduleData;
    }
}
