/*
 * Tests the birth report flow from the home tab: reportList logs u1 in, grants storage access and
 * opens the list, bind fills and submits the binding dialog, and openReport opens one baby's
 * report and waits for it. Each test checks the toasts and lists on screen and the backend store
 * rows in userChildren, archChildren and reportShares. A binding succeeds only when the birth date
 * and ID number match the seeded archive record.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.DatePicker;
import android.widget.ListView;

import com.garvizo.zyb.activity.BirthReportActivity;
import com.garvizo.zyb.activity.BirthReportListActivity;
import com.garvizo.zyb.activity.ReportActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import com.google.gson.JsonObject;

/** Birth report: binding a baby, its report, saving and sharing it. */
public class ReportTest extends AppTest {

    /** The home tab's birth-report entry, logged in as u1, with storage allowed (the report asks for it). */
    private static Screen reportList() {
        // Logs in before the main screen starts, so the screen opens logged in; the storage
        // permission lets the report be saved.
        loginAs("u1", "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen s = Screen.start(MainActivity.class).tap("ll_birth_report");
        assertTrue(s.activity() instanceof BirthReportListActivity);
        return s;
    }

    /** The bind dialog: picks the birth date with the date picker, types the parent's ID number, binds. */
    private static Screen bind(Screen s, int year, int month, int day, String idcard) {
        // Tapping et_add_certNo opens the date picker dialog that the next lines fill in.
        s.tap("bt_birth_bangding").tap("et_add_certNo");
        DatePicker picker = s.view("date_picker");
        // DatePicker months count from zero, so month - 1 turns March (3) into 2.
        picker.updateDate(year, month - 1, day);
        return s.tap("btn_ok").type("et_add_idcard", idcard).tap("btn_bangding");
    }

    /** Taps a baby in the list and waits until its images are downloaded and the report opens. */
    private static Screen openReport(Screen s, int position) {
        s.tapItem("lv_birth_report", position);
        // Report images download in the background; this advances the app clock by 2 seconds, up
        // to 5 times, until the report is on top, and fails otherwise.
        for (int i = 0; i < 5 && !(s.activity() instanceof ReportActivity); i++) {
            s.later(2000);
        }
        assertTrue(s.activity() instanceof ReportActivity);
        return s;
    }

    @Test
    public void bindABabyByBirthDateAndIdNumber() {
        Screen s = bind(reportList(), 2023, 3, 15, "460100199001011234");
        assertEquals("绑定成功", Screen.toast());
        assertEquals(1, ((ListView) s.view("lv_birth_report")).getAdapter().getCount());
        assertTrue(s.texts().contains("宝宝名字：林小满"));
        List<JsonObject> rows = Screen.backend().store.where("userChildren", "zybUser", "u1");
        // The stored birthNo is taken from the matching archive record.
        assertEquals("Q460100230001", rows.get(0).get("birthNo").getAsString());
    }

    @Test
    public void openTheReportsOfTwoBabies() {
        Screen s = bind(reportList(), 2023, 3, 15, "460100199001011234");
        // A second bind on the same screen adds a second baby; position 0 is the first bound,
        // position 1 the second.
        bind(s, 2024, 9, 2, "460100199001011234");
        openReport(s, 0);
        assertTrue(s.texts().contains("林小满的出生报告\n2023年3月15日 8时 出生"));
        // The report image's background is a four-frame AnimationDrawable.
        AnimationDrawable frames = (AnimationDrawable) s.view("image").getBackground();
        assertEquals(4, frames.getNumberOfFrames());

        s.back();
        openReport(s, 1);
        assertTrue(s.texts().contains("林小舟的出生报告\n2024年9月2日 14时 出生"));
        ReportActivity report = (ReportActivity) s.activity();
        // The report receives its CertBirthReport through the vo extra, which carries the unit
        // name.
        assertEquals("三亚市妇幼保健院", ((com.garvizo.orm.CertBirthReport) report.getIntent().getSerializableExtra("vo")).unitName);
    }

    @Test
    public void theBirthReportPagesAnimate() {
        loginAs("u1", "13800000001");
        Screen s = Screen.start(BirthReportActivity.class);
        assertTrue(((AnimationDrawable) s.view("image").getBackground()).isRunning());
    }

    @Test
    public void saveAndShareTheReport() {
        Screen s = openReport(bind(reportList(), 2023, 3, 15, "460100199001011234"), 0);
        s.tap("btn_save");
        assertTrue(Screen.toast(), Screen.toast().startsWith("已保存到"));
        // The saved file's name is built from the baby's birthNo with suffix _1.
        assertTrue(Screen.toast().endsWith("birth_report_Q460100230001_1.jpg"));

        s.tap("btn_share");
        // Sharing opens a chooser, which leaves the app and is recorded last; the SEND intent it
        // wraps carries the text.
        Intent chooser = s.outside.get(s.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("林小满的出生报告"));
        // Each share is also stored with the user's id.
        assertEquals("u1", Screen.backend().store.table("reportShares").get(0).get("userid").getAsString());
    }

    @Test
    public void bindingChecksItsFieldsAndTheServersAnswer() {
        Screen s = reportList();
        // Without a date, the date error comes first even though an ID number is given.
        s.tap("bt_birth_bangding").type("et_add_idcard", "460100199001011234").tap("btn_bangding");
        assertEquals("宝宝出生日期不能为空", Screen.toast());

        bind(s, 2023, 3, 15, "");
        assertEquals("身份证号不能为空", Screen.toast());

        // One day off matches no record, so nothing is stored.
        bind(s, 2023, 3, 16, "460100199001011234");
        assertEquals("没有找到该宝宝的出生信息，请核对出生日期和身份证号", Screen.toast());
        assertTrue(Screen.backend().store.table("userChildren").isEmpty());

        bind(s, 2023, 3, 15, "460100199001011234");
        // Binding the same baby twice is refused and the list keeps one row.
        bind(s, 2023, 3, 15, "460100199001011234");
        assertEquals("该宝宝已绑定", Screen.toast());
        assertEquals(1, ((ListView) s.view("lv_birth_report")).getAdapter().getCount());
    }

    @Test
    public void aReportTheServerLacksClosesTheWaitAndSaysSo() {
        Screen s = bind(reportList(), 2023, 3, 15, "460100199001011234");
        // Changing the archive row's birthNo makes the report lookup fail; the error toast shows
        // and the waiting dialog is dismissed.
        Screen.backend().store.find("archChildren", "birthNo", "Q460100230001").addProperty("birthNo", "Q460100239999");
        s.tapItem("lv_birth_report", 0);
        assertEquals("加载数据失败，请联系客服", Screen.toast());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
