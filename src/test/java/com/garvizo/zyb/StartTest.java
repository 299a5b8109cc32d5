/*
 * Checks the app's start: with no saved login MainActivity redirects to LoginActivity, and a
 * password login lands on the home tab and is saved, so a later start restores the user. It also
 * checks that login errors show the server's message or a local refusal, and that the home banner
 * gets its pages from the backend.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvizo.zyb.activity.LoginActivity;
import com.garvizo.zyb.fragment.HomeFragment;

import org.junit.Test;

/** The start: the password login and the home tab. */
public class StartTest extends AppTest {

    @Test
    public void startLoggedOutShowsLogin() {
        Screen s = Screen.start(MainActivity.class);
        assertTrue(s.activity() instanceof LoginActivity);
        // Nothing was restored, so the static user id stays null.
        assertNull(MainActivity.userID);
    }

    @Test
    public void loginShowsHomeAndANewStartKnowsTheUser() {
        Screen s = Screen.start(MainActivity.class)
                .type("mobile", "13800000001").type("password", "123456").tap("btn_submit");
        assertTrue(s.activity() instanceof MainActivity);
        // This text only appears on the home tab, so seeing it proves the login reached home.
        assertTrue(s.texts().contains("办理出生医学证明"));
        assertEquals("u1", MainActivity.userID);

        // Clearing the static id acts like a new process; MainActivity must read the saved login
        // back and set userID to u1 again.
        MainActivity.userID = null;
        Screen again = Screen.start(MainActivity.class);
        assertTrue(again.activity() instanceof MainActivity);
        assertEquals("u1", MainActivity.userID);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() {
        Screen s = Screen.start(LoginActivity.class).type("mobile", "13800000001").type("password", "000000").tap("btn_submit");
        // The backend's refusal message is shown as a toast, and the app stays on the login
        // screen.
        assertEquals("手机号或密码错误", Screen.toast());
        assertTrue(s.activity() instanceof LoginActivity);

        // With the mobile still filled in, only the password is empty. Next, both fields are empty
        // and the mobile message appears, which shows that the mobile is checked before the
        // password.
        s.type("password", "").tap("btn_submit");
        assertEquals("密码不能为空", Screen.toast());
        s.type("mobile", "").tap("btn_submit");
        assertEquals("手机号码不能为空", Screen.toast());
    }

    @Test
    public void homeBannerLoadsFromTheServer() {
        loginAs("u1", "13800000001");
        Screen s = Screen.start(MainActivity.class);
        // MainActivity tags each tab's fragment with the tab's view id written as a string, so
        // that tag finds the home fragment.
        HomeFragment home = (HomeFragment) ((MainActivity) s.activity()).getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_home));
        android.widget.LinearLayout head = home.getView().findViewById(R.id.toolbar_head_image);
        // The banner pager is the first child of the head layout, and its page count must equal
        // the number of rows in the banners table.
        com.garvizo.zyb.view.BannerViewPager banner = (com.garvizo.zyb.view.BannerViewPager) head.getChildAt(0);
        assertEquals(Screen.backend().store.table("banners").size(), banner.getAdapter().getCount());
    }
}
