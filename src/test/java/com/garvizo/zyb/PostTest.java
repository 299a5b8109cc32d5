/*
 * Exercises the community post screens through Screen, which taps, types and waits after each step
 * until the app and the backend settle. Most tests open post p1 from the Circle tab feed, act on
 * it, then check both the views and the rows in the backend store (circleTopics, topicPraises,
 * circleFollows). Picking photos starts an ACTION_GET_CONTENT intent that Screen records in
 * outside; pickPhotos answers it with temp copies of seed pictures packed into one ClipData. The
 * expected numbers come from the seeded data: p1 at feed row 3 with two pictures, one reply and
 * one praise, and four circleTopics rows.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.vo.CircleTopicVO;
import com.garvizo.zyb.activity.BBSActivity;
import com.garvizo.zyb.activity.CircleCategoryListActivity;
import com.garvizo.zyb.activity.CreatePostActivity;
import com.garvizo.zyb.activity.HuifuBBSActivity;
import com.garvizo.zyb.activity.NotePictureActivity;
import com.garvizo.zyb.activity.PictureActivity;
import com.garvizo.zyb.activity.QuanziActivity;
import com.google.gson.JsonObject;
import com.like.LikeButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;


/** Community posts: a post with its replies, likes, replies, a new post, pictures full screen. */
public class PostTest extends AppTest {

    /** Post p1 (two pictures, one reply, one like), opened from the Circle tab's feed by u1. */
    private static Screen openP1() {
        Screen s = CircleTest.circleTab();
        ListView feed = s.view("list_dongtai");
        // Row 3 is expected to hold p1, and its content is checked before the tap so that a change
        // in feed order fails here and not later.
        assertEquals("孕28周了，晚上总是睡不好，大家有什么好办法吗？", ((CircleTopicVO) feed.getItemAtPosition(3)).content);
        // tapInRow clicks the dongtai_layout child inside row 3, not the row item itself.
        CircleTest.tapInRow(s, feed, 3, "dongtai_layout");
        assertTrue(s.activity() instanceof BBSActivity);
        return s;
    }

    /**
     * Throws an AssertionError from Screen.view when the id is not on screen.
     */
    private static String text(Screen s, String id) {
        return ((TextView) s.view(id)).getText().toString();
    }

    /**
     * Returns every praise row of the topic, including the seeded one, so p1 starts at 1.
     */
    private static List<JsonObject> praisesOf(String topic) {
        return Screen.backend().store.where("topicPraises", "topic", topic);
    }

    @Test
    public void aPostOpensWithItsTextPicturesAndReplies() {
        Screen s = openP1();
        assertEquals("陈航", text(s, "view_post_user_name"));
        assertEquals("孕28周了，晚上总是睡不好，大家有什么好办法吗？", text(s, "view_post_user_content"));
        assertEquals("孕期交流", text(s, "tv_post_laizi"));
        assertEquals("赞  1", text(s, "tv_bbs_zan_number"));
        assertEquals(2, ((ViewGroup) s.view("square_grid_view")).getChildCount());
        ListView replies = s.view("list_dongtai");
        // Position 0 of the replies list is the post itself and its one reply follows at position
        // 1, hence 1 + 1.
        assertEquals(1 + 1, replies.getCount());
        assertEquals("睡前泡泡脚，左侧卧会好一些", ((CircleTopicVO) replies.getItemAtPosition(1)).content);
        // Expects 11, which holds only if opening p1 in openP1 counted exactly one visit.
        assertEquals("the visit is counted", 11, Screen.backend().store.find("circleTopics", "id", "p1").get("view").getAsInt());
    }

    @Test
    public void aLikeIsStoredAndTakenBack() {
        Screen s = openP1();
        LikeButton like = s.view("tv_bbs_zan");
        assertFalse(like.isLiked());
        // One tap adds u1's praise row: the label goes from 1 to 2 and p1 then has two praise
        // rows.
        s.tap("tv_bbs_zan");
        assertEquals("赞  2", text(s, "tv_bbs_zan_number"));
        assertTrue(like.isLiked());
        assertEquals(2, praisesOf("p1").size());
        assertNotNull(Screen.backend().store.find("topicPraises", "user", "u1"));

        // A second tap deletes u1's row and brings the label back to 1.
        s.tap("tv_bbs_zan");
        assertEquals("赞  1", text(s, "tv_bbs_zan_number"));
        assertFalse(like.isLiked());
        assertNull(Screen.backend().store.find("topicPraises", "user", "u1"));
    }

    @Test
    public void aReplyShowsUnderThePostAndAnEmptyOneIsRefused() {
        Screen s = openP1().tap("ly_bbs");
        assertTrue(s.activity() instanceof HuifuBBSActivity);
        // Two spaces are refused like an empty reply, so the app trims before checking; the screen
        // stays open and p1 still has only its one reply.
        s.type("et_huifu", "  ").tap("navTopBtnRight");
        assertEquals("请输入回复内容", Screen.toast());
        assertTrue(s.activity() instanceof HuifuBBSActivity);
        assertEquals(1, Screen.backend().store.where("circleTopics", "pid", "p1").size());

        // A real reply closes the reply screen; the list then has the post plus two replies, with
        // the new one last at position 2 under the logged-in user's name.
        s.type("et_huifu", "试试孕妇枕，很管用").tap("navTopBtnRight");
        assertEquals("回复成功", Screen.toast());
        assertTrue(s.activity() instanceof BBSActivity);
        ListView replies = s.view("list_dongtai");
        assertEquals(1 + 2, replies.getCount());
        CircleTopicVO mine = (CircleTopicVO) replies.getItemAtPosition(2);
        assertEquals("试试孕妇枕，很管用", mine.content);
        assertEquals("林晓", mine.userName);
    }

    @Test
    public void aReplyToAReplyNamesTheUserAnswered() {
        // Logs in as u2 so that the reply answers another user's reply; the feed is reached
        // through tab_family.
        loginAs("u2", "13800000002");
        Screen s = CircleTest.press(Screen.start(MainActivity.class), "tab_family");
        CircleTest.tapInRow(s, (ListView) s.view("list_dongtai"), 3, "dongtai_layout");
        ListView replies = s.view("list_dongtai");
        // Tapping the comment text of reply row 1 opens the reply screen with a hint naming that
        // reply's author.
        CircleTest.tapInRow(s, replies, 1, "view_post_comment_text");
        assertEquals("回复林晓：", ((TextView) s.view("et_huifu")).getHint().toString());
        s.type("et_huifu", "谢谢，今晚试试").tap("navTopBtnRight");
        assertTrue(s.activity() instanceof BBSActivity);
        assertEquals(1 + 2, replies.getCount());
        // Building row 2 from the adapter shows what the list would display: the "reply to" prefix
        // followed by the text.
        View row = replies.getAdapter().getView(2, null, replies);
        assertEquals("回复林晓：谢谢，今晚试试", ((TextView) row.findViewById(R.id.view_post_user_content)).getText().toString());
        // The prefix exists only on screen: the stored content is the bare text, pid is p1 and
        // ruser is u1, the author of the answered reply.
        JsonObject stored = Screen.backend().store.find("circleTopics", "content", "谢谢，今晚试试");
        assertEquals("p1", stored.get("pid").getAsString());
        assertEquals("u1", stored.get("ruser").getAsString());
    }

    @Test
    public void theFeedsHeartLikesAndTakesBackToo() {
        Screen s = CircleTest.circleTab();
        ListView feed = s.view("list_dongtai");
        // The heart updates the praise and praiseId fields of this same item object, so the
        // reference is read again after each tap.
        CircleTopicVO p1 = (CircleTopicVO) feed.getItemAtPosition(3);
        // First tap: praise goes from 1 to 2 and praiseId is set; the second tap reverses both and
        // deletes the row.
        CircleTest.tapInRow(s, feed, 3, "love");
        assertEquals(2, p1.praise);
        assertNotNull(p1.praiseId);
        assertEquals(2, praisesOf("p1").size());
        CircleTest.tapInRow(s, feed, 3, "love");
        assertEquals(1, p1.praise);
        assertNull(p1.praiseId);
        assertEquals(1, praisesOf("p1").size());
    }

    @Test
    public void aPostsPicturesOpenFullScreen() {
        Screen s = openP1();
        ((ViewGroup) s.view("square_grid_view")).getChildAt(1).performClick();
        s.settle();
        assertTrue(s.activity() instanceof PictureActivity);
        ViewPager pager = s.view("tongcheng_viewpager");
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("the tapped picture", 1, pager.getCurrentItem());
    }

    private static void pickTwoPhotos(Screen s) throws Exception {
        pickPhotos(s, "p1a", "p1b");
        // The grid adds one add tile after the photos, so two photos give a count of 3.
        assertEquals("two photos and the add tile", 3, s.<GridView>view("wall_create_grid").getAdapter().getCount());
    }

    /** Picks the named seed pictures in the platform picker the Matisse stand-in opens. */
    private static void pickPhotos(Screen s, String... names) throws Exception {
        // Before any pick, position 0 is the add tile, and its first child takes the click.
        GridView grid = s.view("wall_create_grid");
        ViewGroup add = (ViewGroup) grid.getAdapter().getView(0, null, grid);
        add.getChildAt(0).performClick();
        s.settle();
        // The picker belongs to another app, so Screen records its intent instead of starting it;
        // the last recorded intent must be the picker.
        assertEquals(Intent.ACTION_GET_CONTENT, s.outside.get(s.outside.size() - 1).getAction());
        ClipData clip = null;
        // Each name becomes its own temp copy, so the app gets a distinct file URI per photo; the
        // first builds the ClipData and later ones are added to it.
        for (String name : names) {
            File f = File.createTempFile("photo", ".png");
            Files.copy(CertIdentityTest.seedFile("circle/" + name + ".png").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (clip == null) {
                clip = ClipData.newRawUri("photos", Uri.fromFile(f));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(f)));
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // answer delivers the result to the activity that opened the picker, as the picker app
        // would.
        s.answer(Activity.RESULT_OK, picked);
    }

    @Test
    public void aPickedPhotoIsPreviewedFullScreenAndCanBeLeftOut() throws Exception {
        Screen s = CircleTest.circleTab().tap("home");
        pickTwoPhotos(s);
        GridView grid = s.view("wall_create_grid");
        // Tapping a photo opens a choice dialog: item 1 previews it full screen, item 0 removes
        // it, as the second half shows.
        s.tapItem("wall_create_grid", 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        s.settle();
        assertTrue(s.activity() instanceof NotePictureActivity);
        assertNotNull(((ImageView) s.view("picture_touchImageView")).getDrawable());
        // Tapping the full screen image closes the preview and returns to the post editor.
        s.tap("picture_touchImageView");
        assertTrue(s.activity() instanceof CreatePostActivity);

        s.tapItem("wall_create_grid", 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        s.settle();
        assertEquals("one photo and the add tile", 2, grid.getAdapter().getCount());
    }

    @Test
    public void aPhotoLeftOutOfNineBringsBackTheAddTile() throws Exception {
        Screen s = CircleTest.circleTab().tap("home");
        // Nine copies of the same seed picture, each in a separate temp file.
        pickPhotos(s, java.util.Collections.nCopies(9, "p1a").toArray(new String[0]));
        GridView grid = s.view("wall_create_grid");
        // With nine photos there is no add tile, so the count is exactly 9.
        assertEquals("nine photos, no add tile", 9, grid.getAdapter().getCount());

        s.tapItem("wall_create_grid", 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        s.settle();
        // Removing one leaves 8 photos plus the returned add tile, 9 again; the add tile at
        // position 8 is a String, not a photo entry.
        assertEquals("eight photos and the add tile", 9, grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getItem(8) instanceof String);
    }

    @Test
    public void aNewPostWithTwoPhotosAppearsInTheChosenCircle() throws Exception {
        // rb_bbs_quanzi shows the circle list; row 1 opens a circle whose btn_home starts a new
        // post.
        Screen s = CircleTest.press(CircleTest.circleTab(), "rb_bbs_quanzi");
        s.tapItem("list_view", 1);
        assertTrue(s.activity() instanceof QuanziActivity);
        s.tap("btn_home");
        assertTrue(s.activity() instanceof CreatePostActivity);
        // Choosing group 0 of the expandable list sets the circle label.
        s.tap("tv_bbs_xuanze_quanzi").tapItem("expandableListView", 0);
        assertEquals("孕期交流", text(s, "tv_bbs_xuanze_quanzi"));
        s.type("wall_create_et", "今天产检一切正常");
        pickTwoPhotos(s);
        s.tap("navTopBtnRight");
        // The upload can outlast one settle, so this polls up to 100 times, 50 ms each (about 5
        // seconds), until the editor closes.
        for (int i = 0; i < 100 && s.activity() instanceof CreatePostActivity; i++) {
            Thread.sleep(50);
            s.settle();
        }

        assertTrue(s.activity() instanceof QuanziActivity);
        assertEquals("发布成功", Screen.toast());
        ListView posts = s.view("list_view");
        CircleTopicVO post = (CircleTopicVO) posts.getItemAtPosition(0);
        assertEquals("今天产检一切正常", post.content);
        assertEquals(2, post.pics.size());
        for (int i = 0; i < 2; i++) {
            String url = post.pics.get(i).getUrl();
            // Each picture URL must lie under the backend's files/ path and serve non-empty bytes,
            // which shows the upload reached the server.
            assertTrue(url, url.startsWith(Screen.backend().url() + "files/"));
            try (InputStream in = new URL(url).openStream()) {
                assertTrue("the uploaded photo is served", in.readAllBytes().length > 0);
            }
        }
        // The stored post belongs to c1, the circle chosen from the list.
        assertEquals("c1", Screen.backend().store.find("circleTopics", "content", "今天产检一切正常").get("zybCircle").getAsString());
    }

    @Test
    public void aPostWithoutACircleOrTextIsRefusedAndNoFollowedCircleSendsToTheCircleList() {
        Screen s = CircleTest.circleTab().tap("home");
        assertTrue(s.activity() instanceof CreatePostActivity);
        // With no circle chosen the post is refused first, even though it has text.
        s.type("wall_create_et", "有人一起产检吗").tap("navTopBtnRight");
        assertEquals("请选择圈子", Screen.toast());
        // With a circle but empty text the second refusal shows, and circleTopics still holds its
        // four seeded rows.
        s.tap("tv_bbs_xuanze_quanzi").tapItem("expandableListView", 0).type("wall_create_et", "").tap("navTopBtnRight");
        assertEquals("请选择输入帖子内容", Screen.toast());
        assertEquals("nothing was posted", 4, Screen.backend().store.table("circleTopics").size());

        // With u1's follows deleted, the chooser shows its empty state, whose button opens the
        // circle category list.
        Screen.backend().store.delete("circleFollows", "userid", "u1");
        s.tap("tv_bbs_xuanze_quanzi");
        assertTrue(s.texts().contains("您还没有关注圈子,要先去关注圈子哦~~~"));
        s.tap("refresh_btn_empty");
        assertTrue(s.activity() instanceof CircleCategoryListActivity);
    }

    @Test
    public void aTextOnlyPostKeepsTheSameCityTabOnItsCityAndShowsThere() {
        // The same-city tab starts with two posts.
        Screen s = CircleTest.press(CircleTest.circleTab(), "rb_bbs_tongcheng");
        ListView city = s.view("list_dongtai");
        assertEquals(2, city.getCount());
        s.tap("home").tap("tv_bbs_xuanze_quanzi").tapItem("expandableListView", 0);
        s.type("wall_create_et", "海口哪家医院产检人少？").tap("navTopBtnRight");
        // After posting, the app returns to the main screen, keeps the city label, and the same
        // list now shows three rows with the new post first.
        assertTrue(s.activity() instanceof MainActivity);
        assertEquals("海口市", text(s, "tv_tongcheng_city"));
        assertEquals(3, city.getCount());
        assertEquals("海口哪家医院产检人少？", ((CircleTopicVO) city.getItemAtPosition(0)).content);
    }
}
