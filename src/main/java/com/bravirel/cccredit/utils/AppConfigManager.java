package com.bravirel.cccredit.utils;

import android.app.Application;

import com.bravirel.cccredit.rxbus.RxBus;
import com.bravirel.cccredit.rxbus.RxBusMsg;
import com.bravirel.cccredit.rxbus.annotation.Subscribe;
import com.bravirel.cccredit.rxbus.annotation.Tag;
import com.bravirel.cccredit.rxbus.thread.EventThread;
import com.bravirel.third.party.sdk.ThirdPartySdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's client config: ready once init has read the client id; it changes with each login
 * and logout, which listeners and the callback hear of.
 */
public class AppConfigManager {
    /**
     * Created eagerly at class load; one instance per process.
     */
    private static final AppConfigManager instance = new AppConfigManager();

    /**
     * Copy-on-write, so a listener may remove itself inside onReady or onConfigChanged during the
     * loop.
     */
    private final List<AppConfigListener> listeners = new CopyOnWriteArrayList<>();
    private Callback callback;
    private String clientId;

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        // Set before the listeners run, so onReady can read getClientId.
        clientId = ThirdPartySdk.getDeviceId(application);
        // A second register of this object is ignored by the bus.
        RxBus.register(this);
        // Listeners added before init hear onReady here; a second init calls them all again.
        for (AppConfigListener listener : listeners) {
            listener.onReady();
        }
    }

    /**
     * @return the device id the server and web pages know this client by, null before init
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * A listener added after init hears onReady at once.
     */
    public void addListener(AppConfigListener listener) {
        listeners.add(listener);
        // A null clientId means init has not run; such a listener hears onReady from init instead.
        if (clientId != null) {
            listener.onReady();
        }
    }

    public void removeListener(AppConfigListener listener) {
        listeners.remove(listener);
    }

    /**
     * @param callback null clears it
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Must stay public, because the bus finds subscriber methods through getMethods.
     */
    @Subscribe(tags = {@Tag(value = "on_app_login"), @Tag(value = "on_app_logout")},
            thread = EventThread.MAIN_THREAD)
    public void onLoginChanged(RxBusMsg<Object> msg) {
        for (AppConfigListener listener : listeners) {
            listener.onConfigChanged();
        }
        // Read at delivery, so a callback cleared with null gets no more updates.
        if (callback != null) {
            callback.onUpdate();
        }
    }

    public interface AppConfigListener {
        default void onReady() {
        }

        default void onConfigChanged() {
        }
    }

    public interface Callback {
        void onUpdate();
    }
}
