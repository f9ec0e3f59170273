package com.bravirel.cccredit;

import com.bravirel.android.http.HttpClient;
import com.bravirel.android.http.HttpConfig;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.loaction.Cities;
import com.bravirel.cccredit.utils.AppConfigManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.observers.DisposableSingleObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTest {

    @Test
    public void applicationStartsAndReachesTheServer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CreditApplication);
        assertFalse(HttpConfig.getInstance().getCommonParams().get("device_id").isEmpty());
        assertNotNull(AppConfigManager.getInstance().getClientId());

        final AtomicReference<Object> answer = new AtomicReference<>();
        HttpClient.create(CreditApi.class).getCityList().subscribe(new DisposableSingleObserver<Cities>() {
            @Override
            public void onSuccess(Cities cities) {
                answer.set(cities);
            }

            @Override
            public void onError(Throwable e) {
                answer.set(e);
            }
        });
        idleUntil(() -> answer.get() != null);
        Cities cities = (Cities) answer.get();
        assertFalse(cities.hot.isEmpty());
        assertEquals(cities.hot.get(0).name.isEmpty(), false);
    }
}
