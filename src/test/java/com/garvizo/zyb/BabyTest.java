/*
 * Tests user u1's baby records through the screens reached from the 起名 tab, checking every change
 * against the backend's babies rows whose zybUser is u1. openBabyList logs in with loginAs and
 * answers 是 to the offer to add a baby, made while u1 has none, so each test starts there before
 * adding any. fill and pickPhoto drive the add and edit forms; pickPhoto answers the gallery and
 * crop requests in turn and then waits on the backend, because the upload finishes after settle
 * returns.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.garvizo.zyb.activity.AddBabyActivity;
import com.garvizo.zyb.activity.BabyInformationActivity;
import com.garvizo.zyb.activity.BabyListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Store;

/** Babies: add, list, edit, delete: 起名 tab → 宝宝管理 (BabyListActivity) → add / 宝宝信息. */
public class BabyTest extends AppTest {

    /** Logged in as u1 with no baby, the 起名 tab's 宝宝 entry offers to add one and opens the list. */
    static Screen openBabyList() {
        loginAs("u1", "13800000001");
        // The offer dialog appears because the seed u1 has no baby; 是 opens the list.
        Screen s = Screen.start(MainActivity.class).tapText("起名").tap("baby_layout").tapText("是");
        assertTrue(s.activity() instanceof BabyListActivity);
        return s;
    }

    /** Fills the add form: name, a birthday yearsAgo years back, the sex. */
    static void fill(Screen s, String name, int yearsAgo, boolean girl) {
        // The birthday is counted back from today so the expected ages (1岁, 2岁) hold whenever the
        // test runs; date answers the picker opened by tv_birthday. With girl false nothing is
        // tapped, so the form keeps its own default sex.
        s.type("baby_name", name).tap("tv_birthday").date(LocalDate.now().minusYears(yearsAgo));
        if (girl) {
            s.tapText("女孩");
        }
    }

    static void waitFor(Screen s, BooleanSupplier done) {
        // Settles until the condition holds and fails after 10 s of wall time; unlike eventually
        // it does not sleep between rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            s.settle();
        }
    }

    /** Picks a photo from the gallery and crops it (both other apps), then waits for the upload. */
    static void pickPhoto(Screen s, String sheetOwnerId) throws Exception {
        s.tap(sheetOwnerId).tapText("从手机相册选择");
        // The first request out of the app must be a gallery pick.
        assertEquals(Intent.ACTION_PICK, s.outside.get(s.outside.size() - 1).getAction());
        s.answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Answering the pick makes the app ask for a crop, so the two answers must come in this
        // order.
        assertEquals("com.android.camera.action.CROP", s.outside.get(s.outside.size() - 1).getAction());
        // The token count before cropping lets the wait below tell that a new upload happened.
        int uploads = Screen.backend().store.table("uploadTokens").size();
        s.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(CertIdentityTest.seedFile("circle/c1.png"))));
        // Done once a new upload token exists and no shown dialog is still showing.
        waitFor(s, () -> Screen.backend().store.table("uploadTokens").size() > uploads && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    static List<JsonObject> babies() {
        // All of u1's rows; tests that add one baby read get(0).
        return Screen.backend().store.where("babies", "zybUser", "u1");
    }

    @Test
    public void addABabyWithPhotoAndItIsInMyList() throws Exception {
        Screen s = openBabyList().tap("btn_add_baby");
        assertTrue(s.activity() instanceof AddBabyActivity);
        fill(s, "林小米", 1, true);
        pickPhoto(s, "me_info_photo_img");
        s.tap("btn_add_baby");
        assertEquals("添加成功", Screen.toast());
        assertTrue(s.activity() instanceof BabyListActivity);
        // Each list row shows the name and the age on two lines.
        assertTrue(s.texts().contains("林小米\n1岁"));

        JsonObject baby = babies().get(0);
        // A girl is stored as gender 2, and the birthday as an ISO date.
        assertEquals("2", Store.text(baby, "gender"));
        assertEquals(LocalDate.now().minusYears(1).toString(), Store.text(baby, "birthdayStr"));
        String photo = Store.text(baby, "photoUrl");
        // The photo URL must point into the backend's files/ folder, where uploads are kept.
        assertTrue(photo, photo.startsWith(Screen.backend().url() + "files/"));
    }

    @Test
    public void listShowsAllMyBabiesAndNoOneElses() {
        // A baby of u2, inserted straight into the store, must not appear in u1's list.
        JsonObject other = new JsonObject();
        other.addProperty("zybUser", "u2");
        other.addProperty("name", "陈大宝");
        other.addProperty("birthdayStr", "2023-05-01");
        Screen.backend().store.insert("babies", other);
        Screen s = openBabyList();
        s.tap("btn_add_baby");
        fill(s, "林一一", 2, false);
        s.tap("btn_add_baby");
        // The first tap saves and returns to the list; the second opens a new add form from it.
        s.tap("btn_add_baby");
        fill(s, "林二二", 1, true);
        s.tap("btn_add_baby");

        String texts = s.texts();
        assertTrue(texts, texts.contains("林一一\n2岁") && texts.contains("林二二\n1岁"));
        assertFalse(texts.contains("陈大宝"));
        // An adapter count of 2 proves the list holds exactly u1's two babies.
        assertEquals(2, ((android.widget.ListView) s.view("left_listview")).getAdapter().getCount());
    }

    @Test
    public void editABabysNameSexAndPhoto() throws Exception {
        Screen s = openBabyList().tap("btn_add_baby");
        fill(s, "林小米", 1, false);
        s.tap("btn_add_baby").tapText("林小米");
        assertTrue(s.activity() instanceof BabyInformationActivity);
        // The edit screen shows the stored birthday as an ISO date.
        assertEquals(LocalDate.now().minusYears(1).toString(), ((android.widget.TextView) s.view("tvDate")).getText().toString());

        s.type("et_name", "林小麦").tapText("女");
        pickPhoto(s, "ry_poto");
        s.tap("btn_add_baby");
        assertEquals("修改成功", Screen.toast());
        assertTrue(s.activity() instanceof BabyListActivity);
        assertTrue(s.texts().contains("林小麦"));
        JsonObject baby = babies().get(0);
        assertEquals("林小麦", Store.text(baby, "name"));
        assertEquals("2", Store.text(baby, "gender"));
        assertTrue(Store.text(baby, "photoUrl").startsWith(Screen.backend().url() + "files/"));
        // Editing changes the row in place; no second baby is made.
        assertEquals(1, babies().size());
    }

    @Test
    public void deleteABabyAndItIsGone() {
        Screen s = openBabyList().tap("btn_add_baby");
        fill(s, "林小米", 1, false);
        s.tap("btn_add_baby").tap("btn_add_baby");
        fill(s, "林小麦", 1, true);
        // Tapping a name opens 宝宝信息, whose btn_delete_baby removes that baby and returns to the
        // list.
        s.tap("btn_add_baby").tapText("林小米").tap("btn_delete_baby");
        assertEquals("删除成功", Screen.toast());
        assertTrue(s.activity() instanceof BabyListActivity);
        assertFalse(s.texts().contains("林小米"));
        assertTrue(s.texts().contains("林小麦"));
        assertEquals(1, babies().size());
    }

    @Test
    public void aBabyWithoutPhotoDoesNotShowAnotherBabysPhoto() throws Exception {
        Screen s = openBabyList().tap("btn_add_baby");
        fill(s, "林小米", 1, false);
        pickPhoto(s, "me_info_photo_img");
        s.tap("btn_add_baby").tap("btn_add_baby");
        fill(s, "林小麦", 1, true);
        s.tap("btn_add_baby").tapText("林小米").tap("btn_delete_baby");
        // After the deletion the remaining photo-less baby moves into the first row, which had
        // shown the deleted baby's photo; it must show friend_default instead.
        android.view.View row = ((android.widget.ListView) s.view("left_listview")).getChildAt(0);
        assertEquals("林小麦", ((android.widget.TextView) row.findViewById(R.id.item_text_name)).getText().toString());
        android.widget.ImageView photo = row.findViewById(R.id.my_info_photo_img);
        assertEquals(s.activity().getDrawable(R.drawable.friend_default).getConstantState(), photo.getDrawable().getConstantState());
    }

    @Test
    public void theHomeButtonOfTheBabyListGoesHome() {
        assertTrue(openBabyList().tap("btn_home").activity() instanceof MainActivity);
    }

    @Test
    public void emptyNameOrBirthdayAndAFutureBirthdayAreRefused() {
        Screen s = openBabyList().tap("btn_add_baby");
        // The form checks the name first, then the birthday, each with its own toast.
        s.tap("btn_add_baby");
        assertEquals("请输入宝宝姓名", Screen.toast());
        s.type("baby_name", "林小米").tap("btn_add_baby");
        assertEquals("请选择宝宝的出生日期", Screen.toast());

        // A future birthday is refused as soon as the picker answers, and the field keeps its
        // placeholder 宝宝生日.
        s.tap("tv_birthday").date(LocalDate.now().plusYears(1));
        assertEquals("请选择正确的宝宝出生日期", Screen.toast());
        assertEquals("宝宝生日", ((android.widget.TextView) s.view("tv_birthday")).getText().toString());
        assertTrue(s.activity() instanceof AddBabyActivity);
        assertTrue(babies().isEmpty());
    }
}
