package com.bravirel.cccredit;

import android.os.Looper;

import com.bravirel.cccredit.account.AccountManager;
import com.bravirel.cccredit.account.viewmodel.AccountViewModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs before the app starts (so every HTTP client the
 * app builds trusts it), its state is fresh for each test, and each test begins logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Before
    public void freshState() {
        server.reset();
        AccountManager.getInstance().logout();
        idle();
    }

    /** Runs what is queued on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, as answers arrive from other threads. */
    protected static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
                idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the app's own account code, with the code the stand-in texts the phone. */
    protected static void logIn(final String phone) {
        AccountViewModel model = new AccountViewModel(RuntimeEnvironment.getApplication());
        model.getVcodeResult();
        model.getLoginResult();
        model.sendVcode(phone);
        idleUntil(() -> server.state().latestCode(phone) != null);
        model.loginByVcode(phone, server.state().latestCode(phone));
        idleUntil(() -> AccountManager.getInstance().isLoggedIn());
    }
}
