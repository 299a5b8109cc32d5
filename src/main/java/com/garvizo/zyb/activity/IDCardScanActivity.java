/*
 * Gets an ID card photo from the camera or gallery and normalises it in onActivityResult. On
 * confirm it returns the photo, plus a crop of the portrait area when the front side is requested.
 * card holds the current photo between onActivityResult and confirm, and confirm refuses to return
 * until one has been read. side and the screen orientation come from the launching intent in
 * onCreate.
 */
package com.garvizo.zyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.util.ImageUtils;
import com.garvizo.zyb.R;

import java.io.File;
import java.io.InputStream;

/**
 * 身份证拍摄：用相机拍摄或从相册选取身份证照片。确定后以 RESULT_OK 返回证件照 "idcardImg"（JPEG），
 * 人像面（"side" 为 0）还返回证件上的头像区域 "portraitImg"（JPEG）。"isvertical" 为 true 时竖屏拍摄。
 */
public class IDCardScanActivity extends Activity implements View.OnClickListener {

    private static final int RC_CAMERA = 1;
    private static final int RC_ALBUM = 2;
    /** 证件照最长边 */
    private static final int MAX_SIDE = 1000;

    /**
     * 0, the default, means the portrait side; any other value is treated as the emblem side and
     * gets no portrait crop.
     */
    private int side;
    private File photoFile;
    private Bitmap card;
    private ImageView iv_idcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        side = getIntent().getIntExtra("side", 0);
        boolean isvertical = getIntent().getBooleanExtra("isvertical", false);
        // Locked to landscape unless isvertical is true.
        setRequestedOrientation(isvertical ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_idcard_scan);
        ((TextView) findViewById(R.id.tv_title)).setText("拍摄身份证");
        ((TextView) findViewById(R.id.tv_scan_tip)).setText(side == 0 ? "请拍摄身份证人像面" : "请拍摄身份证国徽面");
        iv_idcard = (ImageView) findViewById(R.id.iv_idcard);
        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.btn_capture).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_capture:
                // The camera writes the full photo through a FileProvider URI to one fixed file in
                // the app cache, with write permission granted for that URI; each capture
                // overwrites it.
                photoFile = new File(getCacheDir(), "idcard_scan.jpg");
                Uri uri = FileProvider.getUriForFile(this, "com.garvizo.zyb.fileprovider", photoFile);
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(capture, RC_CAMERA);
                break;
            case R.id.btn_album:
                Intent album = new Intent(Intent.ACTION_GET_CONTENT);
                album.setType("image/*");
                startActivityForResult(album, RC_ALBUM);
                break;
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves the current card unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmap = null;
        // A camera photo is read from photoFile, not from data, because EXTRA_OUTPUT makes the
        // camera save it there.
        if (requestCode == RC_CAMERA && photoFile != null) {
            bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
        } else if (requestCode == RC_ALBUM && data != null && data.getData() != null) {
            // try-with-resources closes the stream. A read error leaves bitmap null and falls
            // through to the toast.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            Toast.makeText(this, "无法读取照片，请重新拍摄", Toast.LENGTH_LONG).show();
            return;
        }
        // Scaled with MAX_SIDE as its limit before the orientation check.
        bitmap = ImageUtils.ratio(bitmap, MAX_SIDE);
        // 证件是横的，竖着拍的照片转成横向
        if (bitmap.getHeight() > bitmap.getWidth()) {
            bitmap = ImageUtils.rotateBitmap(bitmap, 90);
        }
        card = bitmap;
        iv_idcard.setImageBitmap(card);
    }

    private void confirm() {
        if (card == null) {
            Toast.makeText(this, "请先拍摄身份证", Toast.LENGTH_LONG).show();
            return;
        }
        Intent result = new Intent();
        // Encoding happens at confirm, so only the last photo read is returned.
        result.putExtra("idcardImg", ImageUtils.compressImage(card));
        if (side == 0) {
            result.putExtra("portraitImg", ImageUtils.compressImage(portrait(card)));
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * 人像面上头像所在的区域：证件右侧，宽约 0.60–0.93、高约 0.10–0.78。
     */
    private static Bitmap portrait(Bitmap card) {
        int w = card.getWidth();
        int h = card.getHeight();
        // For a 1000 × 630 card, the crop starts at x 600, y 63 and is 330 × 428 pixels (930 − 600
        // and 491 − 63). Math.max keeps both sizes at least 1.
        int left = Math.round(w * 0.60f);
        int top = Math.round(h * 0.10f);
        int width = Math.max(1, Math.round(w * 0.93f) - left);
        int height = Math.max(1, Math.round(h * 0.78f) - top);
        return Bitmap.createBitmap(card, left, top, width, height);
    }
}
