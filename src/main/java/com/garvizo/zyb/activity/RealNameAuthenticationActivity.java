/*
 * Offers a real-name verification screen for a person whose name and ID number come in the
 * starting intent, with header buttons for back, a customer-service call and a jump home. Tapping
 * a verification row fills the shared AttestationReq field with a verification type and, for some
 * rows, the name and ID number, then sends it through the IAppAction service. The last row instead
 * asks the server for a verification URL and hands that string to Utils.doVerify. Every request is
 * an asynchronous Retrofit call whose callbacks report failures as long toasts.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.BeanResult;
import com.garvizo.api.Result;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.Utils;
import com.garvizo.vo.AttestationReq;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RealNameAuthenticationActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView btn_pre,btn_phone;
    private TextView navTopBtnRight;
    private ImageView btn_home,my_info_photo_img;
    private RelativeLayout content_layout;
    private TextView name,check;
    private ImageView face_recognition_authentication,handheld_certification,face_documents_authentication,alipay_account_certification;
    private RelativeLayout view_face_recognition_authentication,view_handheld_certification,view_face_documents_authentication,view_alipay_account_certification;
    /**
     * Retrofit-backed service created in onCreate before initView registers any click listener, so
     * no request can run while it is still null.
     */
    private IAppAction action;
    /**
     * Name and ID number from the intent extras data1 and data2; either is null when its extra is
     * missing, and that null is copied into the request as it is.
     */
    String nameStr,numberStr;
    /**
     * Request body shared by onClick and getBasicTonken: getBasicTonken sends whatever this field
     * holds at call time, so each caller builds a fresh request and assigns it here first.
     */
    AttestationReq at = new AttestationReq();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_name_authentication);
        action=HelperApplication.createApp(IAppAction.class);
        nameStr = getIntent().getStringExtra("data1");
        numberStr  = getIntent().getStringExtra("data2");
        initView();
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    @Override
    public void onClick(View view) {
        // Only the ids registered in initView reach this switch; the handheld-certification row is
        // registered but its case does nothing.
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
            case R.id.btn_home:
                //点击主页按钮
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // MainActivity becomes the only screen on the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.view_face_recognition_authentication:
                //人脸识别
                at=new AttestationReq();
                at.name=nameStr;
                at.idcard=numberStr;
                at.biz="RPBioOnly";
                getBasicTonken();
                break;
            case R.id.view_handheld_certification:
                //手持证件认证
                break;
            case R.id.view_face_documents_authentication:
                //人脸比对认证
                at=new AttestationReq();
                at.biz="RPBasic";
                getBasicTonken();
                break;
            case R.id.view_alipay_account_certification:
                //获取芝麻认证url
                getZhimaUrl();
                break;
        }
    }

    /**
     * Builds a request with the name, ID number and the id of the inherited user object, and asks
     * the server for a verification URL. On code 1 with non-null data the URL string goes to
     * Utils.doVerify together with this activity; any other code shows the server's msg. It also
     * overwrites the shared at field.
     */
    private void getZhimaUrl(){
        at=new AttestationReq();
        at.name=nameStr;
        at.idcard=numberStr;
        at.userid=user.getId();
        action.getZhimaUrl("demo_account",at).enqueue(new Callback<BeanResult<String>>() {
            // Retrofit on Android runs these callbacks on the main thread, so showing a Toast here
            // is allowed. Any other exception inside the try ends the callback without a message.
            @Override
            public void onResponse(Call<BeanResult<String>> call, Response<BeanResult<String>> response) {
                try{
                    if(!response.isSuccessful()){
                        Toast.makeText(RealNameAuthenticationActivity.this,"远程系统服务出错",Toast.LENGTH_LONG).show();
                        return;
                    }
                    BeanResult<String> mlist=response.body();
                    if(mlist==null){
                        Toast.makeText(RealNameAuthenticationActivity.this,"远程系统服务出错",Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Code 1 is the only value treated as success; every other code falls to the
                    // toast with the server's message.
                    if(mlist.code==1){
                        if(mlist.data==null){
                            Toast.makeText(RealNameAuthenticationActivity.this,"远程系统服务出错",Toast.LENGTH_LONG).show();
                            return;
                        }
                        Utils.doVerify(mlist.data.toString(),RealNameAuthenticationActivity.this);
                    }else{
                        Toast.makeText(RealNameAuthenticationActivity.this,mlist.msg,Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                }
            }
            @Override
            public void onFailure(Call<BeanResult<String>> call, Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(RealNameAuthenticationActivity.this,"网络连接失败",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the current at field, so the caller must assign it before calling. An unsuccessful
     * status or an empty body shows the service-error toast and a transport failure shows the
     * network toast.
     */
    private void getBasicTonken(){
        action.getBasicTonken("demo_account",at).enqueue(new Callback<AttestationReq>() {
            @Override
            public void onResponse(Call<AttestationReq> call, Response<AttestationReq> response) {
                try{
                    if(!response.isSuccessful()){
                        Toast.makeText(RealNameAuthenticationActivity.this,"远程系统服务出错",Toast.LENGTH_LONG).show();
                        return;
                    }
                    AttestationReq mlist=response.body();
                    if(response.body()==null){
                        Toast.makeText(RealNameAuthenticationActivity.this,"远程系统服务出错",Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                }
            }
            @Override
            public void onFailure(Call<AttestationReq> call, Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(RealNameAuthenticationActivity.this,"网络连接失败",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the given request through getMaterials; on code 1 it stores the intent's ID number on
     * the inherited user and closes the screen, otherwise it shows the server's msg. Any exception
     * inside the try, for example from an empty body, ends the callback without a message.
     */
    private void saveZybUserChildren(AttestationReq at){
        action.getMaterials("demo_account",at).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                try{
                    if(!response.isSuccessful()){
                        Toast.makeText(RealNameAuthenticationActivity.this,"远程系统服务出错",Toast.LENGTH_LONG).show();
                        return;
                    }
                    Result mlist = response.body();
                    if(mlist.code == 1){
                        user.setIdcard(numberStr);
                        finish();
                    }else{
                        Toast.makeText(RealNameAuthenticationActivity.this,mlist.msg,Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(RealNameAuthenticationActivity.this,"网络连接失败",Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Looks up the header and option views and wires click handling; the listeners sit on the four
     * RelativeLayout rows rather than on their icons, so onClick switches on the row ids.
     */
    private void initView(){
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        my_info_photo_img = (ImageView) findViewById(R.id.my_info_photo_img);
        name = (TextView) findViewById(R.id.name);
        check = (TextView) findViewById(R.id.check);
        content_layout = (RelativeLayout) findViewById(R.id.content_layout);
        //人脸识别
        face_recognition_authentication = (ImageView) findViewById(R.id.face_recognition_authentication);
        view_face_recognition_authentication = (RelativeLayout) findViewById(R.id.view_face_recognition_authentication);
        //手持证件
        handheld_certification = (ImageView) findViewById(R.id.handheld_certification);
        view_handheld_certification = (RelativeLayout) findViewById(R.id.view_handheld_certification);
        //人脸比对
        face_documents_authentication = (ImageView) findViewById(R.id.face_documents_authentication);
        view_face_documents_authentication = (RelativeLayout) findViewById(R.id.view_face_documents_authentication);
        //芝麻信用
        alipay_account_certification = (ImageView) findViewById(R.id.alipay_account_certification);
        view_alipay_account_certification = (RelativeLayout) findViewById(R.id.view_alipay_account_certification);

        btn_pre.setOnClickListener(this);
        btn_phone.setOnClickListener(this);
        btn_home.setOnClickListener(this);

        view_face_recognition_authentication.setOnClickListener(this);
        view_handheld_certification.setOnClickListener(this);
        view_face_documents_authentication.setOnClickListener(this);
        view_alipay_account_certification.setOnClickListener(this);

        tv_title.setText("实名认证");
    }
}
