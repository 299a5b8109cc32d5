/*
 * Each tab's fragment is found by a tag equal to its radio button id as a string. showTab creates
 * any missing fragments, hides all but the chosen one and commits synchronously. onNewIntent
 * removes them all and shows the home tab again, so fresh fragments are built for the new user.
 * userID is static and read by other pages and fragments.
 */
package com.garvizo.zyb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.garvizo.orm.User;
import com.garvizo.util.SPUtil;
import com.garvizo.zyb.fragment.FamilyFragment;
import com.garvizo.zyb.fragment.GrowthMainFragment;
import com.garvizo.zyb.fragment.HomeFragment;
import com.garvizo.zyb.fragment.HospitalFragment;
import com.garvizo.zyb.fragment.NameServeFragment;

/**
 * 主页面：底部五个标签（首页、发现、圈子、医院、起名），五个标签页在启动时一起附加（圈子页在 onAttach 中开始定位）。
 * 启动时从保存的用户（"my_user"）恢复 userID；未登录时首页会打开登录页。
 */
public class MainActivity extends BaseActivity {

    /** 当前登录用户的 id */
    public static String userID;

    /**
     * newTab maps every id here except tab_home to its fragment; tab_home and any other id get
     * HomeFragment.
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_growth, R.id.tab_family, R.id.tab_hospital, R.id.tab_name};
    private RadioGroup tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before the first check so the fragments it creates see the restored id.
        restoreUser();
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        // Fires the listener, whose showTab adds all five fragments in one transaction.
        tabs.check(R.id.tab_home);
    }

    /** 登录后回到这里：按新用户重建标签页 */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        restoreUser();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int id : TABS) {
            Fragment f = fm.findFragmentByTag(String.valueOf(id));
            if (f != null) {
                ft.remove(f);
            }
        }
        // commitNow finishes the removals before showTab looks up the tags; otherwise it would
        // find and reuse the old fragments.
        ft.commitNow();
        // RadioGroup.check ignores the id that is already checked and would not fire the listener,
        // so showTab is called directly in that case.
        if (tabs.getCheckedRadioButtonId() == R.id.tab_home) {
            showTab(R.id.tab_home);
        } else {
            tabs.check(R.id.tab_home);
        }
    }

    private void restoreUser() {
        User user = (User) SPUtil.readObject(this, "my_user");
        // A missing saved user clears the id to null.
        userID = user == null ? null : user.getId();
    }

    private void showTab(int id) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = null;
        for (int tab : TABS) {
            Fragment f = fm.findFragmentByTag(String.valueOf(tab));
            if (f == null) {
                f = newTab(tab);
                ft.add(R.id.main_container, f, String.valueOf(tab));
            }
            if (tab != id) {
                ft.hide(f);
            } else {
                fragment = f;
                ft.show(f);
            }
        }
        // Only the family and hospital fragments are told they were entered, and this happens each
        // time they are shown.
        if (fragment instanceof FamilyFragment) {
            ((FamilyFragment) fragment).setEnter(true);
        } else if (fragment instanceof HospitalFragment) {
            ((HospitalFragment) fragment).setEnter(true);
        }
        ft.commitNow();
    }

    private Fragment newTab(int id) {
        if (id == R.id.tab_growth) {
            return new GrowthMainFragment();
        } else if (id == R.id.tab_family) {
            return new FamilyFragment();
        } else if (id == R.id.tab_hospital) {
            return new HospitalFragment();
        } else if (id == R.id.tab_name) {
            return new NameServeFragment();
        }
        return new HomeFragment();
    }

    @Override
    protected String getSubActivityName() {
        // The full class name is the analytics page name.
        return getClass().getName();
    }
}
