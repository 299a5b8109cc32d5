/*
 * Follows seed application c9 through the progress screen, the pay page, the issued certificate,
 * the certificate query and the service guide, all served by the fake backend store. Tests change
 * the seed rows returned by cert() and order() with addProperty, or insert new rows, before a
 * screen loads them. After a change they go back and tap the progress tab again so it loads the
 * changed state, then check texts, view visibility and store rows. progress() logs in u9 through
 * CertIdentityTest.login and opens that tab.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvizo.zyb.activity.CerActivity;
import com.garvizo.zyb.activity.CertGuideActivity;
import com.garvizo.zyb.activity.CertPacketDetailActivity;
import com.garvizo.zyb.activity.CertProgressActivity;
import com.garvizo.zyb.activity.CertQueryActivity;
import com.garvizo.zyb.activity.DetailsBirthCertificateActivity;
import com.garvizo.zyb.activity.PayActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import backend.Store;

/**
 * After a birth-certificate application: the progress of an application, pickup or post and pay, the issued
 * certificate, the certificate check and the service guide. The seed application c9 of user u9 (林静) has its
 * baby's delivery entered by the hospital (status 3); its order o9 is unpaid.
 */
public class CertProgressTest extends AppTest {

    private static JsonObject cert() {
        return Screen.backend().store.find("certs", "id", "c9");
    }

    private static JsonObject order() {
        return Screen.backend().store.find("products", "id", "o9");
    }

    /**
     * Logs in u9 and opens the progress tab; the tests below start from the screen this returns.
     */
    private static Screen progress() {
        CertIdentityTest.login("u9");
        return Screen.start(MainActivity.class).tap("btn_cert_progress");
    }

    @Test
    public void theProgressOfMyApplicationComesFromTheServer() {
        Screen s = progress();
        assertTrue(s.activity() instanceof CertProgressActivity);
        // Status "3" shows the delivery step with its time, and offers the check-and-sign step.
        assertTrue(s.texts().contains("医院已录入分娩信息\n宝宝已取名\n2023-03-22 10:05:00"));
        assertTrue(s.texts().contains("核对信息并签名"));

        // the hospital prints the certificate
        cert().addProperty("status", "4");
        cert().addProperty("printTime", "2023-04-02 15:30:00");
        // Going back and tapping the tab again reloads the application, so the new status shows.
        s.back().tap("btn_cert_progress");
        assertTrue(s.texts().contains("医院已打印证件\n2023-04-02 15:30:00"));
        assertFalse(s.texts().contains("核对信息并签名"));
    }

    @Test
    public void aRejectionShowsTheHospitalsReasonAndWithoutAnApplicationTheHomeTabSaysSo() {
        // Status "8" is a rejection; its reason is a certNotpass row linked to the application by
        // CertInfo.
        cert().addProperty("status", "8");
        JsonObject reason = new JsonObject();
        reason.addProperty("CertInfo", "c9");
        reason.addProperty("reason", "母亲身份证照片不清晰，请重新提交");
        reason.addProperty("catTime", "2023-03-23 09:00:00");
        Screen.backend().store.insert("certNotpass", reason);
        Screen s = progress();
        assertTrue(s.texts().contains("医院审核未通过\n2023-03-23 09:00:00"));
        s.tap("btn_excuse");
        assertTrue(s.texts().contains("母亲身份证照片不清晰，请重新提交"));

        loginAs("u4", "13800000004");
        Screen none = Screen.start(MainActivity.class).tap("btn_cert_progress");
        // u4 has no application, so the tap leaves MainActivity showing a message instead.
        assertTrue(none.activity() instanceof MainActivity);
        assertTrue(none.texts().contains("您还没有办证申请"));
    }

    @Test
    public void byPostTheOrderStaysUnpaidAndPickingUpInsteadGivesItUp() {
        Screen s = progress().tap("btn_express");
        assertTrue(s.activity() instanceof PayActivity);
        assertTrue(s.texts().contains("医院名称：海口市人民医院"));
        s.tap("tv_pay_kuaidi").tap("btn_submit");
        // WeChat Pay never pays here: the order is placed and stays unpaid
        assertTrue(s.activity() instanceof PayActivity);
        // Placing the order writes one payment for o9 with status "1", and the order stays at
        // status "1" with the typed address.
        JsonObject pay = Screen.backend().store.table("payments").get(0);
        assertEquals("o9", Store.text(pay, "product"));
        assertEquals("1", Store.text(pay, "status"));
        assertEquals("2000", Store.text(pay, "fee"));
        assertEquals("1", Store.text(order(), "status"));
        assertEquals("海南省海口市美兰区新埠路9号", Store.text(order(), "expressAddress"));
        s.tap("btn_pre");
        assertTrue(s.texts().contains("邮寄须知（医院公告）"));
        // Status "7" with the order unpaid shows the waiting-for-pickup line on the progress
        // screen.
        cert().addProperty("status", "7");
        s.back().tap("btn_cert_progress");
        assertTrue(s.texts().contains("等待领证  暂未付款"));

        cert().addProperty("status", "3");
        // Choosing pickup instead sets the order to status "4", after which the posting notice no
        // longer appears.
        s.back().tap("btn_cert_progress").tap("btn_express").tap("ly_pay_ziqu").tap("btn_close");
        assertTrue(s.texts().contains("请等待医院审核，大约1-7个工作日，请关注办证进度！"));
        s.tap("btn_ok");
        assertTrue(s.activity() instanceof MainActivity);
        assertEquals("4", Store.text(order(), "status"));
        s.tap("btn_cert_progress");
        assertFalse(s.texts().contains("邮寄须知（医院公告）"));
    }

    @Test
    public void thePayPageChecksTheAddressAddsTheCoverAndRefusesWhatCannotBeMailed() {
        Screen s = progress().tap("btn_express").tap("tv_pay_kuaidi");
        s.tap("check_packet");
        // Checking the cover brings the total to 30.0.
        assertEquals("30.0", ((android.widget.TextView) s.view("total_pay")).getText().toString());
        s.type("express_person", "").tap("btn_submit");
        assertEquals("收件人不能为空", Screen.toast());
        s.type("express_person", "林静").type("express_mobile", "1380000").tap("btn_submit");
        assertEquals("手机号码不正确", Screen.toast());
        // Both refused submissions leave the payments table empty.
        assertTrue(Screen.backend().store.table("payments").isEmpty());

        // a hospital that does not mail certificates
        cert().addProperty("unit", "h3");
        s.tap("btn_pre").tap("btn_express");
        assertEquals(View.VISIBLE, s.view("btn_close").getVisibility());
        // For hospital h3 the posting option and the address section are hidden and only closing
        // is offered.
        assertEquals(View.GONE, s.view("tv_pay_kuaidi").getVisibility());
        assertEquals(View.GONE, s.view("express_linearlayout").getVisibility());

        // once printed, the certificate is no longer mailed
        cert().addProperty("status", "4");
        s.tap("btn_pre").tap("btn_express");
        // Once printed, opening the pay page is refused with a toast and the progress screen
        // stays.
        assertEquals("医院已打打印出生证，不能进行邮寄", Screen.toast());
        assertTrue(s.activity() instanceof CertProgressActivity);
    }

    @Test
    public void myIssuedCertificateShowsItsDetailsAndItsPrintedPicture() {
        cert().addProperty("status", "7");
        Screen s = progress().tap("btn_cert_edit");
        // Status "7" lets the progress screen open the issued certificate with its details.
        assertTrue(s.activity() instanceof CerActivity);
        assertTrue(s.texts().contains("姓名：林小满"));
        assertTrue(s.texts().contains("出生证编号：Q460100230003"));
        assertTrue(s.texts().contains("母亲姓名：林静"));
        // another look-up goes by the typed numbers
        s.tap("btn_close").type("param_cert_no", "Q460100230003").type("param_idcard", "460100198805052223").tap("btn_submit");
        assertEquals("没有查询到该儿童出生证明", Screen.toast());

        // the baby is bound to the account (as signing the first-issue form does)
        JsonObject bound = new JsonObject();
        bound.addProperty("zybUser", "u9");
        bound.addProperty("chilrenId", "a3");
        bound.addProperty("name", "林小满");
        bound.addProperty("birthday", "2023-03-15 21:05:00");
        bound.addProperty("birthNo", "Q460100230003");
        Screen.backend().store.insert("userChildren", bound);
        s.back().back().tap("btn_cert_query");
        // With the child row inserted, the query tab lists one certificate.
        assertEquals(1, ((ListView) s.view("lv_birth_report")).getAdapter().getCount());
        s.tapItem("lv_birth_report", 0);
        assertTrue(s.activity() instanceof DetailsBirthCertificateActivity);
        // The detail page shows the two handwriting images at 90 and 180 pixels wide.
        assertEquals(90, ((BitmapDrawable) ((ImageView) s.view("img_hand_write")).getDrawable()).getBitmap().getWidth());
        assertEquals(180, ((BitmapDrawable) ((ImageView) s.view("img_hand_write1")).getDrawable()).getBitmap().getWidth());
        s.tap("btn_hand_save");
        // Saving adds a card row for u9 whose signature is 32 characters long.
        JsonObject card = Screen.backend().store.table("wxCards").get(0);
        assertEquals("u9", Store.text(card, "outerStr"));
        assertEquals(32, Store.text(card, "signature").length());
    }

    @Test
    public void aCertificateIsFoundByItsNumberAndAParentsIdNumber() {
        Screen s = Screen.start(CertQueryActivity.class)
                .type("param_cert_no", "Q460100230003").type("param_idcard", "460100198805052223").tap("btn_submit");
        // The first parent ID number does not match this certificate, so nothing is found and the
        // details stay hidden.
        assertEquals("没有查询到该儿童出生证明", Screen.toast());
        assertEquals(View.GONE, s.view("show_info").getVisibility());

        s.type("param_idcard", "46010819860707331X").tap("btn_submit");
        assertEquals(View.VISIBLE, s.view("show_info").getVisibility());
        assertTrue(s.texts().contains("姓名：林小满"));
        assertTrue(s.texts().contains("签发机构：海口市人民医院"));
    }

    @Test
    public void theQueryNeedsBothFieldsAndACertificateNotYetIssuedIsNotFound() {
        Screen s = Screen.start(CertQueryActivity.class).type("param_cert_no", "Q460200240002").type("param_idcard", "x");
        // With both fields filled the submit button is enabled.
        assertTrue(s.view("btn_submit").isEnabled());
        // the number typed away with the keyboard: the button stays on, the page checks
        s.type("param_idcard", "").tap("btn_submit");
        assertEquals("身份证号不能为空", Screen.toast());
        s.type("param_idcard", "460100199001011234").tap("btn_submit");
        assertEquals("没有查询到该儿童出生证明", Screen.toast());
        s.tap("mobile_del_iv");
        // Clearing with mobile_del_iv empties the field and disables the button.
        assertFalse(s.view("btn_submit").isEnabled());
    }

    @Test
    public void theServiceGuideAndTheCoverPage() {
        Screen s = Screen.start(CertGuideActivity.class);
        eventually(s, () -> assertTrue(s.texts().contains("二、所需材料：父母双方身份证原件")));
        // The guide's list ends up with five rows once its content has loaded.
        assertEquals(3 + 2, ((ListView) s.view("list_view")).getAdapter().getCount());

        Screen cover = Screen.start(CertPacketDetailActivity.class);
        assertEquals(5, ((android.support.v4.view.ViewPager) cover.view("banner")).getAdapter().getCount());
    }

    @Test
    public void aPickedStreetGoesToTheOrderAsItsCode() {
        Screen s = progress().tap("btn_express").tap("tv_pay_kuaidi").tap("region_linearlayout");
        // The region list is picked at two levels before the town; the order stores the picked
        // town's code, not its name.
        s.tapItem("list_view", 0).tapItem("list_view", 1);
        s.tap("town_linearlayout").tapItem("list_view", 0).tap("btn_submit");
        assertEquals("460108001000", Store.text(order(), "expressTown"));
    }
}
