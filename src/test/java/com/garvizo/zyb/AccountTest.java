/*
 * Drives the app's account screens end to end through Screen, which starts activities, taps and
 * types by view id and reads toasts, against the in-process backend that AppTest resets before
 * each test. Each test plays the user's steps and then checks both what the screen shows and what
 * the backend's store holds, so a passing flow proves the request really arrived. SMS codes are
 * never written into the tests: askCode types the code the backend sent last, so it must follow
 * getCheckCode on the same screen. The refusal tests compare Screen.toast() with the expected
 * message right after the refused step.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvizo.orm.User;
import com.garvizo.util.SPUtil;
import com.garvizo.zyb.activity.GetBackPasswordActivity;
import com.garvizo.zyb.activity.LoginActivity;
import com.garvizo.zyb.activity.MeInfoActivity;
import com.garvizo.zyb.activity.NameAuthenticationActivity;
import com.garvizo.zyb.activity.NoPasswordLoginActivity;
import com.garvizo.zyb.activity.RealNameActivity;
import com.garvizo.zyb.activity.RealNameAuthenticationActivity;
import com.garvizo.zyb.activity.RegisterActivity;
import com.garvizo.zyb.activity.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Store;

/** Account: SMS-code login, register, reset password, profile, real name. */
public class AccountTest extends AppTest {

    /**
     * An 18-character ID number the real-name form accepts; the last test changes only its final
     * digit, which the form still accepts but the certification then ends as failed.
     */
    private static final String VALID_ID = "110105199001011232";

    /**
     * Looks up the users row with this mobile; it gives null when there is none, which the
     * registration test relies on to prove no row was made.
     */
    private static JsonObject storedUser(String mobile) {
        return Screen.backend().store.find("users", "mobile", mobile);
    }

    /** Asks for a code on the current screen and types the one the stand-in sent. */
    private static Screen askCode(Screen s, String mobileId, String mobile) {
        // The code must be requested first: lastSmsCode reads whatever the backend sent most
        // recently, so reading it earlier would type an older code.
        s.type(mobileId, mobile).tap("getCheckCode");
        // Returns the same Screen so the caller can chain the submit tap.
        return s.type("checkCode", Screen.backend().lastSmsCode());
    }

    @Test
    public void smsCodeLogin() {
        // Nobody is logged in here (AppTest clears userID), and btn_register leads to the
        // code-login fields used below.
        Screen s = Screen.start(MainActivity.class).tap("btn_register");
        askCode(s, "mobilePhone", "13800000002").tap("btn_submit");
        assertTrue(s.activity() instanceof MainActivity);
        // u2 is the seed user with mobile 13800000002; userID is the static field the app sets on
        // login.
        assertEquals("u2", MainActivity.userID);
    }

    @Test
    public void codeLoginClearIconsClearTheirFields() {
        // The clear icon is checked visible once its field holds text; each tap below must then
        // empty only its own field.
        Screen s = Screen.start(LoginActivity.class).tap("btn_register").type("mobilePhone", "13800000002").type("checkCode", "123456");
        assertEquals(View.VISIBLE, s.view("mobile_del_iv2").getVisibility());
        s.tap("mobile_del_iv2").tap("checkCode_del_iv");
        assertEquals("", s.<EditText>view("mobilePhone").getText().toString());
        assertEquals("", s.<EditText>view("checkCode").getText().toString());
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        // Registration is btn_register1, a separate activity where the code is checked before any
        // password is asked for.
        Screen s = Screen.start(LoginActivity.class).tap("btn_register1");
        assertTrue(s.activity() instanceof NoPasswordLoginActivity);
        // 13900000009 is not in the seed, so the code request succeeds; nextStep checks the code
        // and RegisterActivity then shows the mobile.
        askCode(s, "mobilePhone", "13900000009").tap("nextStep");
        assertTrue(s.activity() instanceof RegisterActivity);
        assertTrue(s.texts().contains("13900000009"));
        s.type("password", "qwe789").tap("btn_submit");
        assertTrue(s.activity() instanceof MainActivity);
        JsonObject stored = storedUser("13900000009");
        // The id the backend gave the new row is the one the app keeps as logged in.
        assertEquals(Store.text(stored, "id"), MainActivity.userID);

        // A fresh password login proves the chosen password was stored, not only the session.
        Screen again = Screen.start(LoginActivity.class).type("mobile", "13900000009").type("password", "qwe789").tap("btn_submit");
        assertTrue(again.activity() instanceof MainActivity);
    }

    @Test
    public void resetForgottenPasswordThenLogInWithTheNewOne() {
        // The forgotten-password path checks a code for a registered mobile before
        // GetBackPasswordActivity asks for the new password.
        Screen s = Screen.start(LoginActivity.class).tap("btn_forget");
        askCode(s, "mobilePhone", "13800000001").tap("nextStep");
        assertTrue(s.activity() instanceof GetBackPasswordActivity);
        s.type("password", "new456").tap("btn_submit");
        assertTrue(s.activity() instanceof MainActivity);

        // The seed password 123456 must now fail with the wrong mobile-or-password toast, and the
        // same form then accepts new456.
        Screen old = Screen.start(LoginActivity.class).type("mobile", "13800000001").type("password", "123456").tap("btn_submit");
        assertEquals("手机号或密码错误", Screen.toast());
        old.type("password", "new456").tap("btn_submit");
        assertTrue(old.activity() instanceof MainActivity);
    }

    @Test
    public void editProfileAndAvatarComeBackAfterANewStart() throws Exception {
        // loginAs only stores u1 locally, as a successful login does, with no request.
        loginAs("u1", "13800000001");
        Screen s = Screen.start(MeInfoActivity.class);
        s.type("me_info_name_et", "林小晓").view("me_info_man_radio").performClick();
        // Choosing from the album makes two requests out of the app in turn; the answers below
        // must come in that order, first a gallery item, then a seed PNG file.
        s.tap("me_info_photo_img").tapText("从手机相册选择");
        s.answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        s.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(CertIdentityTest.seedFile("circle/c1.png"))));
        SimpleDraweeView photo = s.view("me_info_photo_img");
        // Polls up to 200 × 50 ms = 10 s, settling each round, because the view gets its URI only
        // after the upload's answer arrives, which can be after settle returns.
        for (int i = 0; i < 200 && photo.getImageUri() == null; i++) {
            Thread.sleep(50);
            s.settle();
        }
        String photoUrl = photo.getImageUri().toString();
        // Downloading the URL proves the backend holds a non-empty file for it.
        try (InputStream in = new URL(photoUrl).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        // navTopBtnRight saves; the store then holds the typed name, gender 1 for the male radio
        // and the uploaded URL.
        s.tap("navTopBtnRight");

        JsonObject stored = storedUser("13800000001");
        assertEquals("林小晓", Store.text(stored, "name"));
        assertEquals("1", Store.text(stored, "gender"));
        assertEquals(photoUrl, Store.text(stored, "photoUrl"));

        // A new MeInfoActivity must load all three back from what was saved.
        Screen again = Screen.start(MeInfoActivity.class);
        assertEquals("林小晓", again.<EditText>view("me_info_name_et").getText().toString());
        assertTrue(again.<RadioButton>view("me_info_man_radio").isChecked());
        assertEquals(photoUrl, again.<SimpleDraweeView>view("me_info_photo_img").getImageUri().toString());
        // The bitmap arrives asynchronously, so eventually retries for about 3 s until Glide's
        // drawable is on the view.
        eventually(again, () -> assertTrue("the stored photo shows", again.<SimpleDraweeView>view("me_info_photo_img").getDrawable()
                instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable));
    }

    @Test
    public void realNameByIdAndFaceStepsEndsPassed() throws Exception {
        // The login runs through the form here, so the stored my_user read at the end is the one
        // the app saved itself.
        Screen.start(LoginActivity.class).type("mobile", "13800000001").type("password", "123456").tap("btn_submit");
        Screen s = Screen.start(NameAuthenticationActivity.class)
                .type("user_name", "林晓").type("user_id_number", VALID_ID).tap("btn_name");
        assertTrue(s.activity() instanceof RealNameAuthenticationActivity);

        s.tap("view_face_recognition_authentication");
        // The face entry makes the backend record a ticket of biz RPBioOnly carrying the ID number
        // just typed.
        JsonObject faceTicket = Screen.backend().store.find("zhimaTickets", "biz", "RPBioOnly");
        assertEquals(VALID_ID, Store.text(faceTicket, "idcard"));

        s.tap("view_alipay_account_certification");
        // The other entry opens a web page outside the app; s.outside lists the intents sent out,
        // and the last is that page.
        Intent page = s.outside.get(s.outside.size() - 1);
        // A VIEW intent with the page's return link plays the browser sending the user back; the
        // app must then store the idcard both on the server and in SPUtil's my_user.
        Screen result = Screen.start(RealNameActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(returnLink(page))));
        assertTrue(result.texts().contains("您已通过实名认证"));
        assertTrue(result.texts().contains("已通过"));
        assertEquals(VALID_ID, Store.text(storedUser("13800000001"), "idcard"));
        assertEquals(VALID_ID, ((User) SPUtil.readObject(null, "my_user")).getIdcard());
    }

    /** What the browser shows of the certification page: its link back to the app. */
    private static String returnLink(Intent page) throws Exception {
        try (InputStream in = new URL(page.getData().toString()).openStream()) {
            Matcher m = Pattern.compile("href=\"(zyb://[^\"]+)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            assertTrue(m.find());
            return m.group(1).replace("&amp;", "&");
        }
    }

    @Test
    public void smsCodeLoginRefusesWrongOrMissingCodesAndUnknownMobiles() {
        Screen s = Screen.start(LoginActivity.class).tap("btn_register");
        // An empty code is refused first, with no code requested yet.
        s.tap("btn_submit");
        assertEquals("请输入验证码", Screen.toast());
        // A real code is requested and then overwritten with a wrong one; the user stays on
        // LoginActivity.
        askCode(s, "mobilePhone", "13800000001").type("checkCode", "000000x").tap("btn_submit");
        assertEquals("验证码错误", Screen.toast());
        assertTrue(s.activity() instanceof LoginActivity);

        // For login, an unregistered mobile is refused at the code request, whereas registration
        // refuses a registered one at that step.
        s.type("mobilePhone", "13911112222").tap("getCheckCode");
        assertEquals("发送短信失败：该手机号未注册", Screen.toast());
    }

    @Test
    public void registerRefusesAKnownMobileAWrongCodeAndAnEmptyPassword() {
        Screen s = Screen.start(LoginActivity.class).tap("btn_register1");
        s.type("mobilePhone", "13800000001").tap("getCheckCode");
        assertEquals("发送短信失败：该手机号已注册", Screen.toast());

        // A wrong code is refused by nextStep, which keeps the user on NoPasswordLoginActivity.
        askCode(s, "mobilePhone", "13900000008").type("checkCode", "999999x").tap("nextStep");
        assertEquals("短信校验失败：验证码错误", Screen.toast());
        assertTrue(s.activity() instanceof NoPasswordLoginActivity);

        // RegisterActivity is started directly with the mobile in the data extra to test the empty
        // password alone; no users row may appear.
        Screen.start(RegisterActivity.class, new Intent().putExtra("data", "13900000008")).tap("btn_submit");
        assertEquals("密码不能为空", Screen.toast());
        assertEquals(null, storedUser("13900000008"));
    }

    @Test
    public void settingsFindPasswordRowOpensTheResetCheckAndAnEmptyPasswordIsRefused() {
        loginAs("u1", "13800000001");
        // The settings row reuses NoPasswordLoginActivity, where, as for login, an unregistered
        // mobile is refused.
        Screen s = Screen.start(SettingActivity.class).tap("find_pass_linearlayout");
        assertTrue(s.activity() instanceof NoPasswordLoginActivity);
        s.type("mobilePhone", "13911112222").tap("getCheckCode");
        assertEquals("发送短信失败：该手机号未注册", Screen.toast());

        askCode(s, "mobilePhone", "13800000001").tap("nextStep");
        s.tap("btn_submit");
        // An empty new password is refused and the stored password stays the seed 123456.
        assertEquals("新密码不能为空", Screen.toast());
        assertEquals("123456", Store.text(storedUser("13800000001"), "password"));
    }

    @Test
    public void profileRefusesEmptyOrSpecialNames() {
        loginAs("u1", "13800000001");
        Screen s = Screen.start(MeInfoActivity.class);
        // An empty name and one holding @ are each refused on save, and the stored name keeps its
        // seed value.
        s.type("me_info_name_et", "").tap("navTopBtnRight");
        assertEquals("姓名不能为空", Screen.toast());
        s.type("me_info_name_et", "林@晓").tap("navTopBtnRight");
        assertEquals("姓名不能包含特殊字符", Screen.toast());
        assertEquals("林晓", Store.text(storedUser("13800000001"), "name"));
    }

    @Test
    public void realNameRefusesShortIdsAndEndsFailedOnAWrongCheckDigit() throws Exception {
        Screen.start(LoginActivity.class).type("mobile", "13800000001").type("password", "123456").tap("btn_submit");
        // A 14-digit number is refused by the form itself.
        Screen s = Screen.start(NameAuthenticationActivity.class).type("user_name", "林晓").type("user_id_number", "11010519900101").tap("btn_name");
        assertEquals("请输入正确的身份证号", Screen.toast());

        // With the last digit changed the form goes on, but the returned result is 未通过 and the
        // stored idcard stays empty.
        s.type("user_id_number", "110105199001011233").tap("btn_name").tap("view_alipay_account_certification");
        Screen result = Screen.start(RealNameActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(returnLink(s.outside.get(s.outside.size() - 1)))));
        assertTrue(result.texts().contains("未通过"));
        assertEquals("", Store.text(storedUser("13800000001"), "idcard"));

        // The same link with its sign replaced by 0 is refused outright, so changing the sign
        // alone makes the app reject the result.
        String forged = returnLink(s.outside.get(s.outside.size() - 1)).replaceAll("sign=[^&]+", "sign=0");
        Screen.start(RealNameActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(forged)));
        assertEquals("认证结果校验失败", Screen.toast());
    }
}
