/*
 * Drives the knowledge screens under Robolectric against the test backend, checking both what each
 * list shows and what lands in the backend store. Most tests start from knowledge(), which logs in
 * as u1 and opens the knowledge page. From there they tap through to the web view, category,
 * search or course screens and read views by their id names. Several tests edit or read the store
 * mid-run (view counters, deleted articles, inserted categories, saved votes), so the order of
 * taps and store edits within each test matters.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.vo.CmnTopic;
import com.garvizo.vo.CmnType;
import com.garvizo.vo.Topic;
import com.garvizo.zyb.activity.BabyGrowUpActivity;
import com.garvizo.zyb.activity.CanTopicActivity;
import com.garvizo.zyb.activity.FindInfoDetailActivity;
import com.garvizo.zyb.activity.KnowledgeCanActivity;
import com.garvizo.zyb.activity.KnowledgeMoreActivity;
import com.garvizo.zyb.activity.KnowledgeMoreTypeTopicActivity;
import com.garvizo.zyb.activity.WebViewActivity;
import com.garvizo.zyb.fragment.ListInfoByTypeFragment;
import com.google.gson.JsonObject;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;


/** Knowledge: today's knowledge, the topic categories, the "can I ...?" search and the video courses. */
public class KnowledgeTest extends AppTest {

    /** The knowledge page of the growth screen, for u1. */
    private static Screen knowledge() {
        // Logging in before the activity starts means the growth screen opens as u1.
        loginAs("u1", "13800000001");
        return Screen.start(BabyGrowUpActivity.class).tap("zhishi_btn");
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole body at the URL as UTF-8 text; try-with-resources closes the stream even
        // if reading throws.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static int views(String topicId) {
        // Reads one topic's view counter straight from the cmnTopics rows, looked up by the id
        // column.
        return Screen.backend().store.find("cmnTopics", "id", topicId).get("view").getAsInt();
    }

    @Test
    public void todaysTopicsAndARandomArticleOpenInTheWebView() throws Exception {
        Screen s = knowledge();
        RecyclerView strip = s.view("zhuan_ti_recycler_view");
        // The horizontal strip holds three items from the seeded data.
        assertEquals(3, strip.getAdapter().getItemCount());
        ListView list = s.view("list_view");
        // A ListView count includes header rows, so one header plus five articles gives six.
        assertEquals("the header and every article, in random order", 1 + 5, list.getCount());

        // Position 1 is the first article because position 0 is the header.
        Topic topic = (Topic) list.getItemAtPosition(1);
        // The topic id is the last path segment of its URL; a URL ending in /abc gives abc, which
        // keys the counter read before and after opening.
        String id = topic.url.substring(topic.url.lastIndexOf('/') + 1);
        int before = views(id);
        s.tapItem("list_view", 1);
        assertTrue(s.activity() instanceof WebViewActivity);
        assertEquals(topic.title, ((TextView) s.view("tv_title")).getText().toString());
        // Robolectric's shadow records the last URL the WebView was asked to load, so it can be
        // checked without rendering anything.
        String url = shadowOf((WebView) s.view("webView")).getLastLoadedUrl();
        assertEquals(topic.url, url);
        // The article is served by the test backend, so fetching it for real shows the page exists
        // and carries the same title.
        assertTrue(url.startsWith(Screen.backend().url()));
        assertTrue(fetch(url).contains(topic.title));
        // Opening the article must raise the stored counter by exactly one.
        assertEquals(before + 1, views(id));
    }

    @Test
    public void aCategoryListsItsArticlesNewestFirstAndAnEmptyOneSaysSo() {
        Screen s = knowledge().tap("tv_growth_chakan_zhuanti");
        assertTrue(s.activity() instanceof KnowledgeMoreActivity);
        // texts() is matched against one category row as its joined lines: name, summary and view
        // count.
        assertTrue(s.texts().contains("孕期营养\n孕早、中、晚期各该怎么吃，哪些要少吃\n128人看过"));

        s.tapItem("list_view", 0);
        assertTrue(s.activity() instanceof KnowledgeMoreTypeTopicActivity);
        assertEquals("孕期营养", ((TextView) s.view("tv_title")).getText().toString());
        ListView list = s.view("list_view");
        // The category has two articles, and the newest one comes first.
        assertEquals(2, list.getCount());
        assertEquals("孕期能喝咖啡吗", ((CmnTopic) list.getItemAtPosition(0)).title);
        s.tapItem("list_view", 1);
        assertTrue(s.activity() instanceof WebViewActivity);
        assertEquals("孕早期要补充叶酸吗", ((TextView) s.view("tv_title")).getText().toString());
        // The web view is told through this extra that it was opened from the knowledge lists.
        assertTrue(s.activity().getIntent().getBooleanExtra("isFromKnowledge", false));

        // Going back twice returns to the category list; the category's articles are deleted from
        // the store before the category is opened, so its fetch finds none.
        s.back().back();
        Screen.backend().store.delete("cmnTopics", "type", "t3");
        s.tapItem("list_view", 2);
        assertEquals("早教启蒙", ((TextView) s.view("tv_title")).getText().toString());
        // An empty list and the toast are both expected for a category with no articles.
        assertEquals(0, ((ListView) s.view("list_view")).getCount());
        assertEquals("该栏目下暂无文章", Screen.toast());
    }

    @Test
    public void aSecondPageOfCategoriesIsNotRepeatedAfterOpeningOne() throws Exception {
        // The seeded category t1 is copied 22 times with new ids and names, giving more rows than
        // fit on one page.
        JsonObject first = Screen.backend().store.find("cmnTypes", "id", "t1");
        for (int i = 0; i < 22; i++) {
            JsonObject t = first.deepCopy();
            t.addProperty("id", "more" + i);
            t.addProperty("name", "专题" + i);
            Screen.backend().store.insert("cmnTypes", t);
        }
        Screen s = knowledge().tap("tv_growth_chakan_zhuanti");
        ListView list = s.view("list_view");
        // The first page holds 20 categories.
        assertEquals(20, list.getCount());
        pullUp(s.view("swipe_container"));
        // later(1000) gives the load-more fetch time to deliver its page before the count is read;
        // the second page brings the total to 25.
        s.later(1000);
        assertEquals(25, list.getCount());

        // Opening a category and coming back must not load the first page again on top of the rows
        // already shown.
        s.tapItem("list_view", 0).back();
        list = s.view("list_view");
        Set<String> shown = new HashSet<>();
        // Ids are gathered in a set, so any category listed twice makes the set smaller than the
        // list.
        for (int i = 0; i < list.getCount(); i++) {
            shown.add(((CmnType) list.getItemAtPosition(i)).getId());
        }
        assertEquals("each category once", list.getCount(), shown.size());
    }

    /** Pulls the list past its bottom: the load-more the pull asks for. */
    static void pullUp(SpringView spring) throws Exception {
        // The listener is a private SpringView field, so reflection reads it and calls onLoadmore
        // directly, skipping the touch gesture; a rename of that field in the library breaks this
        // helper.
        java.lang.reflect.Field listener = SpringView.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SpringView.OnFreshListener) listener.get(spring)).onLoadmore();
    }

    @Test
    public void canIAnswersAreFoundByAWordAndByTheirGroup() {
        Screen s = knowledge().tap("eat_layout");
        assertTrue(s.activity() instanceof KnowledgeCanActivity);
        GridView groups = s.view("gridView");
        // The grid shows two groups.
        assertEquals("the food groups", 2, groups.getCount());

        s.type("et_input", "榴莲").tap("tv_search");
        assertTrue(s.activity() instanceof CanTopicActivity);
        // A word search opens the result screen under a fixed title.
        assertEquals("搜索", ((TextView) s.view("tv_title")).getText().toString());
        ListView found = s.view("left_listview");
        // The result list's first row is the search box, so one answer gives a count of two.
        assertEquals("the search box and one answer", 2, found.getCount());
        assertEquals("孕妇能吃榴莲吗", ((com.garvizo.vo.CanTopic) found.getItemAtPosition(1)).getName());

        s.back().type("et_input", "火锅").tap("tv_search");
        // A word with no match leaves only the search-box row.
        assertEquals("nothing found: the search box only", 1, ((ListView) s.view("left_listview")).getCount());

        s.back();
        // The grid adapter builds the first group cell off-screen, and the click goes to the
        // cell's inner layout.
        View fruit = groups.getAdapter().getView(0, null, groups);
        fruit.findViewById(R.id.RelativeLayout_Item).performClick();
        // settle lets the started activity come up before its title is read.
        s.settle();
        assertEquals("水果", ((TextView) s.view("tv_title")).getText().toString());
        // The search-box row plus the group's two answers.
        assertEquals(1 + 2, ((ListView) s.view("left_listview")).getCount());
    }

    @Test
    public void aVideoCourseIsRatedOnceAndTheVoteIsKept() {
        loginAs("u1", "13800000001");
        // Unlike the other tests, this one starts from the main screen and reaches the course list
        // through the growth tab.
        Screen s = Screen.start(MainActivity.class);
        View tab = s.view("tab_growth");
        tab.setPressed(true);
        tab.performClick();
        s.settle();
        ViewPager pager = s.view("viewpager");
        assertEquals("孕期课程", pager.getAdapter().getPageTitle(0).toString());
        // The pager's page 0 is the course fragment, and its view holds the course list.
        ListInfoByTypeFragment first = (ListInfoByTypeFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView courses = first.getView().findViewById(R.id.my_list);
        assertEquals("the courses of the first kind", 2, courses.getAdapter().getItemCount());
        openCourse(s, courses, 0);
        assertTrue(s.activity() instanceof FindInfoDetailActivity);
        assertTrue(s.texts().contains("孕期营养怎么吃"));
        // The useful button shows its stored count in its label.
        assertEquals("有用（12）", ((TextView) s.view("btn_1")).getText().toString());

        // A single tap gives the toast, raises the count by one, turns off both buttons and saves
        // an eval of 1 for v1.
        s.tap("btn_1");
        assertEquals("感谢您的点评", Screen.toast());
        assertEquals("有用（13）", ((TextView) s.view("btn_1")).getText().toString());
        assertFalse(s.view("btn_1").isClickable());
        assertFalse("one vote only", s.view("btn_2").isClickable());
        assertEquals("1", Screen.backend().store.find("videoEvals", "videoId", "v1").get("eval").getAsString());

        s.back();
        // Reopening the same course reads the saved vote back: the count stays at 13 and voting
        // stays off.
        openCourse(s, courses, 0);
        assertEquals("有用（13）", ((TextView) s.view("btn_1")).getText().toString());
        assertFalse("the kept vote blocks another", s.view("btn_2").isClickable());
    }

    /** Taps a course row of the Discover tab's list. */
    @SuppressWarnings("unchecked")
    private static void openCourse(Screen s, RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        // Building and binding a holder by hand gives a row for any position without scrolling the
        // list.
        RecyclerView.ViewHolder row = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(row, position);
        // The click goes to the ly_2 part of the row, which opens the course.
        row.itemView.findViewById(R.id.ly_2).performClick();
        s.settle();
    }
}
