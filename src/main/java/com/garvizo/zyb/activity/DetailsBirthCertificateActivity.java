/*
 * Shows a child's birth certificate as images fetched from the server, using the child id passed
 * in the "data" intent extra. onCreate creates the two API proxies, finds the views and starts
 * getData. getData shows a blocking wait dialog and decodes a preview image and a full-size image
 * from the response, keeping the full-size one in bp. Taps and the back key switch between the
 * page layout ll and the full-size image img_hand_write1: when one is visible the other is hidden.
 * The save button sends the user's id to saveSignature and passes the returned card data to
 * WxPayHelper.sendReq.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garvizo.action.api.ICertAction;
import com.garvizo.action.api.IwjwAction;
import com.garvizo.api.BeanResult;
import com.garvizo.helper.WxPayHelper;
import com.garvizo.util.ImageUtils;
import com.garvizo.vo.ValueText;
import com.garvizo.vo.WxCardExt;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.WaitProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener, so initView registers this activity on each clickable view and
 * onClick dispatches on the view id.
 */
public class DetailsBirthCertificateActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btn_pre;
    private TextView tv_title;
    private ImageView btn_phone;
    private TextView navTopBtnRight;
    private ImageView btn_home;
    private Button btn_hand_save;
    /**
     * Holds the last successful print-info payload; its value string carries both images.
     */
    ValueText valueText;
    IwjwAction iwjwAction;
    ICertAction action;
    WaitProgressDialog waitDialog;
    private TextView tv_see_birth;
    private RelativeLayout ll;
    int screenHeight;
    float scaleHeight;
    float scaleWidth;
    private ImageView img_hand_write;
    private ImageView img_hand_write1;
    boolean num = false;
    /**
     * Child id read from the "data" extra and sent unchanged to findPrintInfoByChildrenId.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both proxies are created before getData runs, which uses action at once; iwjwAction is
        // used only by the save button.
        action = HelperApplication.createApp(ICertAction.class);
        iwjwAction = HelperApplication.createAppWe(IwjwAction.class);
        setContentView(R.layout.activity_see_birth);
        id=getIntent().getStringExtra("data");
        initView();
        ButterKnife.bind(this);
        // Sets result code 50 at creation, so a caller that started this screen for a result
        // receives 50, since the activity sets no other result.
        setResult(50);
        getData();
    }

    @Override
    protected String getSubActivityName() {
        return null;
    }

    /**
     * Shows a non-cancelable wait dialog, then enqueues the request asynchronously. On Android,
     * Retrofit delivers the callbacks on the main thread, so views are updated directly. Every
     * callback path dismisses the dialog.
     */
    private void getData() {
        waitDialog = new WaitProgressDialog(this, "正在加载中", R.drawable.animation_wait_progress);
        waitDialog.setCancelable(false);
        waitDialog.show();

        action.findPrintInfoByChildrenId(id).enqueue(new Callback<BeanResult<ValueText>>() {

            @Override
            public void onResponse(Call<BeanResult<ValueText>> call, Response<BeanResult<ValueText>> response) {
                // The catch covers failures such as a null body, a null value, a value with no
                // comma (parts[1] then throws) or an image that fails to decode. All of these show
                // the load-failed toast.
                try {
                    if (response.isSuccessful()) {
                        BeanResult r = response.body();
                        waitDialog.dismiss();
                        if (r.code == 1) {
                            valueText = response.body().data;
                            // An empty value skips decoding entirely, so no images are shown, but
                            // the notice text below is still set.
                            if(!valueText.getValue().equals("")){
                                // value holds two comma-separated base64 images: preview, then full size
                                String[] parts=valueText.getValue().split(",");
                                // The full-size image goes into the field bp so that a later tap
                                // on the preview can redraw it in img_hand_write1.
                                bp =ImageUtils.base64ToBitmap(parts[1]);
                                final DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(dm);
                                int bw=bp.getWidth();
                                int bh=bp.getHeight();
                                int sw=dm.widthPixels;
                                int sh=dm.heightPixels;

                                // Ratios of screen size to bitmap size: for example, a 1080x1920
                                // screen and a 540x960 bitmap give scaleWidth 2.0 and scaleHeight
                                // 2.0.
                                scaleWidth = ((float) sw) / bw;
                                scaleHeight = ((float) sh) / bh;

                                img_hand_write.setImageBitmap(ImageUtils.base64ToBitmap(parts[0]));
                                img_hand_write1.setImageBitmap(bp);
                            }

                            // Set whenever code is 1, whether or not images were present.
                            tv_see_birth.setText("特别说明：本电子证件暂不具备实体证件的法律和实际使用效力，仅作为网上申请和使用的虚拟形态，方便用户了解实体证件信息，公民在办理落户、保险、社保等业务时必须携带实体证件；");
                        } else {
                            Toast.makeText(DetailsBirthCertificateActivity.this, r.msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        waitDialog.dismiss();
                        Toast.makeText(DetailsBirthCertificateActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    waitDialog.dismiss();
                    Toast.makeText(DetailsBirthCertificateActivity.this, "加载失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BeanResult<ValueText>> call, Throwable t) {
                t.printStackTrace();
                waitDialog.dismiss();
                Toast.makeText(DetailsBirthCertificateActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Finds the views and sets the title. It hides the right nav button, the phone and home
     * buttons, and registers this activity as the listener on the back button, both images, the
     * save button and the notice text. Clicks on the notice text match no case in onClick and do
     * nothing.
     */
    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        ll = (RelativeLayout) findViewById(R.id.ll);
        tv_title.setText("出生证详情");
        navTopBtnRight.setVisibility(View.GONE);
        btn_phone.setVisibility(View.GONE);
        btn_home.setVisibility(View.GONE);
        btn_pre.setOnClickListener(this);
        img_hand_write = (ImageView) findViewById(R.id.img_hand_write);
        img_hand_write.setOnClickListener(this);
        img_hand_write1 = (ImageView) findViewById(R.id.img_hand_write1);
        img_hand_write1.setOnClickListener(this);
        btn_hand_save = (Button) findViewById(R.id.btn_hand_save);
        btn_hand_save.setOnClickListener(this);
        tv_see_birth = (TextView) findViewById(R.id.tv_see_birth);
        tv_see_birth.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The back key first closes the full-size image and restores ll; only when the full-size image
     * is not showing does it finish the activity. The event is consumed in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//按返回键关闭
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (img_hand_write1.getVisibility() == View.VISIBLE) {
                img_hand_write1.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
            } else {

                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    Bitmap bp = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.img_hand_write:
                // Opens the full-size view by hiding ll. If bp was decoded, it is copied through a
                // 1x1 scale matrix into a new bitmap of the same width and height, which replaces
                // the image set by getData.
                img_hand_write1.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
                if (bp != null) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(1f,1f);
                    Bitmap newBitmap = Bitmap.createBitmap(bp,0,0,bp.getWidth(),bp.getHeight(),matrix,true);
                    img_hand_write1.setImageBitmap(newBitmap);
                }
                break;
            case R.id.img_hand_write1:
                // Tapping the full-size image closes it, matching what the back key does.
                img_hand_write1.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_hand_save:

                // The request carries only the current user's id in outerStr.
                WxCardExt wxCardExt = new WxCardExt();
                wxCardExt.outerStr = user.getId();
                iwjwAction.saveSignature(wxCardExt).enqueue(new Callback<BeanResult<WxCardExt>>() {

                    @Override
                    public void onResponse(Call<BeanResult<WxCardExt>> call, Response<BeanResult<WxCardExt>> response) {
                        try {
                            if (response.isSuccessful()) {
                                BeanResult r = response.body();

                                // Dismisses the dialog created by getData, since the save request
                                // shows no dialog of its own.
                                waitDialog.dismiss();
                                if (r.code == 1) {
                                    WxCardExt result = response.body().data;
                                    // On code 1 the returned WxCardExt is passed straight to
                                    // WxPayHelper.sendReq, with this activity as context.
                                    WxPayHelper.sendReq(DetailsBirthCertificateActivity.this, result);
                                    DisplayMetrics dm = new DisplayMetrics();
                                    int screenHeight = dm.heightPixels;
                                    int screenWidth = dm.widthPixels;

                                } else {
                                    Toast.makeText(DetailsBirthCertificateActivity.this, r.msg, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while reading the response, such as a null body, shows
                            // the save-failed toast instead of crashing the callback.
                            Toast.makeText(DetailsBirthCertificateActivity.this, "保存失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BeanResult<WxCardExt>> call, Throwable t) {
                        t.printStackTrace();
                        waitDialog.dismiss();
                        Toast.makeText(DetailsBirthCertificateActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();

                    }
                });

                break;
        }
    }


}
