/*
 * Drives the settings area of the app through Screen, which the tests use to start activities,
 * type, tap and settle, and checks each result both on screen and in the backend's store. The
 * tests cover logging out, sending and reading feedback, the policy and about pages, the update
 * check with its download, and notices opened from a push. Most tests first call loginAs from
 * AppTest, so screens that need a user have one. The update check and the push notices do work on
 * the app's own threads, so await and repeated settle calls wait for their results.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.garvizo.zyb.activity.AboutCompanyActivity;
import com.garvizo.zyb.activity.FeedbackActivity;
import com.garvizo.zyb.activity.LoginActivity;
import com.garvizo.zyb.activity.MyFeedbackActivity;
import com.garvizo.zyb.activity.NoticeDialogActivity;
import com.garvizo.zyb.activity.PolicyPrivacyActivity;
import com.garvizo.zyb.activity.SettingActivity;
import com.garvizo.zyb.activity.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import backend.Store;
import cn.jpush.android.api.JPushInterface;

/** Settings, feedback, about, app update, notices. */
public class SettingsTest extends AppTest {

    /** Settles until the condition holds (work on the app's own threads), at most about ten seconds. */
    private static void await(Screen s, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each sleep, so it costs no time when it already holds.
        // 200 rounds of 50 ms give the ten seconds, and settling after each sleep lets results
        // posted back to the main looper run before the next check.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            s.settle();
        }
        // If time runs out, this fails the test instead of letting it carry on quietly.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void logOutThenANewStartShowsLogin() {
        // Logs in through the real login form, so the session is saved the way the app saves it,
        // and only then taps exit on the settings screen.
        Screen.start(LoginActivity.class).type("mobile", "13800000001").type("password", "123456").tap("btn_submit");
        Screen s = Screen.start(SettingActivity.class).tap("btn_exit");
        assertTrue(s.activity() instanceof LoginActivity);

        // Clearing the static userID acts like a fresh process. MainActivity must then find no
        // saved login and redirect, which only passes if exiting also cleared what the login
        // stored (StartTest shows a fresh start otherwise finds the user again).
        MainActivity.userID = null;
        assertTrue(Screen.start(MainActivity.class).activity() instanceof LoginActivity);
    }

    @Test
    public void sendFeedbackAndReadMyListWithItsAnswers() {
        loginAs("u1", "13800000001");
        Screen s = Screen.start(SettingActivity.class).tap("suggestions_linearlayout");
        assertTrue(s.activity() instanceof FeedbackActivity);
        // Both fields are filled, so the form passes its checks and the success text appears. The
        // stored row is then looked up by its title to check that quser is the logged-in user.
        s.type("title", "夜间模式").type("content", "晚上喂奶时屏幕太亮。").tap("btn_submit");
        assertTrue(s.texts().contains("反馈成功"));
        JsonObject stored = Screen.backend().store.find("feedback", "title", "夜间模式");
        assertEquals("u1", Store.text(stored, "quser"));

        // The confirm button on the success message leads to the user's own feedback list.
        s.tap("btn_ok");
        assertTrue(s.activity() instanceof MyFeedbackActivity);
        String texts = s.texts();
        assertTrue(texts.contains("夜间模式") && texts.contains("待回复"));
        // A seeded item that has an answer shows its replied status and the reply text, while the
        // new item shows as still waiting.
        assertTrue(texts.contains("预约提醒") && texts.contains("已回复") && texts.contains("已加入接种提醒，感谢您的建议。"));
        // A seeded title that must stay out of this user's list.
        assertTrue(!texts.contains("登录问题"));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        loginAs("u1", "13800000001");
        // Only the title is left empty here, and the second submit only the content, so each
        // refusal shows its own toast.
        Screen s = Screen.start(FeedbackActivity.class).type("content", "内容").tap("btn_submit");
        assertEquals("主题不能为空", Screen.toast());
        s.type("title", "主题").type("content", "").tap("btn_submit");
        assertEquals("内容不能为空", Screen.toast());
        // Neither submit was accepted, so the single feedback row for u1 is one the store held
        // before the test.
        assertEquals(1, Screen.backend().store.table("feedback").stream().filter(r -> "u1".equals(Store.text(r, "quser"))).count());
    }

    @Test
    public void readPrivacyPolicyAndAboutPage() {
        Screen policy = Screen.start(PolicyPrivacyActivity.class);
        assertTrue(policy.texts().contains("隐私政策") && !policy.texts().contains("免责声明"));
        // The data extra set to "2" switches the same activity from the privacy policy to the
        // disclaimer text.
        Screen disclaimer = Screen.start(PolicyPrivacyActivity.class, new Intent().putExtra("data", "2"));
        assertTrue(disclaimer.texts().contains("免责声明"));

        loginAs("u1", "13800000001");
        Screen about = Screen.start(SettingActivity.class).tap("about_company");
        assertTrue(about.activity() instanceof AboutCompanyActivity);
        assertTrue(about.texts().contains("当前版本：1.0"));
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedToTheInstallerTheSameIsNot() throws Exception {
        loginAs("u1", "13800000001");
        // The version check answers asynchronously, so the dialog is polled for rather than read
        // at once.
        Screen s = Screen.start(SettingActivity.class).tap("check_version");
        await(s, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(prompt).getTitle().toString());
        // The positive button starts the download, and its result is an intent handed outside the
        // app, which s.outside collects.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(s, () -> !s.outside.isEmpty());
        Intent install = s.outside.get(0);
        // The MIME type the Android package installer handles.
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] served;
        try (InputStream in = new URL(Screen.backend().url() + "files/zyb.apk").openStream()) {
            served = in.readAllBytes();
        }
        // The file the install intent points at must equal, byte for byte, what the backend serves
        // at files/zyb.apk, so a partial download fails here.
        assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));

        // Clears the first dialog, so that the null check below can only see a dialog from the
        // second check.
        ShadowAlertDialog.reset();
        // Lowering versionCode on the stored version row to 1 means the backend no longer offers a
        // newer version.
        Screen.backend().store.table("appVersion").get(0).addProperty("versionCode", 1);
        Screen same = Screen.start(SettingActivity.class).tap("check_version");
        // The expected result is that nothing happens, so there is no condition to poll for. The
        // test waits a fixed second of settling (20 × 50 ms) and then checks that no dialog
        // appeared.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            same.settle();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** What the push SDK does when the user opens a notification. */
    private static void push(String alert, String extras) {
        // Builds the broadcast the push SDK sends on an opened notification: the action, the app's
        // package as its category, the alert text and the extras JSON.
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.garvizo.zyb")
                .putExtra(JPushInterface.EXTRA_ALERT, alert).putExtra(JPushInterface.EXTRA_EXTRA, extras);
        // Sending it through the application lets the app's registered receiver handle it as it
        // would handle a real push.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    @Test
    public void pushNoticeOpensTheNoticeWithItsLinkOrItsText() {
        loginAs("u1", "13800000001");
        // An image the backend serves, used both as the notice picture and as its link.
        String link = Screen.backend().url() + "files/banner/vaccine.png";
        Screen s = Screen.start(MainActivity.class);
        push("接种提醒", "{\"picUrl\":\"" + link + "\",\"linkUrl\":\"" + link + "\"}");
        s.settle();
        assertTrue(s.activity() instanceof NoticeDialogActivity);
        ((ViewGroup) s.activity().findViewById(android.R.id.content)).getChildAt(0).performClick();
        s.settle();
        assertTrue(s.activity() instanceof WebViewActivity);
        assertEquals(link, s.activity().getIntent().getStringExtra("data1"));

        // With no picUrl but with text1, choose1 and choose2, the notice shows the text and the
        // two choice buttons instead of a picture.
        push("接种单位", "{\"text1\":\"城关社区卫生服务中心\",\"choose1\":\"设为接种单位\",\"choose2\":\"查找附近单位\",\"childrenId\":\"c1\",\"unitId\":\"n1\"}");
        s.settle();
        assertTrue(s.activity() instanceof NoticeDialogActivity);
        String texts = s.texts();
        assertTrue(texts.contains("城关社区卫生服务中心") && texts.contains("设为接种单位") && texts.contains("查找附近单位"));
    }
}
