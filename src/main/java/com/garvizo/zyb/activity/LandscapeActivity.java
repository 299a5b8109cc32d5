/*
 * Lets the user draw a signature on a LinePathView and, once something has been drawn, saves it to
 * ViewCertInfoActivity.path1 and finishes with result code 101. The result starts as 50 in
 * onCreate, so any exit that does not save reports 50. Save and the back key both need a drawn
 * signature; without one they only show a toast, and the back key is consumed either way. getData
 * loads a certificate image from the ICertAction service and decodes base64 into img_hand_write,
 * with the mpost extra choosing between a single string and one entry of a list.
 */
package com.garvizo.zyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.util.ImageUtils;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.WaitProgressDialog;
import com.garvizo.zyb.view.LinePathView;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LandscapeActivity extends Activity implements View.OnClickListener {

    private LinePathView pathView;
    private Button btn_hand_save, btn_hand_qingchu;
    private ImageView btn_pre, btn_phone, btn_home, img_hand_write;
    private TextView tv_title, navTopBtnRight;
    private RelativeLayout ll;
    /**
     * Certificate id from the "data" extra, passed as the request argument in getData.
     */
    String id;
    WaitProgressDialog waitDialog;
    ICertAction action;
    /**
     * Index into a list response; stays -1 when the "mpost" extra is absent, which selects the
     * single-string branch in getData.
     */
    private int mpost=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        action= HelperApplication.createApp(ICertAction.class);

        setContentView(R.layout.activity_hand_write);
        Intent intent=getIntent();
        id=intent.getStringExtra("data");

        mpost=intent.getIntExtra("mpost",-1);
        initView();
        ButterKnife.bind(this);
        // Default result for every exit that does not save; a saved signature replaces it with
        // 101.
        setResult(50);
    }

    private void getData() {

        // Shown before the request; onFailure dismisses it, and onResponse dismisses it only for a
        // successful HTTP response.
        waitDialog=new WaitProgressDialog(LandscapeActivity.this,"正在加载中",R.drawable.animation_wait_progress);
        waitDialog.setCancelable(false);
        waitDialog.show();

       Call<BeanResult> call= action.getPrintCertBase64(id);
        call.enqueue(new Callback<BeanResult>() {
            @Override
            public void onResponse(Call<BeanResult> call, Response<BeanResult> response) {
                   if(response.isSuccessful()) {
                       try {
                           BeanResult result = response.body();
                           waitDialog.dismiss();
                           // A code of 1 means the data is usable; any other code shows the server
                           // message as a toast.
                           if (result.code == 1) {
                               // With mpost at -1, data is read as one base64 string; otherwise it
                               // is cast to a list of base64 strings and the entry at index mpost
                               // is shown, so mpost 2 shows the third image.
                               if (mpost == -1) {
                                   String object = result.data.toString();
                                   Bitmap bitmap = ImageUtils.base64ToBitmap(object);
                                   img_hand_write.setImageBitmap(bitmap);
                               }else{
                                   List<String> strings = (List<String>) result.data;
                                   String s=strings.get(mpost);

                                   Bitmap bitmap = ImageUtils.base64ToBitmap(s);
                                   img_hand_write.setImageBitmap(bitmap);
                               }
                           } else {
                               Toast.makeText(LandscapeActivity.this, result.msg, Toast.LENGTH_LONG).show();
                           }
                       } catch (Exception e) { }
                   }
            }

            @Override
            public void onFailure(Call<BeanResult> call, Throwable t) {
                t.printStackTrace();
                waitDialog.dismiss();
                Toast.makeText(LandscapeActivity.this,"网络连接失败",Toast.LENGTH_LONG).show();
            }
        });
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pathView.getTouched()) { // 如果写了签字，则保存

                // An IOException from save is only logged, and the code still sets 101 and
                // finishes.
                try {
                    pathView.save(ViewCertInfoActivity.path1, true, 0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                setResult(101);
                finish();
            } else {
                Toast.makeText(LandscapeActivity.this, "您没有签名~", Toast.LENGTH_SHORT)
                        .show();
            }

            // Consumed whether or not a save happened, so the back key never closes the screen
            // without a signature.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                // Leaves only when something was drawn, but does not save it, so the caller gets
                // the default 50.
                if (pathView.getTouched()) {
                    finish();

                } else {
                    Toast.makeText(LandscapeActivity.this, "您没有签名~", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.btn_hand_qingchu:
                pathView.clear();
                break;

            case R.id.btn_hand_save:
                if (pathView.getTouched()) { // 如果写了签字，则保存
                    try {
                        pathView.save(ViewCertInfoActivity.path1, true, 0);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    setResult(101);
                    finish();

                } else {
                    Toast.makeText(LandscapeActivity.this, "您没有签名~", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    /**
     * Looks up the views, hides the phone, home and right-hand buttons, and registers this
     * activity as the click listener for back, the image, clear and save.
     */
    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        pathView = (LinePathView) findViewById(R.id.view);
        ll = (RelativeLayout) findViewById(R.id.ll);

        tv_title.setText("签名");
        navTopBtnRight.setVisibility(View.GONE);
        btn_phone.setVisibility(View.GONE);
        btn_home.setVisibility(View.GONE);
        btn_pre.setOnClickListener(this);
        img_hand_write = (ImageView) findViewById(R.id.img_hand_write);
        img_hand_write.setOnClickListener(this);


        btn_hand_qingchu = (Button) findViewById(R.id.btn_hand_qingchu);
        btn_hand_qingchu.setOnClickListener(this);
        btn_hand_save = (Button) findViewById(R.id.btn_hand_save);
        btn_hand_save.setOnClickListener(this);


    }

}
