/*
 * Exercises the vaccine screens reached from the discover tab: the plan worked out from the baby's
 * birthday, marking doses received or planned, the details page, picking a unit by distance, and
 * setting a reminder. openVaccines logs in u1, stores a baby three months old and opens
 * VaccineActivity. cardRow and find locate a vaccine's row in the visible card list, and touch
 * sends real touch events where a RecyclerView row needs them. receive reads back the baby's
 * vaccineReceives rows, so each step is checked both on screen and in the store.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.zyb.activity.FindUnitByDistanceActivity;
import com.garvizo.zyb.activity.ReservationRemindingActivity;
import com.garvizo.zyb.activity.VaccineActivity;
import com.garvizo.zyb.activity.VaccineDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;

import backend.Store;

/** Vaccines: 发现 → 疫苗提醒 (VaccineActivity) with the plan, the doses, the units and the reminder. */
public class VaccineTest extends AppTest {

    /**
     * Set to today minus three months in ISO form (yyyy-MM-dd), so the plan always covers birth
     * through the three-month dose. The tests compare shown and stored dates against this same
     * string.
     */
    private final String birthday = LocalDate.now().minusMonths(3).toString();
    /**
     * Set by openVaccines. receive and the reminder lookup read its id after the store has
     * inserted it.
     */
    private JsonObject baby;

    /** u1 logged in with a baby born three months ago (unit: null or a seed unit's code), on its vaccine screen. */
    private Screen openVaccines(String unit) {
        loginAs("u1", "13800000001");
        baby = new JsonObject();
        baby.addProperty("zybUser", "u1");
        baby.addProperty("name", "林小米");
        baby.addProperty("gender", "2");
        baby.addProperty("birthdayStr", birthday);
        if (unit != null) {
            baby.addProperty("unit", unit);
        }
        Screen.backend().store.insert("babies", baby);
        // Reaches the screen the way a user does: tap the discover tab by its text, then the
        // reminder entry.
        Screen s = Screen.start(MainActivity.class).tapText("发现").tap("remind_tv");
        assertTrue(s.activity() instanceof VaccineActivity);
        return s;
    }

    /** The row of the shown vaccine card list (必打/可选 rows) whose name is this. */
    private static View cardRow(Screen s, String name) {
        // Searches from the window's decor view, so rows in any visible part of the screen can
        // match.
        View row = find(s.activity().getWindow().getDecorView(), name);
        assertNotNull("no card row " + name + "\n" + s.texts(), row);
        return row;
    }

    private static View find(View v, String name) {
        // Skips invisible subtrees, so rows of a hidden tab cannot match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A card row is a direct child of a ListView that holds cb_1 and whose name text equals
        // name. Such rows are assumed to have item_text_name.
        if (v.getParent() instanceof ListView && v.findViewById(R.id.cb_1) != null
                && name.contentEquals(((TextView) v.findViewById(R.id.item_text_name)).getText())) {
            return v;
        }
        // Depth-first search in child order; the first match wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JsonObject receive(String dose) {
        // Returns the first of the baby's rows whose vaccine field equals the dose code, or null.
        // The tests below treat v01 as hepatitis B dose 1, v03 as its dose 2 and v02 as the BCG
        // vaccine.
        for (JsonObject r : Screen.backend().store.where("vaccineReceives", "children", Store.text(baby, "id"))) {
            if (dose.equals(Store.text(r, "vaccine"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void thePlanByAgeFromTheScheduleAndTheBirthday() {
        Screen s = openVaccines(null);
        String texts = s.texts();
        // The plan's time line is the birthday itself, followed by a newline.
        assertTrue(texts, texts.contains("时间 ：" + birthday + "\n"));
        // Both birth doses are listed as pending and free, hepatitis B first and BCG second.
        assertTrue(texts.contains("乙肝疫苗\n第1剂\n免费\n卡介苗\n第1剂\n免费"));
        assertTrue(texts.contains("设置接种单位"));
        assertTrue(texts.contains("出生\n1月龄\n2月龄\n3月龄"));
        // The next planned dose is hepatitis B dose 2 at one month.
        assertTrue(texts.contains("下次接种计划 ：1月龄：乙肝疫苗第2剂"));
        View row = cardRow(s, "乙肝疫苗");
        assertEquals("必打", ((TextView) row.findViewById(R.id.tv_2)).getText().toString());
        assertEquals(birthday, ((TextView) row.findViewById(R.id.tv_3)).getText().toString());
        assertEquals("未接种", ((TextView) row.findViewById(R.id.tv_4)).getText().toString());
    }

    @Test
    public void markADoseReceivedOnADateAndUndoIt() {
        Screen s = openVaccines(null);
        ((CheckBox) cardRow(s, "乙肝疫苗").findViewById(R.id.cb_1)).setChecked(true);
        s.settle();
        assertTrue(s.texts(), s.texts().contains("记录本次疫苗接种时间"));
        // Chooses the first of this month as the date the dose was given.
        s.date(LocalDate.now().withDayOfMonth(1));
        assertEquals("设置成功", Screen.toast());
        String day = LocalDate.now().withDayOfMonth(1).toString();
        assertEquals("1", Store.text(receive("v01"), "ifreceive"));
        // Only the first ten characters of the stored time are compared, since it may carry a time
        // of day.
        assertEquals(day, Store.text(receive("v01"), "time").substring(0, 10));
        assertEquals("已接种", ((TextView) cardRow(s, "乙肝疫苗").findViewById(R.id.tv_4)).getText().toString());
        assertEquals(day, ((TextView) cardRow(s, "乙肝疫苗").findViewById(R.id.tv_3)).getText().toString());
        // Once received, hepatitis B dose 1 leaves the pending list at the top.
        assertFalse(s.texts().contains("乙肝疫苗\n第1剂\n免费\n卡介苗"));

        s.tap("rb_record");
        // The record tab groups the dose under birth, together with the chosen date.
        assertTrue(s.texts(), s.texts().contains("出生\n乙肝疫苗\n(第1剂)\n" + day));

        s.tap("rb_plan");
        ((CheckBox) cardRow(s, "乙肝疫苗").findViewById(R.id.cb_1)).setChecked(false);
        s.settle();
        assertEquals("设置成功", Screen.toast());
        // The row is kept with ifreceive set to "0" rather than deleted, since receive still finds
        // it.
        assertEquals("0", Store.text(receive("v01"), "ifreceive"));
        s.tap("rb_record");
        assertFalse(s.texts().contains("(第1剂)"));
    }

    @Test
    public void aVaccinesDetailsDosesAndRelatedVaccines() {
        Screen s = openVaccines(null);
        // Clicking the row's layout, not its checkbox, opens the details.
        cardRow(s, "乙肝疫苗").findViewById(R.id.RelativeLayout_Item).performClick();
        s.settle();
        assertTrue(s.activity() instanceof VaccineDetailsActivity);
        String texts = s.texts();
        assertTrue(texts, texts.contains("乙肝疫苗\n第1剂\n乙肝"));
        assertTrue(texts, texts.contains("疫苗简介\n预防乙型病毒性肝炎。"));
        assertTrue(texts.contains("接种部位\n上臂三角肌肌内注射"));

        // a dose marked here and un-checked in the same visit
        ((CheckBox) s.view("cb_1")).setChecked(true);
        // On the details page, checking asks for a confirmation rather than a date, so 确定 is
        // tapped.
        s.settle().tapText("确定");
        assertEquals("1", Store.text(receive("v01"), "ifreceive"));
        ((CheckBox) s.view("cb_1")).setChecked(false);
        s.settle();
        assertEquals("0", Store.text(receive("v01"), "ifreceive"));
        assertEquals("未接种", ((TextView) s.view("tv_4")).getText().toString());

        s.tapText("接种针次");
        texts = s.texts();
        // The doses tab lists each dose with its age.
        assertTrue(texts, texts.contains("第1剂（出生）") && texts.contains("第2剂（1月龄）") && texts.contains("第3剂（6月龄）"));
        s.tapText("相关疫苗");
        assertTrue(s.texts().contains("卡介苗"));
        s.tap("btn_pre");
        assertTrue(s.activity() instanceof VaccineActivity);
    }

    /** A finger's tap on v, a view in a row of the list. */
    private static void touch(RecyclerView list, View v) {
        // Works out the centre of v relative to the list. For example, v at (120, 400) in the
        // window with the list at (0, 300) and v 80×40 gives x = 160, y = 120. Dispatching the
        // events to the list lets the RecyclerView's own touch handling find the child.
        int[] at = new int[2];
        int[] origin = new int[2];
        v.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + v.getWidth() / 2f;
        float y = at[1] - origin[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, which makes a short
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void recordTheSecondDoseFromTheDoseList() {
        Screen s = openVaccines(null);
        cardRow(s, "乙肝疫苗").findViewById(R.id.RelativeLayout_Item).performClick();
        s.settle().tapText("接种针次");
        RecyclerView doses = s.view("lv_dose");
        // Position 1 in the adapter is the second dose.
        View second = doses.findViewHolderForAdapterPosition(1).itemView;
        // Taps btn_vaccine and then add in that same row, and then picks the date.
        touch(doses, second.findViewById(R.id.btn_vaccine));
        touch(doses, second.findViewById(R.id.add));
        s.settle().date(LocalDate.now().withDayOfMonth(1));
        assertEquals("设置成功", Screen.toast());
        assertEquals("1", Store.text(receive("v03"), "ifreceive"));
        // Recording dose 2 writes only its own row; dose 1 gets none.
        assertNull(receive("v01"));
    }

    @Test
    public void findUnitsByDistanceFromTheDevicesPositionAndSetMine() {
        Screen s = openVaccines(null).tap("unit_tv");
        assertTrue(s.activity() instanceof FindUnitByDistanceActivity);
        ListView list = s.view("listView");
        assertEquals(3, list.getAdapter().getCount());
        // Three units are listed. The first is shown with its address and its distance of 9.4 km.
        assertTrue(s.texts(), s.texts().startsWith("设置接种单位\n设为接种单位\n秀英区预防接种门诊\n秀英区秀英大道5号\n9.4km"));

        // Typing a keyword narrows the list to one unit.
        s.type("keyWord", "秀英");
        list = s.view("listView");
        assertEquals(1, list.getAdapter().getCount());
        list.getChildAt(0).findViewById(R.id.btn_anniu).performClick();
        // After the unit is set, a notice is dismissed with 知道了 and the app returns to the vaccine
        // screen.
        s.settle().tapText("知道了");
        assertTrue(s.activity() instanceof VaccineActivity);
        assertEquals("秀英区预防接种门诊", ((TextView) s.view("unit_tv")).getText().toString());
        // This reads the local baby object, so it passes only if the store changed the very object
        // that was inserted.
        assertEquals("VU03", Store.text(baby, "unit"));
    }

    @Test
    public void setAReminderForTheNextDoseAndSeeIt() {
        // The baby already has a unit, so the reminder can be set at once after confirming.
        Screen s = openVaccines("VU01").tap("see");
        s.tapText("确定");
        assertEquals("设置提醒成功", Screen.toast());
        // The reminder row is keyed by the baby's id.
        JsonObject reminder = Screen.backend().store.find("vaccineReminders", "childrenId", Store.text(baby, "id"));
        assertNotNull(reminder);
        assertEquals("预约详情", ((TextView) s.view("see")).getText().toString());
        // The reminder also writes a calendar event; its first row carries the title and a
        // description naming the unit and the vaccine.
        Cursor event = s.activity().getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
        assertTrue(event.moveToFirst());
        assertEquals("林小米宝宝疫苗接种提醒", event.getString(event.getColumnIndex(CalendarContract.Events.TITLE)));
        assertEquals("前往龙华区社区卫生服务中心接种门诊为林小米宝宝接种乙肝疫苗", event.getString(event.getColumnIndex(CalendarContract.Events.DESCRIPTION)));

        s.tap("see");
        assertTrue(s.activity() instanceof ReservationRemindingActivity);
        String texts = s.texts();
        assertTrue(texts, texts.contains("林小米"));
        // Only the first 16 characters of the stored remind time are expected on screen.
        assertTrue(texts.contains(Store.text(reminder, "remindTime").substring(0, 16)));
        assertTrue(texts.contains("周一至周五 8:00-11:30 14:30-17:00") && texts.contains("0898-66000101")
                && texts.contains("龙华区社区卫生服务中心接种门诊"));

        // Going back twice and reopening the screen shows that the reminder state is reloaded, not
        // just kept on the first screen.
        s.back().back();
        s.tap("remind_tv");
        assertEquals("预约详情", ((TextView) s.view("see")).getText().toString());
    }

    @Test
    public void aReminderNeedsAUnitAndAPlannedDateShowsInThePlan() {
        // Without a unit the reminder is refused with a toast, and nothing is stored.
        Screen s = openVaccines(null).tap("see");
        assertEquals("请设置接种单位", Screen.toast());
        assertTrue(Screen.backend().store.table("vaccineReminders").isEmpty());

        cardRow(s, "卡介苗").findViewById(R.id.RelativeLayout_Item).performClick();
        // On the details page, tv_3 asks for a planned date instead of a received date.
        s.settle().tap("tv_3");
        assertTrue(s.texts(), s.texts().contains("设置本次疫苗提醒时间"));
        LocalDate next = LocalDate.now().plusMonths(1).withDayOfMonth(1);
        s.date(next);
        assertEquals("设置成功", Screen.toast());
        // A planned date is stored on the BCG row with ifreceive still "0".
        assertEquals("0", Store.text(receive("v02"), "ifreceive"));
        assertEquals(next.toString(), ((TextView) s.view("tv_3")).getText().toString());

        s.tap("btn_pre");
        // The planned date carries back to the card row, whose status stays not received.
        assertEquals(next.toString(), ((TextView) cardRow(s, "卡介苗").findViewById(R.id.tv_3)).getText().toString());
        assertEquals("未接种", ((TextView) cardRow(s, "卡介苗").findViewById(R.id.tv_4)).getText().toString());
    }
}
