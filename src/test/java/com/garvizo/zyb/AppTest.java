package com.garvizo.zyb;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garvizo.orm.User;
import com.garvizo.util.SPUtil;

import de.greenrobot.event.EventBus;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the app's tests: the server stand-in runs before the app starts and each test begins with its seed
 * data, nobody logged in and the host's parts of the device ({@link Screen#host()}).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() {
        Screen.backend();
    }

    @Before
    public void resetBackend() {
        Screen.backend().store.reset();
        MainActivity.userID = null;
    }

    @Before
    public void hostParts() {
        Screen.host();
    }

    /**
     * RxJava's io work runs where it is subscribed, so a tap's request has begun before the screen settles; the
     * screens of earlier tests are never destroyed, so a new event bus keeps them from hearing this test's events.
     */
    @Before
    public void ioOnTheCallingThreadAndANewEventBus() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /** FileProvider keeps its roots in a static cache, but Robolectric moves the storage folders for every test. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Settles until the check passes (at most ~3 s): an answer that the app reads through RxJava is parsed on
     * a worker thread after the stand-in has gone quiet, so it can reach the screen after settle returns.
     */
    protected static void eventually(Screen s, Runnable check) {
        for (int i = 0; ; i++) {
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                if (i == 60) {
                    throw e;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            s.settle();
        }
    }

    /** Stores a seed user as logged in, as a successful login does. */
    protected static User loginAs(String id, String mobile) {
        User user = new User();
        user.id = id;
        user.mobile = mobile;
        user.name = "测试用户";
        SPUtil.saveObject(null, "my_user", user);
        MainActivity.userID = id;
        return user;
    }
}
