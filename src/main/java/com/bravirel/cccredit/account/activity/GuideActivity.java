/*
 * Startup screen. It fetches the log config, initialises PushNotifier with a PushConfigProvider,
 * asks AppConfigViewModel to check for an update and registers a listener that refreshes sign info
 * once AppConfigManager reports ready. Independently of those calls, a two-second timer then opens
 * MainTabActivity and finishes this screen.
 */
package com.bravirel.cccredit.account.activity;

import androidx.lifecycle.ViewModelProviders;
import android.os.Bundle;

import com.bravirel.android.log.LogManager;
import com.bravirel.cccredit.config.PushConfigProvider;
import com.bravirel.cccredit.account.viewmodel.AppConfigViewModel;
import com.bravirel.cccredit.base.BaseActivity;
import com.bravirel.cccredit.home.view.MainTabActivity;
import com.bravirel.cccredit.push.PushNotifier;
import com.bravirel.cccredit.utils.AppConfigManager;

import java.util.concurrent.TimeUnit;

public class GuideActivity extends BaseActivity {
    private io.reactivex.disposables.Disposable splashTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogManager.fetchLogConfig();
        PushNotifier.init(getApplication(), new PushConfigProvider());
        initViewModels();

        showSplashThenMain();
    }

    private void initViewModels() {
        ViewModelProviders.of(this).get(AppConfigViewModel.class).checkUpdate();
        // ConfigCallback is a static nested class, so the listener keeps no reference to this
        // activity.
        AppConfigManager.getInstance().addListener(new ConfigCallback());
    }

    private void showSplashThenMain() {

        // Emits once after 2 seconds off the main thread and observes on the main thread, so the
        // activity is started from the UI thread.
        // Kept, so that leaving the splash also stops its timer.
        splashTimer = io.reactivex.Observable.just("start").delay(2L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
            @Override
            public void onNext(Object o) {
                // The emitted value is the string "start", which openMainTab does not use.
                openMainTab((String) o);
            }

            public void openMainTab(String o) {
                MainTabActivity.start(asFragmentActivity());
                GuideActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // splashTimer is assigned in onCreate through showSplashThenMain, so it is set by the time
        // this runs.
        splashTimer.dispose();
    }

    static class ConfigCallback implements AppConfigManager.AppConfigListener {

        @Override
        public void onReady() {
            AppConfigViewModel.refreshSignInfo();

        }
    }
}
