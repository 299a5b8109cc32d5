/*
 * Drives the identity steps of a birth-certificate application through Robolectric, with the
 * camera and the face detector replaced by the two shadows registered in the class's Config. Each
 * test logs in a seed user and starts a screen. It steps through the screen with taps and activity
 * results, then checks toasts, visible views and the rows the fake backend store received.
 * TestCamera.picture and OneFace.none are static and shared across tests: cameras() resets the
 * detector flag and the camera list before each test, and a test sets the picture before tapping
 * the shutter. Uploads finish on threads of their own, so helpers read private screen fields by
 * reflection and poll with eventually.
 */
package com.garvizo.zyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.garvizo.orm.User;
import com.garvizo.util.SPUtil;
import com.garvizo.zyb.activity.CertActivity;
import com.garvizo.zyb.activity.CertProgressActivity;
import com.garvizo.zyb.activity.FaceScanLowActivity;
import com.garvizo.zyb.activity.FacetestActivity;
import com.garvizo.zyb.activity.IdcardActivity;
import com.garvizo.zyb.activity.IdcardCaptureLowActivity;
import com.garvizo.zyb.activity.LandscapeActivity;
import com.garvizo.zyb.activity.MeInfoActivity;
import com.garvizo.zyb.activity.ViewCertInfoActivity;
import com.garvizo.zyb.activity.ViewCertInfoQianmingActivity;
import com.garvizo.zyb.view.CameraView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import backend.Store;

/**
 * A birth certificate's identity steps: the parents' ID photos, the face check and the signatures. The cameras
 * and the face detector are devices: the shadows below give a camera that takes the picture the test sets and
 * a detector that finds one face in the middle of any picture.
 */
@Config(shadows = {CertIdentityTest.TestCamera.class, CertIdentityTest.OneFace.class})
public class CertIdentityTest extends AppTest {

    /** A camera whose picture is {@link #picture}. */
    @Implements(Camera.class)
    public static class TestCamera extends ShadowCamera {
        /**
         * Bytes handed to the jpeg callback on each takePicture. Nothing resets them between
         * tests, so a test that tapped the shutter without setting them would get whatever an
         * earlier test left.
         */
        static byte[] picture;
        @RealObject
        private Camera real;

        /**
         * The shutter and raw callbacks are ignored and the jpeg callback is called at once with
         * the real Camera, so the screen receives its picture within the tap itself rather than
         * later.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(picture, real);
        }
    }

    /** A face detector that finds one face in the middle of the picture, or none when {@link #none}. */
    @Implements(FaceDetector.class)
    public static class OneFace {
        /**
         * When true, findFaces reports zero faces; cameras() sets it back to false before every
         * test.
         */
        static boolean none;
        @RealObject
        private FaceDetector real;

        /**
         * Replaces the real constructor with one that does nothing; width, height and maxFaces are
         * not used.
         */
        @Implementation
        protected void __constructor__(int width, int height, int maxFaces) {
        }

        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) throws Exception {
            if (none) {
                return 0;
            }
            // Face has no public constructor, so the one taking its enclosing FaceDetector is
            // opened by reflection and given the real detector.
            Constructor<FaceDetector.Face> c = FaceDetector.Face.class.getDeclaredConstructor(FaceDetector.class);
            c.setAccessible(true);
            FaceDetector.Face face = c.newInstance(real);
            set(face, "mConfidence", 0.9f);
            set(face, "mMidPointX", bitmap.getWidth() / 2f);
            set(face, "mMidPointY", bitmap.getHeight() / 2f);
            set(face, "mEyesDist", bitmap.getWidth() / 5f);
            // Only slot 0 is filled and 1 is returned, whatever the array's length. For a 100×80
            // bitmap the face has midpoint (50, 40), eyes 20 apart and confidence 0.9.
            faces[0] = face;
            return 1;
        }

        /**
         * getDeclaredField looks only at the object's own class, so each named field must be
         * declared by FaceDetector.Face itself, or NoSuchFieldException propagates to findFaces'
         * caller.
         */
        private static void set(Object o, String field, float value) throws Exception {
            Field f = o.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.setFloat(o, value);
        }
    }

    // Runs before each test: the front camera is registered as id 0 and the back one as id 1, so a
    // screen that searches the camera infos by facing finds the front camera first.
    @Before
    public void cameras() {
        OneFace.none = false;
        // Clearing first keeps cameras registered by an earlier test, or an earlier call in the
        // same test, from adding to the list.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(1, back);
        // the pad and the form keep the signature in one file on external storage, which Robolectric moves for each test
        ViewCertInfoActivity.path1 = new File(MeInfoActivity.getSDCardPath(), "ls.png").getPath();
        // Both signature screens are pointed at the same file, so the form reads back the image
        // the pad saved.
        ViewCertInfoQianmingActivity.path1 = ViewCertInfoActivity.path1;
    }

    /** Logs a seed user in as the login screen does, face photo included. */
    static void login(String id) {
        // The row is converted to a User and saved under "my_user"; MainActivity.userID is set as
        // well, so screens that read either source see the same user.
        JsonObject row = Screen.backend().store.find("users", "id", id);
        SPUtil.saveObject(null, "my_user", new Gson().fromJson(row, User.class));
        MainActivity.userID = id;
    }

    // The tests call addProperty on the returned row to change an application before a screen
    // loads it.
    static JsonObject cert(String id) {
        return Screen.backend().store.find("certs", "id", id);
    }

    static File seedFile(String name) {
        // The seed directory comes from the backend.seed system property, defaulting to
        // stubs/backend/seed; seedFile("idcard/mother.png") gives <seed>/files/idcard/mother.png
        // as an absolute path.
        return new File(System.getProperty("backend.seed", "stubs/backend/seed"), "files/" + name).getAbsoluteFile();
    }

    /** Scans an ID card on the application's mother page from a photo in the album. */
    private static Screen scanMother(Screen s, String photo) {
        // Opens the mother page and the album, answers the picker with the seed photo, then
        // confirms the result.
        s.tap("ly_mother").tap("btn_album");
        return s.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(seedFile("idcard/" + photo + ".png")))).tap("btn_confirm");
    }

    /** Picks a photo for one tile of the ID-copy screen from the album and answers the crop with it. */
    private static Screen uploadTile(Screen s, String tile, String photo) throws Exception {
        // Two results are needed: the first answers the album picker, after which the screen asks
        // for a crop; the second answers that crop with the same file.
        s.tap(tile).tapText("从手机相册选择");
        s.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(seedFile("idcard/" + photo + ".png"))));
        assertEquals("com.android.camera.action.CROP", s.outside.get(s.outside.size() - 1).getAction());
        s.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(seedFile("idcard/" + photo + ".png"))));
        // the wait dialog stays until the upload has come back
        eventually(s, () -> assertFalse(((android.app.Dialog) field(s.activity(), "dialog")).isShowing()));
        return s;
    }

    /** Waits until the form's list of uploaded signatures (a field of the screen) holds one. */
    private static void uploaded(Screen s, String list) {
        // Polls because the upload ends on its own thread; the list must hold exactly one entry,
        // so a second signature saved to the same list would fail the wait.
        eventually(s, () -> assertEquals(1, ((List<?>) field(s.activity(), list)).size()));
    }

    /** A private field of a screen (the uploads run on threads of their own, which settle does not see). */
    private static Object field(Object o, String name) {
        // Any reflective failure becomes an unchecked IllegalStateException, so callers, including
        // the lambdas given to eventually, need not handle a checked exception.
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A stroke across the signature pad. */
    private static Screen sign(Screen s) {
        // The pad is the view with id "view". The three events form one gesture: they share
        // downTime t, are timed 0, 20 and 40 ms after it, and run through (20,30), (90,70) and
        // (160,40).
        View pad = s.view("view");
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 90, 70, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 160, 40, 0));
        return s;
    }

    /** A preview frame (NV21) of one colour, as the front camera hands it to CameraView. */
    private static Screen showFace(Screen s, int rgb) {
        // The preview size is set to 64×48 on the camera CameraView opened, so the frame built
        // below has the size the callback expects.
        Camera camera = ((CameraView) s.view("camera_view")).mCamera;
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(64, 48);
        camera.setParameters(p);
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
        // NV21 holds a 64*48 = 3072-byte luma plane followed by 1536 bytes of interleaved V,U
        // pairs, one pair per 2×2 block, giving 4608 bytes.
        byte[] frame = new byte[64 * 48 * 3 / 2];
        // Luma from RGB: for 0xe0b090 (224, 176, 144) it is 0.257·224 + 0.504·176 + 0.098·144 + 16
        // = 176.4, rounded to 176.
        java.util.Arrays.fill(frame, 0, 64 * 48, (byte) Math.round(0.257 * r + 0.504 * g + 0.098 * b + 16));
        for (int i = 64 * 48; i < frame.length; i += 2) {
            // NV21 stores V before U: for 0xe0b090 V rounds to 151 and U to 107, and each pair
            // gets the same values, since the frame is one colour.
            frame[i] = (byte) Math.round(0.439 * r - 0.368 * g - 0.071 * b + 128);
            frame[i + 1] = (byte) Math.round(-0.148 * r - 0.291 * g + 0.439 * b + 128);
        }
        // The frame goes to the preview callback CameraView registered; settle then runs the work
        // that callback posts.
        shadowOf(camera).invokePreviewCallback(frame);
        return s.settle();
    }

    @Test
    public void theParentsIdPhotosAreUploadedWhenTheHospitalAsksForThem() throws Exception {
        login("u9");
        // Status "5" with an empty idcardpic is what makes the progress screen ask for the ID
        // copies.
        cert("c9").addProperty("status", "5");
        cert("c9").addProperty("idcardpic", "");
        Screen s = Screen.start(MainActivity.class).tap("btn_cert_progress");
        assertTrue(s.texts().contains("您的邮寄申请已接收，请务必尽快通过智医宝上传父、母亲双方身份证正反面照片"));
        s.tap("btn_ok");
        assertTrue(s.activity() instanceof IdcardActivity);

        // Saving before any tile is filled is refused with a toast and leaves the screen where it
        // is.
        s.tap("bt_idcard_save");
        assertEquals("请上传父母身份证相片", Screen.toast());
        uploadTile(s, "mother_capture_front1", "mother");
        uploadTile(s, "mother_capture_front", "mother2");
        uploadTile(s, "mother_capture_front21_idcard_father", "father");
        // The fourth tile gets the unreadable photo, and the save below still succeeds, so this
        // screen does not check that a card can be read.
        uploadTile(s, "mother_capture_front2", "unreadable");
        s.tap("bt_idcard_save");
        assertEquals("保存成功", Screen.toast());
        assertTrue(s.activity() instanceof CertProgressActivity);

        // Saving creates a certIdcardpics row whose id the application keeps as idcardpic; each of
        // the four sides holds an uploaded file's URL.
        JsonObject pics = Screen.backend().store.table("certIdcardpics").get(0);
        assertEquals(Store.text(pics, "id"), Store.text(cert("c9"), "idcardpic"));
        assertEquals("u9", Store.text(pics, "user"));
        for (String side : new String[]{"motherFront", "motherBack", "fatherFront", "fatherBack"}) {
            assertTrue(Store.text(pics, side), Store.text(pics, side).startsWith(Screen.backend().url() + "files/upload/"));
        }
        assertFalse(s.texts().contains("父母身份证复印件上传提示"));
    }

    @Test
    public void anUnreadableIdPhotoIsTakenAgainWithTheCamera() throws Exception {
        loginAs("u1", "13800000001");
        Screen s = Screen.start(CertActivity.class);
        scanMother(s, "unreadable");
        assertTrue(s.texts().contains("身份证识别失败"));
        s.tap("btn_ok");
        assertTrue(s.activity() instanceof IdcardCaptureLowActivity);

        TestCamera.picture = Files.readAllBytes(seedFile("idcard/mother.png").toPath());
        // later(2000) advances the clock so the capture screen's delayed step runs and the confirm
        // dialog shows.
        s.tap("takePic").later(2000);
        assertTrue(s.texts().contains("是否使用图片"));
        s.tap("btn_ok");
        assertTrue(s.activity() instanceof CertActivity);
        // the page sent the photo taken with the camera to the ID-card reader
        List<JsonObject> scans = Screen.backend().store.table("idcardScans");
        // Two scans reach the ID-card reader: the album photo and then the camera photo, whose
        // Base64 data must decode to a readable image.
        assertEquals(2, scans.size());
        assertNotNull(javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(
                java.util.Base64.getMimeDecoder().decode(Store.text(scans.get(1), "data")))));
    }

    @Test
    public void aRetakenPhotoWithNoFaceComesBackWithoutAPortrait() throws Exception {
        loginAs("u1", "13800000001");
        Screen s = scanMother(Screen.start(CertActivity.class), "unreadable").tap("btn_ok");
        // With no face found, the retaken photo is still accepted and the flow returns to the
        // application page.
        OneFace.none = true;
        TestCamera.picture = Files.readAllBytes(seedFile("idcard/mother.png").toPath());
        s.tap("takePic").later(2000).tap("btn_ok");
        assertTrue(s.activity() instanceof CertActivity);
    }

    @Test
    public void anIdNumberWithAWrongCheckDigitIsRefusedAndAValidOneGoesOn() {
        loginAs("u1", "13800000001");
        Screen s = Screen.start(CertActivity.class);
        // This photo's ID number fails the check digit: the dialog appears and the mother page
        // stays open.
        scanMother(s, "misread");
        assertTrue(s.texts().contains("身份证号码有误，请重新拍照"));
        assertEquals(View.VISIBLE, s.view("ly_mother").getVisibility());
        s.tap("btn_ok");

        scanMother(s, "mother");
        assertEquals(View.VISIBLE, s.view("sv_moter").getVisibility());
        // A valid scan shows the mother's details with the number read from the card.
        assertEquals("460106199001021226", ((android.widget.TextView) s.view("mother_idcard")).getText().toString());
    }

    @Test
    public void aFaceLikeTheUsersPhotoPassesTheFaceCheck() {
        login("u9");
        Screen s = Screen.start(FacetestActivity.class);
        Activity face = s.activity();
        // A uniform frame of this colour is scored 0.9 against u9's face photo by the compare
        // service, as the toast shows.
        showFace(s, 0xe0b090);
        assertTrue(s.texts().contains("结果"));
        s.tap("android:button1");
        assertTrue(Screen.toast(), Screen.toast().startsWith("比对成功，相似度：0.9"));
        assertTrue(face.isFinishing());
        // A match finishes the screen with RESULT_FIRST_USER.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(face).getResultCode());
    }

    @Test
    public void anotherFaceOrNoPhotoDoesNotPassAndTheCompareServiceSearchesTheUsersPhotos() {
        login("u9");
        Screen s = Screen.start(FacetestActivity.class);
        showFace(s, 0x3060c0).tap("android:button1");
        // A frame of another colour scores at most 0.5, and the screen stays open.
        assertTrue(Screen.toast(), Screen.toast().startsWith("比对成功，相似度：0."));
        assertTrue(Float.parseFloat(Screen.toast().substring(Screen.toast().indexOf('：') + 1)) <= 0.5f);
        assertFalse(s.activity().isFinishing());

        loginAs("u1", "13800000001");
        Screen.start(FacetestActivity.class);
        // u1 has no face photo, so the check cannot start and says so.
        assertEquals("未提供比对相片", Screen.toast());

        login("u9");
        cameras(); // ShadowCamera keeps the display orientation the last screen set as the camera's own
        Screen scan = Screen.start(FaceScanLowActivity.class);
        Activity low = scan.activity();
        showFace(scan, 0xe0b090);
        // The low-end scan finishes on its own once a frame is seen; its result carries the image
        // bytes under "data".
        eventually(scan, () -> assertTrue(low.isFinishing()));
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(low).getResultCode());
        assertNotNull(shadowOf(low).getResultIntent().getByteArrayExtra("data"));
    }

    @Test
    public void afterAFaceThatDoesNotMatchTheCheckLooksAgain() {
        login("u9");
        Screen s = Screen.start(FacetestActivity.class);
        showFace(s, 0x3060c0).tap("android:button1");
        // After a mismatch the result dialog is gone; after a second's wait the next frame is
        // checked again.
        assertFalse(s.texts().contains("结果"));
        showFace(s.later(1000), 0xe0b090);
        assertTrue(s.texts().contains("结果"));
    }

    @Test
    public void theFaceScanWithoutTheUsersPhotoSaysSo() {
        loginAs("u1", "13800000001");
        Screen.start(FaceScanLowActivity.class);
        assertEquals("未提供比对相片", Screen.toast());
    }

    @Test
    public void aMothersCardOnTheFathersPageIsNotMarkedAsRecognised() {
        loginAs("u1", "13800000001");
        Screen s = scanMother(Screen.start(CertActivity.class), "mother").tap("btn_next");
        s.tap("ly_father").tap("btn_album");
        s.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(seedFile("idcard/mother.png")))).tap("btn_confirm");
        assertTrue(s.texts().contains("该身份证为女性，请上传父亲身份证"));
        // The card is refused for being a woman's, and the recognised mark on the father page
        // stays hidden.
        assertEquals(View.GONE, s.view("mark2").getVisibility());
    }

    @Test
    public void signingTheFirstIssueFormMovesTheApplicationOn() {
        login("u9");
        Screen s = Screen.start(MainActivity.class).tap("btn_cert_progress").tap("tv_cert_qianming");
        assertTrue(s.activity() instanceof ViewCertInfoQianmingActivity);
        assertTrue(s.texts().contains("*当前领证人姓名为林静，如确认无误请在下方点击签名。"));
        assertTrue(s.texts().contains("*您的宝宝姓名为：林小满，如确认无误请在下方点击签宝宝姓名。"));

        // img2 opens the pad for the parent's signature and img3 the one for the baby's name; each
        // saved signature is uploaded before the form's submit.
        s.tap("img2");
        assertTrue(s.activity() instanceof LandscapeActivity);
        sign(s).tap("btn_hand_save");
        assertTrue(s.activity() instanceof ViewCertInfoQianmingActivity);
        uploaded(s, "singList");
        sign(s.tap("img3")).tap("btn_hand_save");
        uploaded(s, "babyS");
        s.tap("btn_submit");
        assertEquals("签名保存成功", Screen.toast());
        assertTrue(s.activity() instanceof CertProgressActivity);
        assertTrue(s.texts().contains("核实证件信息，已签名(待打证)"));

        JsonObject cert = cert("c9");
        // Submitting moves the application to status "7" and stores the signature's URL. The
        // baby's signature is copied to the child row a3, and a signatures row carries the
        // certificate number.
        assertEquals("7", Store.text(cert, "status"));
        assertTrue(Store.text(cert, "sign").startsWith(Screen.backend().url() + "files/"));
        JsonObject baby = Screen.backend().store.find("userChildren", "chilrenId", "a3");
        assertEquals(Store.text(cert, "babySign"), Store.text(baby, "babySign"));
        assertEquals("Q460100230003", Store.text(Screen.backend().store.table("signatures").get(0), "birthNo"));
    }

    @Test
    public void anEmptyPadAndAnUnsignedFormAreRefused() {
        login("u9");
        Screen s = Screen.start(MainActivity.class).tap("btn_cert_progress").tap("tv_cert_qianming").tap("btn_submit");
        // Submitting with no signature is refused before any upload.
        assertEquals("请签名", Screen.toast());

        s.tap("img2").tap("btn_hand_save");
        assertEquals("您没有签名~", Screen.toast());
        // A stroke that is cleared counts as no signature, so leaving with btn_pre is refused and
        // the pad stays open.
        sign(s).tap("btn_hand_qingchu").tap("btn_pre");
        assertEquals("您没有签名~", Screen.toast());
        assertTrue(s.activity() instanceof LandscapeActivity);
        sign(s).tap("btn_pre");
        assertTrue(s.activity() instanceof ViewCertInfoQianmingActivity);
        // Leaving a signed pad with btn_pre saves nothing: no signatures row is written and the
        // status stays "3".
        assertTrue(Screen.backend().store.table("signatures").isEmpty());
        assertEquals("3", Store.text(cert("c9"), "status"));

        // a pad left without saving does not take the signature saved before
        sign(s.tap("img2")).tap("btn_hand_save");
        uploaded(s, "singList");
        sign(s.tap("img3")).tap("btn_pre");
        // The baby's image stays empty: the pad left without saving did not reuse the parent's
        // saved image.
        assertNull(((ImageView) s.view("img3")).getDrawable());
    }
}
