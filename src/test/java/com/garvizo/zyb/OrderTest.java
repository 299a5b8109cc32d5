/*
 * Drives the order, coupon, promotion and express screens under Robolectric as u1, checking both
 * the lists and the product, payment, refund and card rows in the test backend. The orders screen
 * holds one fragment per tab, each with its own list_view. So tab() finds a list by fragment
 * class, and row() builds a row through that list's adapter, with buttons bound to that row's
 * order. statuses reads each row's status label in list order, and status reads a product's stored
 * status code, so a test can compare what is shown with what is stored. Several tests start the
 * orders screen again after a change so that the lists are fetched afresh.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.zyb.activity.ActionActivity;
import com.garvizo.zyb.activity.ExpressActivity;
import com.garvizo.zyb.activity.ExpressDetailActivity;
import com.garvizo.zyb.activity.MainCouponsActivity;
import com.garvizo.zyb.activity.MyOrderActivity;
import com.garvizo.zyb.activity.PayActivity;
import com.garvizo.zyb.activity.ViewBabyNamedParamActivity;
import com.garvizo.zyb.fragment.MyOrderTotalFragment;
import com.garvizo.zyb.fragment.MyOrderWaitExpressFragment;
import com.garvizo.zyb.fragment.MyOrderWaitPayFragment;
import com.garvizo.zyb.fragment.MyOrderWaitReceiveFragment;
import com.google.gson.JsonObject;

import org.junit.Test;


import java.util.ArrayList;
import java.util.List;

/** Orders, coupons, promotion, express tracking. */
public class OrderTest extends AppTest {

    private static Screen orders() {
        loginAs("u1", "13800000001");
        return Screen.start(MyOrderActivity.class);
    }

    /** The list of one tab of the orders screen (every tab's list has the id list_view). */
    private static ListView tab(Screen s, Class<? extends Fragment> cls) {
        for (Fragment f : ((MyOrderActivity) s.activity()).getSupportFragmentManager().getFragments()) {
            // Fragments are matched by exact class, not instanceof, so a subclass of a tab does
            // not match; the error names the tab that was not found.
            if (f.getClass() == cls) {
                return f.getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    /** A row of a tab, as the list draws it (its buttons act on that order). */
    private static View row(Screen s, Class<? extends Fragment> cls, int position) {
        ListView list = tab(s, cls);
        // A null convertView makes the adapter inflate a fresh row, so each call returns a view
        // that no other row shares.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> statuses(Screen s, Class<? extends Fragment> cls) {
        List<String> out = new ArrayList<>();
        // tab() and row() run again for each index, so every label is read from a freshly built
        // row.
        for (int i = 0; i < tab(s, cls).getAdapter().getCount(); i++) {
            out.add(((TextView) row(s, cls, i).findViewById(R.id.title_status)).getText().toString());
        }
        return out;
    }

    /** Pulls a tab's list as a finger would: down (dy > 0) refreshes, up (dy < 0) loads more; then waits for the reload. */
    private static void pull(Screen s, Class<? extends Fragment> cls, int dy) {
        ListView list = tab(s, cls);
        // The list is first scrolled to its top for a pull-down, or to its last row for a pull-up,
        // so the drag starts at the edge it pulls past.
        list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
        s.settle();
        // The list's parent is the view that receives the drag.
        View spring = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // The drag starts at the centre of that view.
        float x = spring.getWidth() / 2f, y = spring.getHeight() / 2f;
        // A down event, two moves and an up event, 20 ms apart: with dy 600 the finger moves 150
        // first, then the full 600, then lifts.
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy / 4f, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
        s.later(1000);
    }

    private static String status(String productId) {
        return Screen.backend().store.find("products", "id", productId).get("status").getAsString();
    }

    @Test
    public void seeMyOrdersByStatus() {
        Screen s = orders();
        // Each tab is checked by the status labels of its rows, in list order.
        assertEquals(List.of("待收件", "待收件", "待发件"), statuses(s, MyOrderTotalFragment.class));
        assertEquals(List.of("待付款", "待付款"), statuses(s, MyOrderWaitPayFragment.class));
        assertEquals(List.of("待发件"), statuses(s, MyOrderWaitExpressFragment.class));
        assertEquals(List.of("待收件"), statuses(s, MyOrderWaitReceiveFragment.class));
        View naming = row(s, MyOrderWaitPayFragment.class, 0);
        assertEquals("宝宝起名", ((TextView) naming.findViewById(R.id.content_text)).getText().toString());
        // One label joins the item count, total and shipping cost.
        assertEquals("共计1件商品 合计：¥199.00(含运费￥0.00)", ((TextView) naming.findViewById(R.id.express_price)).getText().toString());
        s.tap("wait_receive");
        assertTrue(s.view("wait_receive").isSelected());

        // The second unpaid order's pay button opens the payment screen with that order's details.
        row(s, MyOrderWaitPayFragment.class, 1).findViewById(R.id.btn_pay).performClick();
        s.settle();
        assertTrue(s.activity() instanceof PayActivity);
        assertTrue(s.texts().contains("医院名称：海口市妇幼保健院"));
        assertEquals("付款", ((TextView) s.view("tv_title")).getText().toString());

        // The orders screen is started again so the pickup button is tried on a fresh list.
        s = orders();
        row(s, MyOrderWaitPayFragment.class, 1).findViewById(R.id.btn_get_myself).performClick();
        assertEquals("我要自取", ((TextView) s.settle().view("tv_title")).getText().toString());
    }

    @Test
    public void cancelAnUnpaidOrderAskForARefundAndConfirmReceipt() {
        Screen s = orders();
        // Cancelling the first unpaid order asks for confirmation; OK stores status 3 for p2 and
        // leaves one unpaid order.
        row(s, MyOrderWaitPayFragment.class, 0).findViewById(R.id.btn_cancel).performClick();
        s.settle().tap("btn_ok");
        assertEquals("取消订单成功", Screen.toast());
        assertEquals("3", status("p2"));
        assertEquals(List.of("待付款"), statuses(s, MyOrderWaitPayFragment.class));

        // On a to-ship order the same button id asks for a refund: choosing rb_5 and typing a
        // reason stores status 11 and a refund text prefixed with the chosen reason.
        row(s, MyOrderWaitExpressFragment.class, 0).findViewById(R.id.btn_cancel).performClick();
        s.settle().view("rb_5").performClick();
        s.type("et_add_idcard", "地址填错了").tap("btn_class_banchun");
        assertEquals("退款成功", Screen.toast());
        assertEquals("11", status("p3"));
        assertEquals("其他原因：地址填错了", Screen.backend().store.table("refunds").get(0).get("content").getAsString());

        s = orders();
        row(s, MyOrderWaitReceiveFragment.class, 0).findViewById(R.id.btn_confirm).performClick();
        // Confirming receipt needs the waybill number; a matching one sets p4 to 6.
        s.settle().type("in_code", "EMS1000000001").tap("chargingDetail");
        assertEquals("收货成功", Screen.toast());
        assertEquals("6", status("p4"));

        s = orders();
        // On a fresh list the All tab shows the received order awaiting review and the refunded
        // one as refunding.
        assertEquals(List.of("待收件", "待评价", "退款中"), statuses(s, MyOrderTotalFragment.class));
        // Reviewing from the All tab moves p4 from 6 to 7.
        row(s, MyOrderTotalFragment.class, 1).findViewById(R.id.btn_view_daipingjia).performClick();
        s.settle().type("content", "收到了，很快").tap("btn_submit");
        assertEquals("评价成功", Screen.toast());
        assertEquals("7", status("p4"));
    }

    @Test
    public void confirmingAnUnknownWaybillChangesNothing() {
        Screen s = orders();
        row(s, MyOrderWaitReceiveFragment.class, 0).findViewById(R.id.btn_confirm).performClick();
        // An unknown waybill gets a toast, and p4 keeps status 2.
        s.settle().type("in_code", "EMS1000000009").tap("chargingDetail");
        assertEquals("没有找到该快递单号的订单", Screen.toast());
        assertEquals("2", status("p4"));

        s = orders();
        row(s, MyOrderWaitPayFragment.class, 0).findViewById(R.id.btn_cancel).performClick();
        // Dismissing the cancel confirmation leaves p2 at status 1.
        s.settle().tap("btn_cancel");
        assertEquals("1", status("p2"));
    }

    @Test
    public void payingAnOrderLeavesItUnpaid() {
        loginAs("u1", "13800000001");
        // data1 names the naming request n1, which the screen shows before paying.
        Intent intent = new Intent().putExtra("data1", "n1").putExtra("data2", "199.00");
        Screen s = Screen.start(ViewBabyNamedParamActivity.class, intent);
        assertTrue(s.texts().contains("李明德"));
        s.tap("pay");
        // Paying stores a payment row with status 1 for p2, while p2 keeps status 1 and both
        // orders stay in the to-pay tab.
        JsonObject payment = Screen.backend().store.find("payments", "product", "p2");
        assertEquals("1", payment.get("status").getAsString());
        assertEquals("1", status("p2"));
        assertEquals(List.of("待付款", "待付款"), statuses(orders(), MyOrderWaitPayFragment.class));
    }

    @Test
    public void claimACouponFromThePromotionPage() {
        loginAs("u1", "13800000001");
        Screen s = Screen.start(ActionActivity.class);
        assertTrue(s.texts().contains("小象儿童摄影"));
        android.widget.GridView grid = s.view("gv_detail_doctor");
        assertEquals(2, grid.getAdapter().getCount());
        // Row 1 is built with row 0's view as its convertView, so the check covers a reused cell
        // taking the second item's text.
        View recycled = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
        assertEquals("周岁照套餐", ((TextView) recycled.findViewById(R.id.text)).getText().toString());
        // Claiming stores one productCards row and opens the coupon list, which shows that row's
        // id as the code and the amount.
        s.tap("btn_1");
        assertEquals("领取成功", Screen.toast());
        assertTrue(s.activity() instanceof MainCouponsActivity);
        ListView coupons = s.view("mPullToRefreshListView");
        assertEquals(1, coupons.getAdapter().getCount());
        String code = Screen.backend().store.table("productCards").get(0).get("id").getAsString();
        assertTrue(s.texts().contains("兑换码：" + code));
        assertTrue(s.texts().contains("99.0"));

        // A second claim is refused and adds no card.
        s = Screen.start(ActionActivity.class).tap("btn_1");
        assertEquals("您已经领取过该优惠券", Screen.toast());
        assertEquals(1, Screen.backend().store.table("productCards").size());
    }

    @Test
    public void seeMyShipmentsAndTrackOne() {
        Screen s = orders();
        // The express list opens from a to-receive order and lists two shipments.
        row(s, MyOrderWaitReceiveFragment.class, 0).findViewById(R.id.btn_view_express).performClick();
        s.settle();
        assertTrue(s.activity() instanceof ExpressActivity);
        ListView list = s.view("list_view");
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(s.texts().contains("派件中"));
        assertTrue(s.texts().contains("待揽收"));

        // Clicking the first shipment opens its trace list.
        list.getAdapter().getView(0, null, list).performClick();
        s.settle();
        assertTrue(s.activity() instanceof ExpressDetailActivity);
        ListView traces = s.view("listview");
        assertNotNull(traces.getAdapter());
        String texts = s.texts();
        // Positions in the joined screen text give the order of the trace lines, newest first and
        // oldest last; a line that is absent gives -1, which fails the ordering check.
        int newest = texts.indexOf("[海口市龙华区]正在安排投递");
        int middle = texts.indexOf("[海口市]到达海口处理中心");
        int oldest = texts.indexOf("[三亚市]三亚市邮政已收件");
        assertTrue(texts, newest >= 0 && newest < middle && middle < oldest);
    }

    @Test
    public void aRecycledRowShowsTheButtonsOfItsOwnOrder() {
        Screen s = orders();
        // A to-ship row labels its cancel button as a refund request.
        View refund = row(s, MyOrderWaitExpressFragment.class, 0);
        assertEquals("申请退款", ((TextView) refund.findViewById(R.id.btn_cancel)).getText().toString());
        ListView toPay = tab(s, MyOrderWaitPayFragment.class);
        // That view is passed as convertView to the to-pay adapter, and the reused row must show
        // the label for its new order, not the refund label it carried.
        View naming = toPay.getAdapter().getView(0, refund, toPay);
        assertEquals("取消订单", ((TextView) naming.findViewById(R.id.btn_cancel)).getText().toString());
    }

    @Test
    public void pullingDownReloadsTheFirstPage() {
        // p3 is set to status 11 in the store before the screen opens.
        Screen.backend().store.find("products", "id", "p3").addProperty("status", "11");
        Screen s = orders();
        // A pull-up loads more, giving five rows in the All tab.
        pull(s, MyOrderTotalFragment.class, -600);
        assertEquals(5, tab(s, MyOrderTotalFragment.class).getAdapter().getCount());
        // A pull-down must replace those rows with the first page only, here three rows, with p3
        // shown as refunding.
        pull(s, MyOrderTotalFragment.class, 600);
        assertEquals(List.of("待收件", "待收件", "退款中"), statuses(s, MyOrderTotalFragment.class));

        // p3 is set back to 2, and a pull-down on the to-ship tab shows it there again.
        Screen.backend().store.find("products", "id", "p3").addProperty("status", "2");
        pull(s, MyOrderWaitExpressFragment.class, 600);
        assertEquals(List.of("待发件"), statuses(s, MyOrderWaitExpressFragment.class));
        // The list's grandparent still has a single child after the pull.
        assertEquals(1, ((android.view.ViewGroup) tab(s, MyOrderWaitExpressFragment.class).getParent().getParent()).getChildCount());
    }
}
