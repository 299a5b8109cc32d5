/*
 * Shows a birth-certificate lookup screen where the user enters a certificate number and an ID
 * card number, and the submit button is enabled only while both fields hold text. Two text
 * watchers keep that state by toggling each field's clear icon and checking both icons'
 * visibility. The click handler also uses the icons to empty a field. Submitting sends both values
 * through the ICertAction service asynchronously; for a found record the callback fills the result
 * labels, hides any whose value is null, swaps the input panel for the result panel and hides the
 * keyboard. A permission callback places the service call once calling is granted.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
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
import com.garvizo.orm.User;
import com.garvizo.util.AndroidUtils;
import com.garvizo.vo.CertQueryVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;

import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The bound fields are filled by the binding class when ButterKnife.bind runs in onCreate, so they
 * are null before that call.
 */
public class CertQueryActivity extends BaseActivity {
    @BindView(R.id.father_name)
    TextView fatherName;
    @BindView(R.id.father_idcard)
    TextView fatherIdcard;
    @BindView(R.id.mother_name)
    TextView motherName;
    @BindView(R.id.mother_idcard)
    TextView motherIdcard;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.btn_phone)
    ImageView btn_phone;
    @BindView(R.id.baby_name)
    TextView babyName;
    @BindView(R.id.cert_time)
    TextView certTime;
    @BindView(R.id.cert_unit)
    TextView certUnit;
    @BindView(R.id.cert_no)
    TextView certNo;
    /**
     * showInfo and showParam are switched as a pair: each switch sets one VISIBLE and the other
     * GONE.
     */
    @BindView(R.id.show_info)
    ScrollView showInfo;
    @BindView(R.id.show_param)
    LinearLayout showParam;
    private List<CertQueryVO> data;
    @BindView(R.id.param_cert_no)
    EditText paramCertNo;
    @BindView(R.id.param_idcard)
    EditText paramIdcard;
    @BindView(R.id.mobile_del_iv)
    ImageView mobile_del_iv;
    @BindView(R.id.mobile_del_iv2)
    ImageView mobile_del_iv2;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.baby_sex)
    TextView baby_sex;

    /**
     * Created by HelperApplication.createApp in onCreate; its findCertQuery returns a retrofit2
     * Call that showCertInfo enqueues.
     */
    private ICertAction action;

    String id;

    private User user;
    private String motherIdcardNo = null;
    private String fatherIdcardNo = null;
    /**
     * Used only in showCertInfo's response callback, to format the birthday and certificate time
     * as year, month, day, hour and minute with Chinese unit characters.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");

    /**
     * Starts this screen from another activity with a plain intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CertQueryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_query);
        ButterKnife.bind(this);

        // Created before the watchers are attached; showCertInfo uses it without a null check.
        action = HelperApplication.createApp(ICertAction.class);
        tv_title.setText("出生证查验");

        // The clear icon's visibility doubles as a flag that this field has text, and submit is
        // enabled only when both icons are visible. Example: typing "A" into the certificate field
        // while the ID field is empty shows mobile_del_iv, but mobile_del_iv2 is still GONE, so
        // submit stays disabled.
        paramCertNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mobile_del_iv.setVisibility(View.VISIBLE);
                    // The icon was made visible just above, so in effect this tests whether the
                    // other field also has text.
                    if (mobile_del_iv.getVisibility() == View.VISIBLE && mobile_del_iv2.getVisibility() == View.VISIBLE) {
                        btn_submit.setEnabled(true);
                    } else {
                        btn_submit.setEnabled(false);
                    }
                } else {
                    // An empty field disables submit whatever the other field holds.
                    mobile_del_iv.setVisibility(View.GONE);
                    btn_submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Mirrors the certificate-number watcher for the ID card field, using mobile_del_iv2 as
        // its text flag.
        paramIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mobile_del_iv2.setVisibility(View.VISIBLE);
                    if (mobile_del_iv.getVisibility() == View.VISIBLE && mobile_del_iv2.getVisibility() == View.VISIBLE) {
                        btn_submit.setEnabled(true);
                    } else {
                        btn_submit.setEnabled(false);
                    }
                } else {
                    mobile_del_iv2.setVisibility(View.GONE);
                    btn_submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected String getSubActivityName() {
        // Returns the fully qualified runtime class name, so a subclass would report its own name.
        return this.getClass().getName();
    }

    /**
     * A single handler for all nine clickable views, dispatched by view id; an id reaches this
     * method only if the binding class attaches a listener for it.
     */
    @OnClick({R.id.btn_phone, R.id.mobile_del_iv, R.id.btn_submit, R.id.btn_close, R.id.btn_pre, R.id.btn_finish, R.id.btn_home, R.id.btn_back, R.id.mobile_del_iv2})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.mobile_del_iv:
                // Setting empty text runs the watcher, which hides this icon and disables submit.
                paramCertNo.setText("");
                btn_submit.setEnabled(false);
                break;
            // Submit only starts the lookup; validation and display happen in showCertInfo.
            case R.id.btn_submit:
                showCertInfo();
                break;
            // Close and back both return from the result panel to the input panel without clearing
            // the entered values, so a second submit sends the same values again.
            case R.id.btn_close:
                showParam.setVisibility(View.VISIBLE);
                showInfo.setVisibility(View.GONE);
                break;
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(CertQueryActivity.this, "4001234567", "客服电话");
                break;
            // NEW_TASK together with CLEAR_TASK discards the current task's stack, so MainActivity
            // becomes its only activity.
            case R.id.btn_home:
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_back:
                showParam.setVisibility(View.VISIBLE);
                showInfo.setVisibility(View.GONE);
                break;
            // Same as mobile_del_iv, but for the ID card field; its watcher hides mobile_del_iv2.
            case R.id.mobile_del_iv2:
                paramIdcard.setText("");
                btn_submit.setEnabled(false);
                break;
            case R.id.btn_finish:
                finish();
                break;
        }
    }

    /**
     * Validates the fields locally and then queries asynchronously, so this method returns before
     * any response arrives and all screen updates happen in the callback. An empty certificate
     * number is checked first, so when both fields are empty only that toast appears.
     */
    private void showCertInfo() {
        if (TextUtils.isEmpty(this.paramCertNo.getText())) {
            Toast.makeText(this, "出生证编号不能为空", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(this.paramIdcard.getText())) {
            Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_LONG).show();
        } else {

            // Sends the raw text of both fields untrimmed, so any surrounding spaces reach the
            // service as typed.
            action.findCertQuery(paramCertNo.getText().toString(), paramIdcard.getText().toString()).enqueue(new retrofit2.Callback<BeanResult<CertQueryVO>>() {
                @Override
                public void onResponse(Call<BeanResult<CertQueryVO>> call, Response<BeanResult<CertQueryVO>> response) {
                    // Only successful HTTP responses update the screen; other status codes show
                    // a failure message.
                    if (response.isSuccessful()) {
                        // A successful status whose data is null is treated as "no certificate
                        // found" rather than as an error.
                        BeanResult<CertQueryVO> mitem = response.body();
                        CertQueryVO item = mitem.data;
                        if (item == null) {
                            Toast.makeText(CertQueryActivity.this, "没有查询到该儿童出生证明", Toast.LENGTH_LONG).show();
                        } else {
                            // Every label is first set back to visible, so a label hidden by an
                            // earlier lookup with a missing value reappears when the new record
                            // has that value.
                            fatherName.setVisibility(View.VISIBLE);
                            fatherIdcard.setVisibility(View.VISIBLE);
                            motherName.setVisibility(View.VISIBLE);
                            motherIdcard.setVisibility(View.VISIBLE);
                            birthday.setVisibility(View.VISIBLE);
                            babyName.setVisibility(View.VISIBLE);
                            certTime.setVisibility(View.VISIBLE);
                            certUnit.setVisibility(View.VISIBLE);
                            if (item.fatherName == null) {
                                fatherName.setVisibility(View.GONE);
                            } else {
                                fatherName.setText("父亲姓名：" + item.fatherName);
                            }
                            if (item.fatherIdcard == null) {
                                fatherIdcard.setVisibility(View.GONE);
                            } else {
                                fatherIdcard.setText("身份证号：" + item.fatherIdcard);
                            }

                            if (item.motherName == null) {
                                motherName.setVisibility(View.GONE);
                            } else {
                                motherName.setText("母亲姓名：" + item.motherName);
                            }
                            if (item.motherIdcard == null) {
                                motherIdcard.setVisibility(View.GONE);
                            } else {
                                motherIdcard.setText("身份证号：" + item.motherIdcard);
                            }
                            // The gender code "1" maps to male; any other value, including null,
                            // maps to female, and the sex label is never hidden.
                            String sex;
                            if ("1".equals(item.gender)) {
                                sex = "男";
                            } else {
                                sex = "女";
                            }
                            baby_sex.setText("性别：" + sex);

                            if (item.birthday == null) {
                                birthday.setVisibility(View.GONE);
                            } else {
                                // SimpleDateFormat.format accepts a Date or a Number, so birthday
                                // and certTime must be one of those types.
                                birthday.setText("出生日期：" + sdfDate.format(item.birthday));
                            }
                            if (item.name == null) {
                                babyName.setVisibility(View.GONE);
                            } else {
                                babyName.setText("姓名：" + item.name);
                            }
                            if (item.certTime == null) {
                                certTime.setVisibility(View.GONE);
                            } else {
                                certTime.setText("签发日期：" + sdfDate.format(item.certTime));
                            }
                            if (item.unitName == null) {
                                certUnit.setVisibility(View.GONE);
                            } else {
                                certUnit.setText("签发机构：" + item.unitName);
                            }
                            // The certificate number label is set for every found record and,
                            // unlike the labels above, has no null branch.
                            certNo.setText("出生证编号：" + item.birthNo);
                            showParam.setVisibility(View.GONE);
                            showInfo.setVisibility(View.VISIBLE);

                            // Focus is cleared from the ID field and the keyboard is hidden
                            // through that field's window token, so the result panel is not
                            // covered.
                            paramIdcard.clearFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.showSoftInput(paramIdcard, InputMethodManager.SHOW_FORCED);
                            imm.hideSoftInputFromWindow(paramIdcard.getWindowToken(),0);
                        }
                    } else {
                        Toast.makeText(CertQueryActivity.this, "查询失败", Toast.LENGTH_LONG).show();
                    }
                }

                // Called for transport errors, such as no connection, or for an exception while
                // the request is processed; the stack trace is printed and the user sees a
                // network-failure toast.
                @Override
                public void onFailure(Call<BeanResult<CertQueryVO>> call, Throwable throwable) {
                    throwable.printStackTrace();
                    Toast.makeText(CertQueryActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The superclass handles the result first, then doNext acts on request code 1.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    // Places the customer service call once the CALL_PHONE permission has been granted.
    private void doNext(int requestCode, int[] grantResults) {
        // Only request code 1 is handled here; results for any other code are ignored.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Checks CALL_PHONE again; if it is still not granted, the request is repeated
                // with the same code, which brings the result back to this method.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
                    startActivity(intent);
                }
            } else {
                // A denial, or an empty result array from an interrupted request, shows a toast
                // asking the user to turn on phone permission in the system's app settings.
                Toast.makeText(this, "请在应用管理或手机管家中打开“电话”访问权限！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
