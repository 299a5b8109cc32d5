/*
 * Runs a two-page screen for a child's birth certificate, with an info page (showInfo) and a query
 * page (showParam) that are swapped by changing their visibility. onCreate binds the views, builds
 * the ICertAction service and reads the parent key, then init asks the server for the first
 * matching certificate and fills the info labels. On the query page, two text watchers keep the
 * submit button enabled only while both fields hold text. Submitting calls showCertInfo, which
 * queries by certificate number and ID number, refills the same labels and switches to the info
 * page. OnClick routes every bound button, and doNext handles the phone-permission result.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.util.AndroidUtils;
import com.garvizo.vo.CertQueryVO;
import com.garvizo.vo.FirstCertVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.WaitProgressDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows birth certificate details. init fills the info page from findFirstCertByParents, and
 * submitting the input page reloads it from findCertQuery with the typed numbers.
 */
public class CerActivity extends BaseActivity{

    /**
     * Parent key that init sends unchanged; getStringExtra gives null when the extra is absent,
     * and that null is sent as well.
     */
    String id;

    /** 父亲姓名 */
    @BindView(R.id.father_name)
    TextView fatherName;

    /** 父亲身份证号 */
    @BindView(R.id.father_idcard)
    TextView fatherIdcard;

    /** 母亲姓名 */
    @BindView(R.id.mother_name)
    TextView motherName;

    /** 母亲身份证号 */
    @BindView(R.id.mother_idcard)
    TextView motherIdcard;

    /** 出生日期 */
    @BindView(R.id.birthday)
    TextView birthday;

    /** 宝宝姓名 */
    @BindView(R.id.baby_name)
    TextView babyName;

    /** 孕周 */
    @BindView(R.id.cert_yunzhou)
    TextView cert_yunzhou;

    /** 宝宝身高 */
    @BindView(R.id.cert_baobaoshenggao)
    TextView cert_baobaoshenggao;

    /** 宝宝体重 */
    @BindView(R.id.cert_baobaotizhong)
    TextView cert_baobaotizhong;

    /** 签发日期 */
    @BindView(R.id.cert_time)
    TextView certTime;

    /** 签发单位 */
    @BindView(R.id.cert_unit)
    TextView certUnit;

    /** 出生证编号 */
    @BindView(R.id.cert_no)
    TextView certNo;

    /** 信息页 **/
    @BindView(R.id.show_info)
    ScrollView showInfo;

    /** 参数页 **/
    @BindView(R.id.show_param)
    LinearLayout showParam;

    /** 出生证编号 */
    @BindView(R.id.param_cert_no)
    EditText paramCertNo;

    /** 身份证号 */
    @BindView(R.id.param_idcard)
    EditText paramIdcard;

    /** 清除出生证编号 */
    @BindView(R.id.mobile_del_iv)
    ImageView mobile_del_iv;

    /** 清除身份证号 */
    @BindView(R.id.mobile_del_iv2)
    ImageView mobile_del_iv2;

    /**
     * Enabled only while both query fields are non-empty; the two watchers and the two clear icons
     * keep this in step.
     */
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.baby_sex)
    TextView baby_sex;

    @BindView(R.id.btn_phone)
    ImageView btn_phone;

    private List<CertQueryVO> data;
    /**
     * Retrofit service built in onCreate; init and showCertInfo both call through it, so it must
     * exist before init runs.
     */
    private ICertAction action;
    /**
     * Loading dialog for the query; each submit replaces it with a new instance, and both
     * callbacks close it.
     */
    WaitProgressDialog waitDialog;

    /**
     * Starts this screen with the parent key stored under the "data" extra, which onCreate reads
     * back.
     */
    public static void start(Activity content, String id){
        Intent intent = new Intent(content, CerActivity.class);
        intent.putExtra("data", id);
        content.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_idcar);
        // Binding must run before any view field is touched, because tv_title and the watchers
        // below depend on it.
        ButterKnife.bind(this);
        action = HelperApplication.createApp(ICertAction.class);

        tv_title.setText("办证信息");
        // Key for init's server request, read from the "data" extra.
        id = getIntent().getStringExtra("data");
        // Each watcher sets its own clear icon from its field's length, then treats both icons
        // being visible as the sign that both fields are filled. Example: typing one digit here
        // while the ID field is empty shows mobile_del_iv but leaves mobile_del_iv2 gone, so the
        // button stays disabled; typing in the ID field afterwards makes both icons visible and
        // enables the button.
        paramCertNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0){
                    mobile_del_iv.setVisibility(View.VISIBLE);
                    if(mobile_del_iv.getVisibility() == View.VISIBLE && mobile_del_iv2.getVisibility() == View.VISIBLE) {
                        btn_submit.setEnabled(true);
                    }else{
                        btn_submit.setEnabled(false);
                    }
                } else {
                    mobile_del_iv.setVisibility(View.GONE);
                    btn_submit.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirrors the watcher above for the ID field; because the enable check reads both icons,
        // emptying either field disables submit.
        paramIdcard.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0){
                    mobile_del_iv2.setVisibility(View.VISIBLE);
                    if(mobile_del_iv.getVisibility() == View.VISIBLE && mobile_del_iv2.getVisibility() == View.VISIBLE) {
                        btn_submit.setEnabled(true);
                    }else{
                        btn_submit.setEnabled(false);
                    }
                } else {
                    mobile_del_iv2.setVisibility(View.GONE);
                    btn_submit.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs last so the request starts only after the views, the service and id are ready.
        init();
    }

    @Override
    protected String getSubActivityName() {
        // Returns the runtime class's fully qualified name, so a subclass reports its own name.
        return getClass().getName();
    }

    /**
     * Single handler for all nine bound views, attached through the binding class's click
     * listeners; the back and previous buttons both just close the screen.
     */
    @OnClick({R.id.btn_close, R.id.btn_pre, R.id.btn_finish, R.id.btn_submit, R.id.mobile_del_iv, R.id.mobile_del_iv2, R.id.btn_back, R.id.btn_phone, R.id.btn_home})
    public void OnClick(View view){
        switch(view.getId()){
            case R.id.btn_pre://上一步
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.mobile_del_iv:
                paramCertNo.setText("");
                // Clearing the text fires onTextChanged with length 0, which hides the icon and
                // disables the button.
                btn_submit.setEnabled(false);
                break;
            case R.id.mobile_del_iv2:
                // Same pattern as the certificate-number clear icon.
                paramIdcard.setText("");
                btn_submit.setEnabled(false);
                break;
            // Returns to the query page without clearing the typed values, so a new submit can
            // reuse them.
            case R.id.btn_close:
                showParam.setVisibility(View.VISIBLE);
                showInfo.setVisibility(View.GONE);
                break;
            case R.id.btn_finish:
                finish();
                break;
            case R.id.btn_submit:
                showCertInfo();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(CerActivity.this, "4000123456", "客服电话");
                break;
            case R.id.btn_home:
                Intent intentHome = new Intent(this,MainActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity of the current task, so
                // MainActivity starts as the task's only activity; finish then closes this one.
                intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentHome);
                finish();
                break;
        }
    }

    public void init() {
        // Loads the first certificate linked to id and writes it into the info labels; it does not
        // change which page is visible.
        action.findFirstCertByParents(id).enqueue(new retrofit2.Callback<BeanResult<List<FirstCertVO>>>() {
            @Override
            public void onResponse(retrofit2.Call<BeanResult<List<FirstCertVO>>> call,
                                   Response<BeanResult<List<FirstCertVO>>> response) {
                try {
                    if(response.isSuccessful()){
                        // Only the first list entry is used. An empty list makes get(0) throw, and
                        // a null body makes this line throw; both cases land in the catch and show
                        // the not-found toast.
                        List<FirstCertVO> item =  response.body().data;
                        if(item != null) {
                            // A null field hides its row instead of showing an empty label.
                            // showCertInfo makes a hidden row visible again when its field has a value.
                            if (item.get(0).fatherName == null) {
                                fatherName.setVisibility(View.GONE);
                            } else {
                                fatherName.setText("父亲姓名：" + item.get(0).fatherName);
                            }
                            if (item.get(0).fatherCertNo == null) {
                                fatherIdcard.setVisibility(View.GONE);
                            } else {
                                fatherIdcard.setText("身份证号：" + item.get(0).fatherCertNo);
                            }
                            if (item.get(0).motherName == null) {
                                motherName.setVisibility(View.GONE);
                            } else {
                                motherName.setText("母亲姓名：" + item.get(0).motherName);
                            }
                            if (item.get(0).motherCertNo == null) {
                                motherIdcard.setVisibility(View.GONE);
                            } else {
                                motherIdcard.setText("身份证号：" + item.get(0).motherCertNo);
                            }
                            String sex;
                            // Only the string "1" maps to male; any other value, null included,
                            // shows female.
                            if("1".equals(item.get(0).gender)){
                                sex = "男";
                            }else{
                                sex = "女";
                            }
                            baby_sex.setText("性别：" + sex );
                            if (item.get(0).birthday == null) {
                                birthday.setVisibility(View.GONE);
                            } else {
                                birthday.setText("出生日期：" + item.get(0).birthday);
                            }
                            if (item.get(0).babyName == null) {
                                babyName.setVisibility(View.GONE);
                            } else {
                                babyName.setText("姓名：" + item.get(0).babyName);
                            }
                            if (item.get(0).certTime == null) {
                                certTime.setVisibility(View.GONE);
                            } else {
                                certTime.setText("签发日期：" + item.get(0).certTime);
                            }
                            if (item.get(0).unitName == null) {
                                certUnit.setVisibility(View.GONE);
                            } else {
                                certUnit.setText("签发机构：" + item.get(0).unitName);
                            }
                            // These four labels are always set, and a null reference here is
                            // printed as the text "null" instead of hiding the row.
                            certNo.setText("出生证编号：" + item.get(0).birthNo);
                            cert_yunzhou.setText("孕周：" + item.get(0).pregWeek + "周");
                            cert_baobaoshenggao.setText("宝宝身长：" + item.get(0).birthHigh + "厘米");
                            cert_baobaotizhong.setText("宝宝体重：" + item.get(0).birthWeight + "克");
                        }
                    }
                } catch (Exception e) {
                    // Catches any failure while reading the response, so the screen stays open
                    // with whatever labels were already set.
                    Toast.makeText(CerActivity.this, "没有查询到该儿童出生证明", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<BeanResult<List<FirstCertVO>>> call, Throwable t) {
                // Only transport errors arrive here; a non-2xx HTTP reply goes to onResponse,
                // where isSuccessful is false and nothing is shown.
                t.printStackTrace();
                Toast.makeText(CerActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    private String motherIdcardNo = null;
    private String fatherIdcardNo = null;
    /**
     * Formats CertQueryVO's birthday and certTime as year, month, day, hour and minute with
     * Chinese unit markers; init instead prints its values as received.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");

    /**
     * Queries one certificate by the typed certificate number and ID number, then refills the
     * shared labels and switches to the info page.
     */
    private void showCertInfo() {
        waitDialog = new WaitProgressDialog(this, "正在加载中", R.drawable.animation_wait_progress);
        // Non-cancelable, so the user cannot dismiss it while the request runs.
        waitDialog.setCancelable(false);
        waitDialog.show();
        action.findCertQuery(paramCertNo.getText().toString(), paramIdcard.getText().toString()).enqueue(new retrofit2.Callback<BeanResult<CertQueryVO>>() {
            @Override
            public void onResponse(Call<BeanResult<CertQueryVO>> call, Response<BeanResult<CertQueryVO>> response) {
                // Closing before parsing means the dialog is gone even when the body or a field
                // access throws below.
                WaitProgressDialog.closeDialog(waitDialog);//加载完 关闭弹出框
                try {
                    if(response.isSuccessful()){
                        BeanResult<CertQueryVO> mitem =  response.body();
                        CertQueryVO item = mitem.data;
                        // A successful reply with no data keeps the query page up and only shows
                        // the not-found toast.
                        if (item  == null) {
                            Toast.makeText(CerActivity.this, "没有查询到该儿童出生证明", Toast.LENGTH_LONG).show();
                        } else {
                            if (item.fatherName == null) {
                                fatherName.setVisibility(View.GONE);
                            } else {
                                // Setting VISIBLE explicitly is needed because init or an earlier
                                // query may have hidden this row; the same applies to every row
                                // below.
                                fatherName.setVisibility(View.VISIBLE);
                                fatherName.setText("父亲姓名：" + item.fatherName);
                            }
                            if (item.fatherIdcard == null) {
                                fatherIdcard.setVisibility(View.GONE);
                            } else {
                                fatherIdcard.setVisibility(View.VISIBLE);
                                fatherIdcard.setText("身份证号：" + item.fatherIdcard);
                            }
                            if (item.motherName == null) {
                                motherName.setVisibility(View.GONE);
                            } else {
                                motherName.setVisibility(View.VISIBLE);
                                motherName.setText("母亲姓名：" + item.motherName);
                            }
                            if (item.motherIdcard == null) {
                                motherIdcard.setVisibility(View.GONE);
                            } else {
                                motherIdcard.setVisibility(View.VISIBLE);
                                motherIdcard.setText("身份证号：" + item.motherIdcard);
                            }
                            String sex;
                            if("1".equals(item.gender)){
                                sex = "男";
                            }else{
                                sex = "女";
                            }
                            baby_sex.setText("性别：" + sex );
                            if (item.birthday == null) {
                                birthday.setVisibility(View.GONE);
                            } else {
                                birthday.setVisibility(View.VISIBLE);
                                birthday.setText("出生日期：" + sdfDate.format(item.birthday));
                            }
                            if (item.name == null) {
                                babyName.setVisibility(View.GONE);
                            } else {
                                babyName.setVisibility(View.VISIBLE);
                                babyName.setText("姓名：" + item.name);
                            }
                            if (item.certTime == null) {
                                certTime.setVisibility(View.GONE);
                            } else {
                                certTime.setVisibility(View.VISIBLE);
                                certTime.setText("签发日期：" + sdfDate.format(item.certTime));
                            }
                            if (item.unitName == null) {
                                certUnit.setVisibility(View.GONE);
                            } else {
                                certUnit.setVisibility(View.VISIBLE);
                                certUnit.setText("签发机构：" + item.unitName);
                            }
                            // Pregnancy week, length and weight are not touched here, so they keep
                            // the values init set.
                            certNo.setText("出生证编号：" + item.birthNo);
                            // Pages are swapped only when a certificate was found.
                            showParam.setVisibility(View.GONE);
                            showInfo.setVisibility(View.VISIBLE);
                            // Clears focus from the ID field and hides the soft keyboard through
                            // that field's window token, so the keyboard does not cover the info
                            // page.
                            paramIdcard.clearFocus();
                            //获得InputMethodManager
                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(paramIdcard, InputMethodManager.SHOW_FORCED);
                            imm.hideSoftInputFromWindow(paramIdcard.getWindowToken(),0);
                        }
                    }
                } catch (Exception e) {
                    // Covers a null body and any other parse failure; the dialog was already
                    // closed above.
                    Toast.makeText(CerActivity.this, "没有查询到该儿童出生证明", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BeanResult<CertQueryVO>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(CerActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                WaitProgressDialog.closeDialog(waitDialog);//关闭弹出框
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to doNext after the base class has handled it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Acts on request code 1 only. If the first permission was granted, it re-checks CALL_PHONE:
     * when that is still missing it asks again with the same code, otherwise it places the call
     * directly with ACTION_CALL. A denial, or an empty result array from an interrupted request,
     * shows the hint toast.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int cp = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                if(cp != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                            1);
                }else{
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"4000123456"));
                    startActivity(intent);
                }
            } else {
                Toast.makeText(CerActivity.this, "请在应用管理或手机管家中打开“电话”访问权限！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
