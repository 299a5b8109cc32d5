/*
 * Drives the naming screens under Robolectric as user u1 and checks both the views and the rows
 * the test backend stores. namingTile opens the naming tab of the main screen and clicks one of
 * its tiles, while other tests start a screen directly with the intent extras it reads. Helpers
 * read text by view id, unwrap header-decorated list adapters to reach the data rows, and fill the
 * name-check form with the code CodeUtils currently holds. Several tests end by checking store
 * tables such as namedOrders, namedEvals, productEvals and products.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.util.CodeUtils;
import com.garvizo.zyb.activity.BabyCheckNameActivity;
import com.garvizo.zyb.activity.BabyEnNamedActivity;
import com.garvizo.zyb.activity.BabyNamedDetailActivity;
import com.garvizo.zyb.activity.BabyNamedEvaluationActivity;
import com.garvizo.zyb.activity.BabyNamedParamAutoActivity;
import com.garvizo.zyb.activity.BabyNamedSelectMasterActivity;
import com.garvizo.zyb.activity.BabyNamedSuccessActivity;
import com.garvizo.zyb.activity.PingjiaActivity;
import com.garvizo.zyb.activity.ViewBabyNamedParamActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;

/** Naming service: the naming tab, name check, master naming, English name, proposed names and rating. */
public class NamingTest extends AppTest {

    /** Opens a tile of the naming tab, logged in as u1. */
    private static Screen namingTile(int tile) {
        loginAs("u1", "13800000001");
        Screen s = Screen.start(MainActivity.class);
        s.view("tab_name").performClick();
        MainActivity main = (MainActivity) s.settle().activity();
        // The naming tab's fragment is found using the tab view's id, turned into a string, as its
        // tag; the tile is then clicked inside that fragment's view.
        main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_name)).getView().findViewById(tile).performClick();
        return s.settle();
    }

    private static String text(Screen s, String id) {
        return ((TextView) s.view(id)).getText().toString();
    }

    /** The adapter of a list with header rows. */
    private static ListAdapter rows(Screen s, String id) {
        ListAdapter adapter = ((ListView) s.view(id)).getAdapter();
        // A ListView with header rows wraps its adapter in HeaderViewListAdapter, and unwrapping
        // makes position 0 the first data row rather than a header; a plain adapter is returned as
        // is.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static Screen checkName(Screen s, String name) {
        // The code field gets whatever CodeUtils holds at that moment, so the submit passes the
        // code check and reaches the name lookup.
        return s.type("baby_name", name).type("et_phoneCodes", CodeUtils.getInstance().getCode()).tap("btn_submit");
    }

    @Test
    public void checkHowManyShareAName() {
        Screen s = namingTile(R.id.check_layout);
        assertTrue(s.activity() instanceof BabyCheckNameActivity);
        checkName(s, "林小满");
        // The result is awaited with eventually before the other result fields are read.
        eventually(s, () -> assertEquals("同名宝宝 2 人", text(s, "child_total")));
        assertEquals("姓名：林小满，2人重名", text(s, "result"));
        assertEquals("同名宝宝共 2 人", text(s, "result1"));
        assertTrue(s.texts().contains("双鱼座"));
    }

    @Test
    public void nameCheckRefusesEmptyAndWrongInputAndTellsWhenNobodySharesIt() {
        Screen s = namingTile(R.id.check_layout);
        s.tap("btn_submit");
        assertEquals("宝宝姓名不能为空", Screen.toast());
        s.type("baby_name", "林小满").type("et_phoneCodes", "0000").tap("btn_submit");
        assertEquals("验证码错误", Screen.toast());
        // The code field still holds the wrong code here, yet the expected toast is the character
        // one, so the character check runs before the code check.
        s.type("baby_name", "Lin").tap("btn_submit");
        assertEquals("请输入中文字符", Screen.toast());

        checkName(s, "林一一");
        // A name nobody has gives a toast and a result of zero.
        eventually(s, () -> assertEquals("暂未发现同名宝宝", Screen.toast()));
        assertEquals("姓名：林一一，0人重名", text(s, "result"));
    }

    @Test
    public void askForAMasterNamingAndGoToPay() {
        Screen s = namingTile(R.id.get_layout);
        assertTrue(s.activity() instanceof BabyNamedParamAutoActivity);
        s.tap("master_layout");
        assertTrue(s.activity() instanceof BabyNamedSelectMasterActivity);
        ListAdapter masters = rows(s, "list_view");
        assertEquals(5, masters.getCount());
        // Clicking the second master's select button returns to the form with that master's name
        // and price filled in.
        masters.getView(1, null, s.view("list_view")).findViewById(R.id.btn_select).performClick();
        s.settle();
        assertTrue(s.activity() instanceof BabyNamedParamAutoActivity);
        assertEquals("周文清", text(s, "master_name"));
        assertEquals("￥299.00", text(s, "need_pay"));

        // The surname is typed and the date picker is answered before submit creates the order.
        s.type("surname", "林").tap("date_layout").date(LocalDate.of(2025, 1, 10)).tap("btn_submit");
        assertTrue(s.activity() instanceof ViewBabyNamedParamActivity);
        assertEquals("周文清", text(s, "master_name"));
        assertEquals("林", text(s, "surname"));
        assertEquals("2025-1-10 0:0", text(s, "tvDate"));
        // The summary shows the price without the currency sign.
        assertEquals("299.00", text(s, "need_pay"));
        java.util.List<JsonObject> orders = Screen.backend().store.table("namedOrders");
        // The newest order is taken as the last row of namedOrders.
        JsonObject named = orders.get(orders.size() - 1);
        assertEquals("u1", named.get("namedUser").getAsString());
        // The second row of the master list is stored as m2.
        assertEquals("m2", named.get("master").getAsString());

        s.tap("pay");
        // Paying sets status 1 on both the payment row for the order's product and the product row
        // itself.
        String product = named.get("productId").getAsString();
        assertEquals("1", Screen.backend().store.find("payments", "product", product).get("status").getAsString());
        assertEquals("1", Screen.backend().store.find("products", "id", product).get("status").getAsString());
    }

    @Test
    public void aMasterNamingNeedsAMasterAndASurname() {
        // Submitting with no master chosen is refused first; after a master is picked, the empty
        // surname is refused.
        Screen s = namingTile(R.id.get_layout).tap("btn_submit");
        assertEquals("请选择起名大师", Screen.toast());
        s.tap("master_layout");
        rows(s, "list_view").getView(0, null, s.view("list_view")).findViewById(R.id.btn_select).performClick();
        s.settle().tap("btn_submit");
        assertEquals("宝宝的姓不能为空", Screen.toast());
        // namedOrders still has two rows, so neither refused submit stored an order.
        assertEquals(2, Screen.backend().store.table("namedOrders").size());
    }

    @Test
    public void theEnglishNameFormTakesTheChoices() {
        loginAs("u1", "13800000001");
        // The screen reads the user from the data1 extra.
        Screen s = Screen.start(BabyEnNamedActivity.class, new Intent().putExtra("data1", "u1"));
        assertEquals("智能英文起名", text(s, "tv_title"));
        s.type("surname", "Lin").tap("btn_gender");
        // The gender choice is an AlertDialog list; ShadowDialog returns the most recent dialog,
        // and clicking item 1 picks the second choice.
        ListView genders = ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        genders.performItemClick(genders.getAdapter().getView(1, null, genders), 1, 1);
        s.settle();
        assertEquals("女", text(s, "gender"));
    }

    @Test
    public void seeTheProposedNamesAndRateTheService() {
        loginAs("u1", "13800000001");
        // The data extra names the naming request n2, whose proposed names are listed.
        Screen s = Screen.start(BabyNamedSuccessActivity.class, new Intent().putExtra("data", "n2"));
        ListAdapter names = rows(s, "list_view");
        assertEquals(2, names.getCount());
        assertTrue(s.texts().contains("林沐阳"));

        names.getView(0, null, s.view("list_view")).performClick();
        s.settle();
        assertTrue(s.activity() instanceof BabyNamedDetailActivity);
        assertEquals("沐：沐浴恩泽；阳：阳光开朗。", text(s, "content"));
        s.tap("btn_submit");
        assertTrue(s.activity() instanceof BabyNamedEvaluationActivity);
        // The sequence picks a star image, types a comment, then submits and confirms, which
        // returns to the main screen; image14 is stored as a score of 4.
        s.tap("image14").type("content", "名字很好听，寓意也好").tap("btn_submit").tap("btn_ok");
        assertTrue(s.activity() instanceof MainActivity);

        JsonObject eval = Screen.backend().store.table("namedEvals").get(0);
        assertEquals(4, eval.get("score").getAsInt());
        assertEquals("u1", eval.get("user").getAsString());
        // Rating the service sets product p5 to status 7 and marks the chosen name mn1 as selected
        // with 1.
        assertEquals("7", Screen.backend().store.find("products", "id", "p5").get("status").getAsString());
        assertEquals("1", Screen.backend().store.find("masterNames", "id", "mn1").get("selectStatus").getAsString());
    }

    @Test
    public void rateAnOrderOnceWithText() {
        loginAs("u1", "13800000001");
        // data1 carries the product id p5 that the review is stored against.
        Intent intent = new Intent().putExtra("data1", "p5").putExtra("data2", "3");
        Screen s = Screen.start(PingjiaActivity.class, intent);
        assertEquals("名字满意", text(s, "tv_pingjia_name1"));
        s.tap("btn_submit");
        // An empty review is refused before anything is stored.
        assertEquals("内容不能为空", Screen.toast());
        // The image picker's result is answered with a seed file's Uri, as if the user had chosen
        // it.
        s.tap("image_linearlayout3").answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(CertIdentityTest.seedFile("master/m2.png"))));
        s.type("content", "大师很耐心").tap("btn_submit");
        assertEquals("评价成功", Screen.toast());
        JsonObject eval = Screen.backend().store.table("productEvals").get(0);
        assertEquals("测试用户", eval.get("applyUser").getAsString());
        assertTrue("the photo goes with the review", eval.get("pic").getAsString().length() > 100);
        assertEquals("7", Screen.backend().store.find("products", "id", "p5").get("status").getAsString());

        // A second review of the same order is refused with the backend's message.
        Screen.start(PingjiaActivity.class, intent).type("content", "再评一次").tap("btn_submit");
        assertEquals("提交错误：该订单已评价", Screen.toast());
    }
}
