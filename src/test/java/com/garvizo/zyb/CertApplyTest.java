/*
 * Walks the birth-certificate application from the home tab's btn_cert through the mother, father,
 * baby, home address, hospital and check pages to PayActivity, and checks the row the backend
 * stores in certs. ID cards come from seed photos answered to the scan screen's album request,
 * spinners are chosen by their shown text, and the device's place is set through the location
 * shadow so the app offers the nearest hospital. Most steps stay on one screen, so the pages are
 * told apart by the tv_title text. certOf leaves out the seed applications, whose ids begin with
 * c9, and requires exactly one application made by the test.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvizo.vo.CertProgressVO;
import com.garvizo.zyb.activity.AnnouncementActivity;
import com.garvizo.zyb.activity.CertActivity;
import com.garvizo.zyb.activity.CertInfoActivity;
import com.garvizo.zyb.activity.CertProgressActivity;
import com.garvizo.zyb.activity.PayActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import backend.Store;

/** Applying for a birth certificate: the application pages, from the home tab to the payment screen. */
public class CertApplyTest extends AppTest {

    /** Takes an ID card's photo (a seed photo, seed/files/idcard/NAME.png) on the scan screen and confirms it. */
    private static Screen scanCard(Screen s, String tapToScan, String photo) {
        // btn_album asks outside the app for an image; the answer is a seed ID-card PNG, and
        // btn_confirm accepts what was read from it.
        s.tap(tapToScan).tap("btn_album");
        return s.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(CertIdentityTest.seedFile("idcard/" + photo + ".png")))).tap("btn_confirm");
    }

    /** Picks the spinner row showing this text. */
    private static Screen select(Screen s, String spinner, String text) {
        Spinner sp = s.view(spinner);
        // Matches the text of each row; when none matches the test fails and names the spinner.
        for (int i = 0; i < sp.getCount(); i++) {
            if (text.equals(String.valueOf(sp.getItemAtPosition(i)))) {
                sp.setSelection(i);
                // later(100) lets the work set off by the selection run before the next step reads
                // the screen.
                return s.later(100);
            }
        }
        throw new AssertionError("no " + text + " in " + spinner);
    }

    /** The home address page down to the neighbourhood, and on to the hospital page. */
    private static Screen homeAddress(Screen s) {
        // The spinners are chosen top down, each after the one above it, then btn_next goes on to
        // the hospital page.
        select(s, "sp_prov", "海南省");
        select(s, "sp_city", "海口市");
        select(s, "sp_county", "龙华区");
        select(s, "sp_town", "中山街道");
        select(s, "sp_village", "博爱社区居委会");
        return s.type("et_addr", "博爱北路12号").tap("btn_next");
    }

    private static String text(Screen s, String id) {
        return ((TextView) s.view(id)).getText().toString();
    }

    private static String title(Screen s) {
        return text(s, "tv_title");
    }

    /** The device's last known place. */
    private static void standAt(double lat, double lng) {
        // Grants both location permissions, enables GPS and sets this point, accurate to 10 m, as
        // its last known place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAccuracy(10);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** A submitted application of the user at a hospital, as cert/info/saveIos stores it. */
    private static JsonObject storedCert(String userid, String unit) {
        // Builds a submitted application (status 1) dated today, with the mother's card data and
        // household codes; insert returns the row with the id the store gave it.
        JsonObject cert = new JsonObject();
        cert.addProperty("userid", userid);
        cert.addProperty("applyUser", userid);
        cert.addProperty("unit", unit);
        cert.addProperty("status", "1");
        cert.addProperty("applyTime", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        cert.addProperty("motherName", "林晓");
        cert.addProperty("motherIdcard", "460106199001021226");
        cert.addProperty("motherBirthday", "19900102");
        cert.addProperty("motherHouseholdProv", "460000000000");
        cert.addProperty("motherHouseholdCity", "460100000000");
        cert.addProperty("motherHouseholdCounty", "460106000000");
        cert.addProperty("babys", "林沐阳");
        return Screen.backend().store.insert("certs", cert);
    }

    /** The application the test saved for the user (the seed's are c9 and c901-c904). */
    private static JsonObject certOf(String userid) {
        List<JsonObject> certs = Screen.backend().store.where("certs", "userid", userid);
        // Drops the seed applications so that only the test's own remains, and exactly one must.
        certs.removeIf(c -> Store.text(c, "id").startsWith("c9"));
        assertEquals(1, certs.size());
        return certs.get(0);
    }

    @Test
    public void applyFromTheHomeTabChooseTheHospitalAndSubmit() {
        loginAs("u1", "13800000001");
        // From this point the app first offers 海口市妇幼保健院, as checked on the hospital page.
        standAt(20.02, 110.33);
        Screen s = Screen.start(MainActivity.class).tap("btn_cert");
        assertTrue(s.activity() instanceof CertActivity);
        scanCard(s, "ly_mother", "mother").tap("btn_next");
        // The father's household is picked from a three-level list, row 1 and then row 0 twice,
        // which gives 广东省广州市越秀区 below.
        scanCard(s, "ly_father", "father").tap("btn_father_household")
                .tapItem("list_view", 1).tapItem("list_view", 0).tapItem("list_view", 0);
        assertEquals("广东省广州市越秀区", text(s, "father_household_address"));
        s.tap("btn_next").tap("btn_class_banchun");
        assertEquals("宝宝信息", title(s));
        // The first suggested name fills baby_name; the test reads it back instead of fixing it.
        s.tapItem("baby_grid_view", 0);
        String baby = text(s, "baby_name");
        assertFalse(baby.isEmpty());
        homeAddress(s.tap("btn_next"));

        assertEquals("选择医院", title(s));
        assertEquals("海口市妇幼保健院", text(s, "hospital_name"));
        // Row 2 of the hospital dialog has no service and is refused with a toast while the dialog
        // stays open, so row 1, 海口市人民医院, is then chosen from it.
        s.tap("hospital_name").tapItem("status_dialog_listView", 2);
        assertEquals("该医院暂未开通服务", Screen.toast());
        s.tapItem("status_dialog_listView", 1).tap("btn_next");

        assertEquals("完成核对", title(s));
        assertTrue(s.texts().contains("海口市人民医院\n"));
        assertTrue(s.texts().contains(baby + "\n"));
        s.tap("btn_submit");
        assertTrue(s.activity() instanceof PayActivity);

        // The stored row holds every page's input: h2 for the hospital of row 1, the father's
        // county code, the joined home address, the chosen name and status 1, plus a products row
        // whose objectId is this application's id.
        JsonObject cert = certOf("u1");
        assertEquals("h2", Store.text(cert, "unit"));
        assertEquals("460106199001021226", Store.text(cert, "motherIdcard"));
        assertEquals("陈航", Store.text(cert, "fatherName"));
        assertEquals("440104000000", Store.text(cert, "fatherHouseholdCounty"));
        assertEquals("海南省海口市龙华区中山街道博爱社区居委会博爱北路12号", Store.text(cert, "homeAddress"));
        assertEquals(baby, Store.text(cert, "babys"));
        assertEquals("1", Store.text(cert, "status"));
        assertEquals(Store.text(cert, "id"), Store.text(Screen.backend().store.find("products", "id",
                Store.text(cert, "productId")), "objectId"));

        // Applying again is refused, since an application from less than half a year ago exists;
        // the progress entry then opens CertProgressActivity with that application's id in the
        // data extra.
        s.back().tap("btn_cert");
        assertTrue(s.texts().contains("您半年内申请过办证，不能再进行申请"));
        s.tapText("知道了").tap("btn_cert_progress");
        assertTrue(s.activity() instanceof CertProgressActivity);
        assertEquals(Store.text(cert, "id"), ((CertProgressVO) s.activity().getIntent().getSerializableExtra("data")).id);
    }

    @Test
    public void aPageWithAMissingFieldRefusesToGoOn() {
        loginAs("u1", "13800000001");
        Screen s = Screen.start(CertActivity.class);
        scanCard(s, "ly_mother", "mother");
        // Each empty required field is refused on btn_next with its own toast, and the page stays
        // 母亲信息.
        s.type("mother_addre", "").tap("btn_next");
        assertEquals("请填写户籍详细地址", Screen.toast());
        s.type("mother_addre", "博爱北路12号").type("mother_address", "").tap("btn_next");
        assertEquals("请填写有效地址", Screen.toast());
        assertEquals("母亲信息", title(s));

        s.type("mother_address", "海南省海口市龙华区中山街道博爱北路12号").tap("btn_next");
        scanCard(s, "ly_father", "father").tap("btn_next").tap("btn_class_banchun").tap("btn_next");
        assertEquals("居住地址", title(s));
        // The first refusal names the city, not the province; then the neighbourhood and the
        // street detail are each required in turn.
        s.tap("btn_next");
        assertEquals("请选择地级市、直辖区", Screen.toast());
        select(s, "sp_city", "海口市");
        select(s, "sp_county", "龙华区");
        select(s, "sp_town", "中山街道").tap("btn_next");
        assertEquals("请选择居委会、村委会", Screen.toast());
        select(s, "sp_village", "博爱社区居委会").tap("btn_next");
        assertEquals("请输入小区、门牌号等具体地址", Screen.toast());
        assertEquals("居住地址", title(s));
    }

    @Test
    public void idCardsOfTheWrongParentAreRefused() {
        loginAs("u1", "13800000001");
        Screen s = Screen.start(CertActivity.class);
        // A man's card on the mother's entry is refused, and ly_mother stays visible for another
        // scan.
        scanCard(s, "ly_mother", "father");
        assertEquals("请上传母亲身份证", Screen.toast());
        assertEquals(View.VISIBLE, s.view("ly_mother").getVisibility());

        scanCard(s, "ly_mother", "mother").tap("btn_next");
        // The mother's card on the father's entry shows a message instead and leaves father_idcard
        // empty.
        scanCard(s, "ly_father", "mother");
        assertTrue(s.texts().contains("该身份证为女性，请上传父亲身份证"));
        assertEquals("", text(s, "father_idcard"));
    }

    @Test
    public void withoutAFatherTheMotherTakesTheFaceCheckAndAClosedHospitalIsRefused() {
        loginAs("u1", "13800000001");
        standAt(18.25, 109.51);
        Screen s = Screen.start(CertActivity.class);
        scanCard(s, "ly_mother", "mother").tap("btn_next");
        // With the father page passed over, btn_class_mu runs the mother's face check, recorded in
        // faceVerifications under the name from her card.
        s.tap("btn_next").tap("btn_class_mu").tap("btn_class_mu");
        JsonObject face = Screen.backend().store.table("faceVerifications").get(0);
        assertEquals("林晓", Store.text(face, "idcard_name"));
        assertEquals("宝宝信息", title(s));

        // btn_tiaoguo leaves the baby unnamed, so the check page shows 暂未想好 and -- for the father.
        homeAddress(s.tap("btn_tiaoguo")).tap("btn_next");
        assertEquals("完成核对", title(s));
        assertTrue(s.texts().contains("暂未想好"));
        assertEquals("--", text(s, "father_idcard"));
        // in Sanya the nearest hospital is one that takes no applications yet
        s.tap("btn_submit");
        assertEquals("申请失败:该医院暂未开通服务", Screen.toast());
        // The hospital dialog's rows follow the device's place: here row 1 gives h1, whereas from
        // the Haikou point it gave h2.
        s.tap("btn_back").tap("hospital_name").tap("hospital_name").tapItem("status_dialog_listView", 1).tap("btn_next").tap("btn_submit");
        assertTrue(s.activity() instanceof PayActivity);
        JsonObject cert = certOf("u1");
        assertEquals("h1", Store.text(cert, "unit"));
        assertEquals("", Store.text(cert, "fatherName"));
        // With the naming skipped, babys is absent from the stored row, not an empty text.
        assertNull(Store.text(cert, "babys"));
    }

    @Test
    public void aMotherInTheHospitalsArchiveGoesOnToTheArchivedForm() {
        loginAs("u2", "13800000002");
        Screen s = Screen.start(CertActivity.class);
        // For u2 the mother2 card matches the archive record p1, so btn_class_banchun leads to
        // CertInfoActivity with the hospital and baby from that record.
        scanCard(s, "ly_mother", "mother2").tap("btn_next").tap("btn_class_banchun");
        assertTrue(s.activity() instanceof CertInfoActivity);
        assertEquals("周明", Store.text(Screen.backend().store.table("faceVerifications").get(0), "idcard_name"));
        assertTrue(s.texts().contains("海口市妇幼保健院\n"));
        assertTrue(s.texts().contains("周小雨\n"));

        s.tap("btn_submit");
        assertTrue(s.activity() instanceof PayActivity);
        assertTrue(s.texts(), s.texts().contains("医院名称：海口市妇幼保健院"));
        // The payment page shows the archived home address and a price of 20.0.
        assertTrue(s.texts().contains("新埠社区居委会新埠路5号\n") && s.texts().contains("需支付（元）：\n20.0"));
        JsonObject cert = certOf("u2");
        assertEquals("p1", Store.text(cert, "toParents"));
        assertEquals("h1", Store.text(cert, "unit"));
        assertEquals("周小雨", Store.text(cert, "babys"));
    }

    @Test
    public void anArchivedBabyLeftUnnamedStillCountsOnTheApplication() {
        loginAs("u2", "13800000002");
        // Without a baby name in p1 the form offers 暂不取名, which must still let the application
        // through.
        Screen.backend().store.find("archParents", "id", "p1").remove("babyName");
        Screen s = Screen.start(CertActivity.class);
        scanCard(s, "ly_mother", "mother2").tap("btn_next").tap("btn_class_banchun");
        s.tapText("暂不取名").tap("btn_submit");
        assertTrue(s.activity() instanceof PayActivity);
        // the protective cover is priced for the one baby
        s.tap("check_packet");
        assertEquals("10", text(s, "packet_pay"));
    }

    @Test
    public void anApplicationIsEditedFromWhatWasStored() {
        loginAs("u1", "13800000001");
        JsonObject cert = storedCert("u1", "h1");
        cert.addProperty("babys", "林沐阳,林沐晨");
        // Passing the application's id in the data extra fills the form from it: 19900102 shows as
        // 1990年01月02日, and the three household codes as one place name.
        Screen s = Screen.start(CertActivity.class, new Intent().putExtra("data", Store.text(cert, "id")));
        assertEquals("林晓", text(s, "mother_name"));
        assertEquals("1990年01月02日", text(s, "mother_birthday"));
        assertEquals("海南省海口市龙华区", text(s, "mother_household_address"));

        // after the father's face check the twins' page is built once: its 温馨提示 shows once
        s.type("mother_addre", "博爱北路12号").type("mother_address", "海南省海口市龙华区中山街道博爱北路12号").tap("btn_next");
        scanCard(s, "ly_father", "father").tap("btn_next").tap("btn_class_banchun");
        assertEquals("宝宝信息", title(s));
        // btn_ok closes the 温馨提示 dialog; were the page built twice, a second one would still be on
        // screen.
        s.tap("btn_ok");
        assertFalse(s.texts(), s.texts().contains("温馨提示"));
    }

    @Test
    public void announcementsOfTheApplicationsHospital() {
        loginAs("u4", "13800000004");
        // With no application of u4, there is no hospital to show, only the empty-notice toast.
        Screen.start(AnnouncementActivity.class);
        assertEquals("这个医院有点懒,什么信息都没有哦！！", Screen.toast());

        // Once u4 has an application at h1, that hospital's announcement shows.
        storedCert("u4", "h1");
        Screen s = Screen.start(AnnouncementActivity.class);
        assertTrue(s.texts().contains("办证请携带父母双方身份证原件"));
    }
}
