package com.garvizo.zyb;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garvizo.orm.User;
import com.garvizo.util.SPUtil;

/**
 * Base of the app's tests: the server stand-in runs before the app starts and each test begins with its seed
 * data and nobody logged in.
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
