/*
 * Walks the hospital screens. The launcher's hospital tab lists four units that can be sorted and
 * filtered, and a unit opens its detail with doctors, reviews and questions and answers. Tab views
 * are found through the tab's fragment by tabView, since other tabs reuse the same ids. Checks on
 * loaded data are wrapped in eventually instead of being asserted once, and each action is
 * followed by settle.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvizo.vo.UnitEvalVO;
import com.garvizo.zyb.activity.HospitalDoctorDetailActivity;
import com.garvizo.zyb.activity.HospitalEvalActivity;
import com.garvizo.zyb.activity.HospitalEvalDetailActivity;
import com.garvizo.zyb.activity.ListTalkingByUnitActivity;
import com.garvizo.zyb.activity.ListTalkingByUnitDealiActivity;
import com.garvizo.zyb.activity.MidwiferyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Hospitals: the directory (hospital tab), a unit and its doctors, reviews, questions and answers. */
public class HospitalTest extends AppTest {

    /** The hospital tab of the launcher, logged in as u1. */
    private static Screen hospitalTab() {
        return hospitalTab("u1", "13800000001");
    }

    private static Screen hospitalTab(String id, String mobile) {
        loginAs(id, mobile);
        // The tab is clicked directly, with no pressed state. settle lets its fragment attach
        // before tabView looks it up.
        Screen s = Screen.start(MainActivity.class);
        s.view("tab_hospital").performClick();
        return s.settle();
    }

    /** A view of the hospital tab (other tabs hold views with the same ids). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T tabView(Screen s, int id) {
        MainActivity main = (MainActivity) s.activity();
        // The fragment is found by the tab button's id turned into a string tag. The unchecked
        // cast lets a caller assign the result to any View type, and a wrong type fails at that
        // assignment.
        return (T) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_hospital)).getView().findViewById(id);
    }

    /** The unit names the hospital list shows, in order. */
    private static List<String> units(Screen s) {
        ListView list = tabView(s, R.id.list_view);
        List<String> names = new ArrayList<>();
        // Names come from the adapter, not from drawn rows, so units below the visible area count
        // too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((UnitEvalVO) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static void tapUnit(Screen s, int position) {
        // Waits until all four units are loaded, so position points into the full list. The row is
        // built by the adapter, and position is passed as both the position and the id.
        eventually(s, () -> assertEquals(4, units(s).size()));
        ListView list = tabView(s, R.id.list_view);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        s.settle();
    }

    @Test
    public void browseSortAndFilterTheUnits() {
        Screen s = hospitalTab();
        // The default order, and a filter drawer built with two groups.
        eventually(s, () -> assertEquals(List.of("海口市妇幼保健院", "海口市人民医院", "三亚市妇幼保健院", "儋州市人民医院"), units(s)));
        eventually(s, () -> assertEquals(2, ((ViewGroup) tabView(s, R.id.ly_shaixuan_view)).getChildCount()));

        // measured from the device's position, which the 圈子 tab saved when the launcher attached it
        tabView(s, R.id.ly_zhonghe).performClick();
        s.settle().tapText("距离最近");
        eventually(s, () -> assertEquals(List.of("海口市妇幼保健院", "海口市人民医院", "儋州市人民医院", "三亚市妇幼保健院"), units(s)));
        tabView(s, R.id.ly_zhonghe).performClick();
        s.settle().tapText("评论最多");
        assertEquals("评论最多", ((TextView) tabView(s, R.id.tv_zhonghe)).getText().toString());
        // The sort label changes to the chosen option as well as the order.
        eventually(s, () -> assertEquals(List.of("海口市人民医院", "海口市妇幼保健院", "三亚市妇幼保健院", "儋州市人民医院"), units(s)));
        tabView(s, R.id.ly_zhonghe).performClick();
        s.settle().tapText("评分最高");
        eventually(s, () -> assertEquals(List.of("三亚市妇幼保健院", "海口市妇幼保健院", "海口市人民医院", "儋州市人民医院"), units(s)));

        // the drawer's second group (服务特色): 无痛分娩, then confirm
        tapFeatures(s, 0);
        eventually(s, () -> assertEquals(List.of("三亚市妇幼保健院", "海口市妇幼保健院"), units(s)));

        // with 母婴同室 too, then both un-chosen: every unit again
        tapFeatures(s, 2);
        eventually(s, () -> assertEquals(List.of("海口市妇幼保健院"), units(s)));
        // Options toggle, and earlier choices survive closing the drawer. Tapping 0 and 2 again
        // clears both, and all four units return.
        tapFeatures(s, 0, 2);
        eventually(s, () -> assertEquals(4, units(s).size()));
    }

    /** Opens the filter drawer, taps these options of its 服务特色 group and confirms. */
    private static void tapFeatures(Screen s, int... positions) {
        tabView(s, R.id.ly_shaixuan).performClick();
        // Child 1 of the drawer is its second group. Each option is clicked on a row the adapter
        // builds, and btn_shaixuan applies the whole set.
        GridView features = ((ViewGroup) tabView(s, R.id.ly_shaixuan_view)).getChildAt(1).findViewById(R.id.gv_shaixuan);
        for (int p : positions) {
            features.performItemClick(features.getAdapter().getView(p, null, features), p, p);
        }
        tabView(s, R.id.btn_shaixuan).performClick();
        s.settle();
    }

    @Test
    public void openAUnitAndOneOfItsDoctors() {
        Screen s = hospitalTab();
        tapUnit(s, 0);
        assertTrue(s.activity() instanceof HospitalEvalDetailActivity);
        eventually(s, () -> assertTrue(s.texts().contains("1条评价")));
        String texts = s.texts();
        assertTrue(texts, texts.contains("海口市妇幼保健院\n"));
        assertTrue(texts.contains("1个问题"));
        assertTrue(texts.contains("三级甲等"));
        assertTrue(texts.contains("顺产约3000元"));
        RecyclerView doctors = s.view("video_recycler_view");
        assertEquals(2, doctors.getAdapter().getItemCount());

        // The doctor's image is the tap target inside the first laid-out row.
        doctors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
        s.settle();
        assertTrue(s.activity() instanceof HospitalDoctorDetailActivity);
        eventually(s, () -> assertTrue(s.texts(), s.texts().contains("王丽华\n海口市妇幼保健院 | 主任医师 | 高危妊娠\n")));
        assertTrue(s.texts().contains("从事产科临床工作二十余年"));
    }

    @Test
    public void readTheReviewsAndWriteOne() {
        // u3 holds a certificate of 儋州市人民医院 (h4), which has no reviews yet
        Screen s = hospitalTab("u3", "13800000003");
        // Unit 1 in the default order has two reviews averaging 3.8.
        tapUnit(s, 1);
        eventually(s, () -> assertTrue(s.texts().contains("2条评价")));
        s.tap("tv_7");
        assertTrue(s.activity() instanceof HospitalEvalActivity);
        eventually(s, () -> assertEquals("共2条评论", ((TextView) s.view("num")).getText().toString()));
        assertEquals("3.8", ((TextView) s.view("unitScore")).getText().toString());

        s.back().back();
        // Unit 3 has no reviews, so the review screen shows its empty view with a button for
        // rating.
        tapUnit(s, 3);
        s.tap("tv_7");
        assertEquals("我要评分", ((TextView) s.view("refresh_btn_empty")).getText().toString());
        s.tap("refresh_btn_empty");
        assertTrue(s.activity() instanceof MidwiferyActivity);
        ((RatingBar) s.view("ratingBar1")).setRating(5);
        ((RatingBar) s.view("ratingBar2")).setRating(5);
        ((RatingBar) s.view("ratingBar3")).setRating(5);
        ((RatingBar) s.view("ratingBar4")).setRating(5);
        ((RatingBar) s.view("ratingBar5")).setRating(5);
        // Five ratings of 5 give the unit a score of 5.0 as its one review.
        s.type("edit_text", "环境很好，医生专业").tap("btn_submit");
        eventually(s, () -> assertEquals("感谢您的评价", Screen.toast()));

        s.back().tap("tv_7");
        eventually(s, () -> assertEquals("共1条评论", ((TextView) s.view("num")).getText().toString()));
        assertEquals("5.0", ((TextView) s.view("unitScore")).getText().toString());
        assertTrue(s.texts().contains("环境很好，医生专业"));
    }

    @Test
    public void loadingMoreReviewsReachesTheThirdPage() throws Exception {
        JsonObject review = Screen.backend().store.find("unitEvals", "id", "e1");
        // 44 copies of review e1 with distinct ids and times, giving h1 45 reviews in all.
        for (int i = 0; i < 44; i++) {
            JsonObject e = review.deepCopy();
            e.addProperty("id", "more" + i);
            e.addProperty("applyTime", String.format("2024-04-01 10:%02d:00", i));
            Screen.backend().store.insert("unitEvals", e);
        }
        loginAs("u1", "13800000001");
        Screen s = Screen.start(HospitalEvalActivity.class, new Intent().putExtra("data", "h1"));
        // Each pull-up asks for the next page; two pulls reach the third page.
        KnowledgeTest.pullUp(s.view("swipe_container"));
        s.settle();
        KnowledgeTest.pullUp(s.view("swipe_container"));
        eventually(s, () -> assertEquals("共45条评论", ((TextView) s.view("num")).getText().toString()));
    }

    @Test
    public void aReviewNeedsFiveTo140Characters() {
        loginAs("u1", "13800000001");
        Screen w = Screen.start(MidwiferyActivity.class, new Intent().putExtra("cert_id", "h2"));
        w.tap("btn_submit");
        assertEquals("请输入大于5小于140字的评价", Screen.toast());
        // Refused with a different message than an empty field, even though it is seven characters
        // long counting the spaces. h2 keeps only its two existing reviews.
        w.type("edit_text", "好 好 好 好").tap("btn_submit");
        assertEquals("最少5个字，最多140字，请重新输入", Screen.toast());
        assertEquals(2, Screen.backend().store.where("unitEvals", "unit", "h2").size());
        assertTrue(w.activity() instanceof MidwiferyActivity);
    }

    @Test
    public void askAQuestionAndAnswerIt() {
        Screen s = hospitalTab();
        tapUnit(s, 0);
        s.tap("ly_wendajia");
        assertTrue(s.activity() instanceof ListTalkingByUnitActivity);
        eventually(s, () -> assertTrue(s.texts().contains("顺产需要提前几天住院？")));

        s.tap("tv_4");
        // Sending with an empty field adds nothing, so the store still holds its two questions.
        assertEquals(2, Screen.backend().store.table("unitTalks").size());
        s.type("keyWord", "可以带家属陪产吗？").tap("tv_4");
        eventually(s, () -> assertEquals("感谢您的提问", Screen.toast()));
        // After asking, the unit's list shows two questions.
        eventually(s, () -> assertEquals(2, ((ListView) s.view("list_view")).getAdapter().getCount()));

        s.tapItem("list_view", 0);
        assertTrue(s.activity() instanceof ListTalkingByUnitDealiActivity);
        eventually(s, () -> assertTrue(s.texts().contains("可以带家属陪产吗？")));
        s.type("keyWord", "可以，一位家属").tap("tv_4");
        eventually(s, () -> assertEquals("感谢您的回答", Screen.toast()));
        eventually(s, () -> assertTrue(s.texts().contains("可以，一位家属")));

        s.back();
        // Back on the question list, the answered question now reports one reply.
        eventually(s, () -> assertTrue(s.texts().contains("全部1条回复")));
        assertTrue(s.texts().contains("可以，一位家属"));
    }
}
