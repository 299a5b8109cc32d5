/*
 * Drives the community screens end to end. Each test logs in as u1 and reaches the Circle tab
 * through circleTab. It then acts through Screen and checks two things: the widgets on screen and
 * the rows in Screen.backend().store. Every helper acts on a view and then calls settle, so the
 * next assertion reads a screen that has caught up. On the Circle tab, list counts are written as
 * 1 + n: the list reports one header row ahead of its n data rows, so data positions there start
 * at 1.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.vo.CircleTopicVO;
import com.garvizo.vo.CircleVO;
import com.garvizo.vo.SameBirthdayList;
import com.garvizo.vo.ZybCircleVO;
import com.garvizo.zyb.activity.BBSMeActivity;
import com.garvizo.zyb.activity.CityNameActivity;
import com.garvizo.zyb.activity.InvitationActivity;
import com.garvizo.zyb.activity.QuanziActivity;
import com.garvizo.zyb.activity.QuanziCategoryActivity;
import com.garvizo.zyb.activity.RecommendUserListActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.junit.Test;


/** Community: the Circle tab, circles, follows, users and same-birthday babies. */
public class CircleTest extends AppTest {

    /** Presses a tab or radio button as a finger does (the Circle tab only follows pressed buttons). */
    static Screen press(Screen s, String id) {
        View v = s.view(id);
        // The pressed state lasts only for the click and is cleared straight after. That way the
        // button is never left held down, and the next press starts from the same state.
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        return s.settle();
    }

    /** The Circle tab, for u1: it opens on the feed. */
    static Screen circleTab() {
        // Login comes before the activity starts, so the screen opens with u1 already logged in.
        loginAs("u1", "13800000001");
        return press(Screen.start(MainActivity.class), "tab_family");
    }

    /** Taps the view idName in the row of a RecyclerView (laid out by the screen). */
    private static Screen tapInRow(Screen s, RecyclerView list, int position, String idName) {
        // findViewHolderForAdapterPosition finds only rows that are laid out, so position must be
        // a row the screen has drawn. The view id is looked up at run time from its resource name
        // in the activity's package.
        list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(s.activity().getResources().getIdentifier(idName, "id", s.activity().getPackageName())).performClick();
        return s.settle();
    }

    /** Taps the view idName in the row of a list, as the list draws it. */
    static Screen tapInRow(Screen s, ListView list, int position, String idName) {
        // getView with a null convertView builds a fresh row for position, so the row need not be
        // on screen. The click reaches whatever listener the adapter set on that view while
        // building it.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(s.activity().getResources().getIdentifier(idName, "id", s.activity().getPackageName())).performClick();
        return s.settle();
    }

    private static String content(ListView list, int position) {
        // The cast means position must name a post row. In the tab's lists the header sits at 0,
        // so posts start at 1.
        return ((CircleTopicVO) list.getItemAtPosition(position)).content;
    }

    private static String text(Screen s, String id) {
        return ((TextView) s.view(id)).getText().toString();
    }

    @Test
    public void theTabShowsTheFeedMyCirclesAndThePostsOfMyCity() {
        // u1 follows one circle and no users, and the stored city holds two posts. The steps below
        // walk the three radio tabs in turn.
        Screen s = circleTab();
        ListView feed = s.view("list_dongtai");
        assertEquals("the header and every post", 1 + 3, feed.getCount());
        assertEquals("第一次来圈子报到，预产期在九月", content(feed, 1));
        // The expected strings hold \n between neighbouring texts as texts() reports them. So a
        // name next to its post count shows they sit in one row.
        assertTrue("u2 posts and u1 follows nobody", s.texts().contains("推荐关注") && s.texts().contains("陈航\n帖子 2"));

        press(s, "rb_bbs_quanzi");
        ListView circles = s.view("list_view");
        assertEquals(1 + 1, circles.getCount());
        assertEquals("孕期交流", ((ZybCircleVO) circles.getItemAtPosition(1)).name);
        // The circles u1 does not follow appear as plain text, one per line, apart from the
        // followed list.
        assertTrue("the circles u1 does not follow", s.texts().contains("辣妈育儿\n早教乐园\n海口宝妈"));

        press(s, "rb_bbs_tongcheng");
        assertEquals("海口市", text(s, "tv_tongcheng_city"));
        ListView city = s.view("list_dongtai");
        assertEquals(2, city.getCount());

        s.tap("ly_tongcheng_city");
        assertTrue(s.activity() instanceof CityNameActivity);
        // Only the part from the first city onward is compared. The letter headers sit between
        // cities in alphabetical groups.
        assertEquals("儋州市\nH\n海口市\nQ\n琼海市\nS\n三亚市", s.texts().substring(s.texts().indexOf("儋州市")).trim());
        s.tapItem("city_list_view", 3);
        assertTrue(s.activity() instanceof MainActivity);
        assertEquals("三亚市", text(s, "tv_tongcheng_city"));
        // city is the ListView fetched before the city changed. A count of 1 here shows the same
        // list was refilled in place, not replaced by a new view.
        assertEquals(1, city.getCount());
        assertEquals("宝宝六个月了，开始添加辅食，分享一下我的辅食清单", content(city, 0));
    }

    @Test
    public void aCircleOpensWithItsPostsAndIsUnfollowedAndFollowedAgain() {
        Screen s = press(circleTab(), "rb_bbs_quanzi");
        s.tapItem("list_view", 1);
        assertTrue(s.activity() instanceof QuanziActivity);
        assertEquals("孕期交流", text(s, "tv_quanzi_name"));
        assertEquals("总关注：2", text(s, "tv_quanzi_today_guanzu"));
        ListView posts = s.view("list_view");
        assertEquals(2, posts.getCount());
        assertEquals("第一次来圈子报到，预产期在九月", content(posts, 0));
        // Switches the circle's posts to the hot order on the same ListView, so posts is read
        // again without fetching it anew.
        press(s, "top");
        assertEquals("hot first: liked and answered", "孕28周了，晚上总是睡不好，大家有什么好办法吗？", content(posts, 0));
        // Opening a post and coming back must not reset the order chosen before.
        s.tapItem("list_view", 0).back();
        assertEquals("still hot first after a post", "孕28周了，晚上总是睡不好，大家有什么好办法吗？", content(posts, 0));

        s.tap("tv_quanzi_quxiao");
        assertEquals("关注", text(s, "tv_quanzi_quxiao"));
        // Unfollowing removes the follow row from the store instead of marking it.
        assertNull(Screen.backend().store.find("circleFollows", "id", "cf1"));
        s.tap("tv_quanzi_quxiao");
        assertEquals("已关注", text(s, "tv_quanzi_quxiao"));
        // Following again writes a new follow row. It is found by userid because the test does not
        // know the new row's id.
        assertEquals("c1", Screen.backend().store.where("circleFollows", "userid", "u1").get(0).get("circle").getAsString());

        s.tap("tv_quanzi_quxiao").back();
        // Back leads to the tab's circle list, which is read again. With u1's only followed circle
        // gone, just the header row remains.
        assertEquals("u1's last circle unfollowed: only the header", 1, ((ListView) s.view("list_view")).getCount());
    }

    @Test
    public void aCircleOpenedFromAPostsNameShowsItsFollowState() {
        Screen s = circleTab();
        // Row 2 is the second post, since row 0 is the header. Its circle name opens a circle u1
        // does not follow, so the button starts on 关注.
        tapInRow(s, (ListView) s.view("list_dongtai"), 2, "circle_name");
        assertTrue(s.activity() instanceof QuanziActivity);
        assertEquals("辣妈育儿", text(s, "tv_quanzi_name"));
        assertEquals("总帖子：1", text(s, "tv_quanzi_today_tieshu"));
        assertEquals("关注", text(s, "tv_quanzi_quxiao"));
        s.tap("tv_quanzi_quxiao");
        assertEquals("已关注", text(s, "tv_quanzi_quxiao"));
        assertTrue(Screen.backend().store.where("circleFollows", "userid", "u1").stream()
                .anyMatch(f -> "c2".equals(f.get("circle").getAsString())));
        // The circle's one post, matching 总帖子：1; this list has no header row.
        assertEquals(1, ((ListView) s.view("list_view")).getCount());
    }

    @Test
    public void aRecommendedUserIsFollowedListedUnfollowedAndTheirPageShowsTheirPosts() {
        Screen s = circleTab();
        RecyclerView recommended = s.view("recycler_view");
        tapInRow(s, recommended, 0, "remand");
        // follow is fetched once, yet later checks see its status change. The store hands out its
        // live row objects, so each tap's update is visible through the same reference.
        JsonObject follow = Screen.backend().store.find("attentionUsers", "userid", "u1");
        assertEquals("u2", follow.get("attentionUser").getAsString());
        assertEquals("1", follow.get("status").getAsString());

        Screen mine = Screen.start(RecommendUserListActivity.class);
        RecyclerView followed = mine.view("recycler_view");
        assertEquals(1, followed.getAdapter().getItemCount());
        assertTrue(mine.texts().contains("陈航"));
        tapInRow(mine, followed, 0, "remand");
        // Unfollowing from the followed-users list sets status to 9 instead of deleting the row.
        // That is why the row can be followed again below.
        assertEquals("9", follow.get("status").getAsString());
        assertEquals("the row stays, to follow again", 1, followed.getAdapter().getItemCount());
        tapInRow(mine, followed, 0, "remand");
        assertEquals("1", follow.get("status").getAsString());

        ListView feed = s.view("list_dongtai");
        // The first screen s is still open and is used again. Row 2 of its feed is a post by u2,
        // and its avatar opens that user's page.
        tapInRow(s, feed, 2, "user_icon");
        assertTrue(s.activity() instanceof BBSMeActivity);
        assertTrue(s.texts().contains("个人主页\n陈航"));
        ListView posts = s.view("list_dongtai");
        // The page's list also has one header row ahead of u2's two posts.
        assertEquals("the header and u2's two posts", 1 + 2, posts.getCount());
    }

    @Test
    public void babiesBornOnMyBabysBirthdayAreListedFilteredByRegionAndOneIsInvited() {
        // more_tv on the Circle tab opens the babies sharing the birthday of u1's baby.
        Screen s = circleTab().tap("more_tv");
        assertTrue(s.activity() instanceof InvitationActivity);
        ListView babies = s.view("list_view");
        assertEquals(2, babies.getCount());
        SameBirthdayList far = (SameBirthdayList) babies.getItemAtPosition(1);
        assertEquals("王一诺", far.babyName);

        // Inviting writes one msgs row for u1 with the other mother's mobile and type 1. It also
        // sets invite on the SameBirthdayList item itself, which far still points to.
        tapInRow(s, babies, 1, "remand");
        JsonObject sms = Screen.backend().store.find("msgs", "userid", "u1");
        assertEquals("the other mother's mobile", "13900000004", sms.get("mobile").getAsString());
        assertEquals("1", sms.get("type").getAsString());
        assertTrue(far.invite);

        s.tap("hospital_item_layout");
        ListView regions = s.view("dialog_list_view");
        // The dialog lists only the regions that appear among that day's births, so two entries
        // for these babies.
        assertEquals("the regions of that day's births", 2, regions.getCount());
        s.tapItem("dialog_list_view", 1);
        assertEquals("儋州市", text(s, "hospital_item_layout"));
        assertEquals(1, ((ListView) s.view("list_view")).getCount());
        // After filtering, the one remaining item still has invite set, so the flag survives the
        // list being rebuilt for the region.
        assertTrue("the invitation is remembered", ((SameBirthdayList) ((ListView) s.view("list_view")).getItemAtPosition(0)).invite);

        s.tap("birth_item_layout").date(java.time.LocalDate.of(2020, 1, 1));
        // A day with no births hides the list instead of showing it empty.
        assertEquals("no babies that day", View.GONE, s.view("list_view").getVisibility());
    }

    @Test
    public void theCategoryScreensFollowAndUnfollowCircles() throws Exception {
        Screen s = press(circleTab(), "rb_bbs_quanzi").tap("ly_quanzi");
        assertTrue(s.texts().contains("孕期\n育儿\n同城"));
        ListView first = s.view("list_view");
        assertEquals("孕期交流", ((ZybCircleVO) first.getItemAtPosition(0)).name);
        // The first category's first circle is one u1 follows. Tapping its follow image unfollows
        // it: no follow rows are left for u1, and the item's attention turns to "0" in place.
        tapInRow(s, first, 0, "recommend_img");
        assertEquals("unfollowed from the list", 0, Screen.backend().store.where("circleFollows", "userid", "u1").size());
        assertEquals("0", ((ZybCircleVO) first.getItemAtPosition(0)).attention);

        // QuanziCategoryActivity is started directly with the circle data in its "data" extra. So
        // the data is fetched the same way the app fetches it.
        CircleVO all = circles("u1");
        Screen c = Screen.start(QuanziCategoryActivity.class, new Intent().putExtra("data", all));
        c.tapItem("left_listview", 1);
        ListView grid = c.view("expandableListView");
        assertEquals("the 育儿 circles", 2, grid.getCount());
        // The row is built by the adapter and never drawn. Checking its box runs the change
        // listener the adapter set, and that listener follows the circle.
        View row = grid.getAdapter().getView(0, null, grid);
        ((CheckBox) row.findViewById(R.id.img_right_guanzu)).setChecked(true);
        c.settle();
        assertEquals("关注成功", Screen.toast());
        assertTrue(Screen.backend().store.where("circleFollows", "userid", "u1").stream()
                .anyMatch(f -> "c2".equals(f.get("circle").getAsString())));
    }

    /** The circles as the stand-in answers listZybCircle for a user (QuanziCategoryActivity is handed one). */
    private static CircleVO circles(String userid) throws Exception {
        // setDoOutput makes this a POST with a JSON body asking for the first page of up to 100
        // circles for userid.
        java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(
                HelperApplication.serverUrl() + "zyb/circle/listZybCircle").openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json");
        con.getOutputStream().write(("{\"userid\":\"" + userid + "\",\"first\":1,\"size\":100}").getBytes("UTF-8"));
        String body = new String(con.getInputStream().readAllBytes(), "UTF-8");
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // The body is first read as a JsonObject so that only its data member is mapped onto
        // CircleVO. Dates in it are parsed in the yyyy-MM-dd HH:mm:ss form.
        return gson.fromJson(gson.fromJson(body, JsonObject.class).get("data"), CircleVO.class);
    }

    @Test
    public void theKeyboardsSearchKeySearchesPostsAndCircles() {
        Screen s = circleTab();
        TextView search = s.view("keyWord");
        search.setText("辅食");
        // The keyboard's search action filters the feed to the one matching post, plus the header.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        s.settle();
        assertEquals(1 + 1, ((ListView) s.view("list_dongtai")).getCount());

        press(s, "rb_bbs_quanzi");
        // Fetched again after switching tabs, so the query goes to the keyWord field the circles
        // view now shows.
        search = s.view("keyWord");
        search.setText("宝妈");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        s.settle();
        ListView circles = s.view("list_view");
        assertEquals(1 + 1, circles.getCount());
        assertEquals("海口宝妈", ((ZybCircleVO) circles.getItemAtPosition(1)).name);
    }

    @Test
    public void aWordNoPostHasIsNotFoundAndACityWithoutPostsSaysSo() {
        Screen s = circleTab();
        TextView search = s.view("keyWord");
        search.setText("辅食");
        // Enter is sent as a key down and a key up, so the field's key handling runs instead of an
        // editor action.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        s.settle();
        ListView feed = s.view("list_dongtai");
        assertEquals(1 + 1, feed.getCount());

        search.setText("双胞胎");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        s.settle();
        assertEquals("没有搜到相应的帖子", Screen.toast());
        // A word with no match shows a toast and keeps the previous results, still one post plus
        // the header.
        assertEquals("the last results stay", 1 + 1, feed.getCount());

        // City index 2 has no posts. The list empties to 0 rows with a toast, and no header is
        // counted here.
        press(s, "rb_bbs_tongcheng").tap("ly_tongcheng_city").tapItem("city_list_view", 2);
        assertEquals("琼海市", text(s, "tv_tongcheng_city"));
        assertEquals("该地区没好友动态", Screen.toast());
        assertEquals(0, ((ListView) s.view("list_dongtai")).getCount());
    }
}
