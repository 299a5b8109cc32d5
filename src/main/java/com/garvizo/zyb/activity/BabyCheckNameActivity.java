/*
 * Checks how many people share a typed Chinese baby name. The name and an image captcha are
 * validated before ServiceConnetor.listSameName is called, and the reply is shown as a duplicate
 * count, a total and a constellation grid. The captcha image comes from CodeUtils, its code is
 * kept lowercased in realCode, and it is compared with the user's input regardless of case. The
 * request's Disposable is stored and disposed in onDestroy. The screen also offers navigation
 * home, a customer-service call, and a permission callback that places the call once CALL_PHONE is
 * granted for request code 1.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.ICertAction;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.transformer.SchedulersCompat;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.CodeUtils;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.SoftInputUtil;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.ConstellationVO;
import com.garvizo.vo.ParamVO;
import com.garvizo.vo.SameNameVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.StartImageAdapter;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BabyCheckNameActivity extends BaseActivity {

    @BindView(R.id.baby_name)
    EditText babyName;
    @BindView(R.id.mobile_del_iv)
    ImageView mobile_del_iv;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.result1)
    TextView result1;
    @BindView(R.id.result_linearLayout)
    LinearLayout resultLinearLayout;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.et_phoneCodes)
    EditText et_phoneCode;
    @BindView(R.id.iv_showCode)
    ImageView iv_showCode;
    /**
     * Lowercased code of the captcha shown in iv_showCode. Each place that redraws the image reads
     * getCode right after createBitmap, so the compared code tracks the displayed one.
     */
    private String realCode;

    @Override
    protected void refreshData() {
    }

    private ICertAction action;
    private GridView mGridView;
    private StartImageAdapter mStartImageAdapter;
    /**
     * Shared with StartImageAdapter and refilled in place by checkName, followed by
     * notifyDataSetChanged.
     */
    private List<ConstellationVO> mResultList = new ArrayList<>();
    @BindView(R.id.child_total)
    TextView mChildTotal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_check_name);
        // Must run after setContentView and before any @BindView field is used, since those fields
        // stay null until binding.
        ButterKnife.bind(this);
        action = HelperApplication.createApp(ICertAction.class);
        iv_showCode.setImageBitmap(CodeUtils.getInstance().createBitmap());
        realCode = CodeUtils.getInstance().getCode().toLowerCase();
        tv_title.setText("宝宝姓名查重");
        babyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit button is enabled and the clear icon shown only while the name field
                // holds at least one character.
                if (s.length() > 0) {
                    btn_submit.setEnabled(true);
                    mobile_del_iv.setVisibility(View.VISIBLE);
                } else {
                    btn_submit.setEnabled(false);
                    mobile_del_iv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mGridView = (GridView) findViewById(R.id.gridview);

        mStartImageAdapter = new StartImageAdapter(this, mResultList);
        mGridView.setAdapter(mStartImageAdapter);
    }


    /**
     * Holds only the latest checkName subscription; each new query overwrites it, and onDestroy
     * disposes whatever it holds so the observer does not touch views of a destroyed screen.
     */
    private Disposable mDisposable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) mDisposable.dispose();
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    @OnClick({R.id.mobile_del_iv, R.id.btn_pre, R.id.btn_submit, R.id.btn_home, R.id.btn_phone,R.id.iv_showCode})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.mobile_del_iv:
                //清空输入框
                babyName.setText("");
                break;
            case R.id.iv_showCode:
                refreshCode();
                break;
            case R.id.btn_submit:

                JAnalyticsUtils.onCountEvent(this,"name_select");
                // 判断输入框内容，调用查询姓名接口
                SoftInputUtil.hideKeyboard((Button) view);
                // Checks run in this order: empty, then length, then characters, then captcha.
                // Example: "张" fails the length rule, "Zhang" fails the pattern, and "张三" goes on
                // to the captcha check.
                if (TextUtils.isEmpty(babyName.getText())) {
                    babyName.setFocusable(true);
                    babyName.setFocusableInTouchMode(true);
                    babyName.requestFocus();
                    babyName.requestFocusFromTouch();
                    Toast.makeText(this, "宝宝姓名不能为空", Toast.LENGTH_LONG).show();
                } else if (babyName.getText().length() <= 1) {
                    Toast.makeText(this, "查询请输入正常姓名", Toast.LENGTH_LONG).show();
                } else if (!babyName.getText().toString().matches("[\u4e00-\u9fa5]+")) {
                    Toast.makeText(this, "请输入中文字符", Toast.LENGTH_LONG).show();
                } else {
                    String phoneCode = et_phoneCode.getText().toString().toLowerCase();
                    // Both sides are lowercased, so case does not matter; a wrong code draws a new
                    // image and code, so every retry faces a fresh captcha.
                    if (phoneCode.equals(realCode)) {
                        checkName();
                    } else {
                        et_phoneCode.setFocusable(true);
                        et_phoneCode.setFocusableInTouchMode(true);
                        et_phoneCode.requestFocus();
                        et_phoneCode.requestFocusFromTouch();
                        iv_showCode.setImageBitmap(CodeUtils.getInstance().createBitmap());
                        realCode = CodeUtils.getInstance().getCode().toLowerCase();
                        Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.btn_home:
                Intent intent = new Intent(this, MainActivity.class);
                // Starts MainActivity as the root of a cleared task, so pressing back from home
                // does not return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_phone:
                JAnalyticsUtils.onCountEvent(this,"call_phone");
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
        }
    }

    private void refreshCode() {
        iv_showCode.setImageBitmap(CodeUtils.getInstance().createBitmap());
        realCode = CodeUtils.getInstance().getCode().toLowerCase();
    }

    /**
     * Sends the typed name as param1 along with the current user id. The request shows a loading
     * indicator and runs on the schedulers applied by SchedulersCompat.
     */
    public void checkName() {
        final String name = babyName.getText().toString();
        ParamVO item = new ParamVO();
        item.param1 = name;
        item.userid = MainActivity.userID;
        mDisposable = ServiceConnetor.listSameName(item)
                .compose(LoadingTransformer.<ResponseResult<SameNameVO>>applyLoading(this, "正在加载中"))
                .compose(SchedulersCompat.<ResponseResult<SameNameVO>>applyIoSchedulers())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<SameNameVO>>() {
                    @Override
                    public void onNext(ResponseResult<SameNameVO> sameNameVOResponseResult) {
                        super.onNext(sameNameVOResponseResult);
                        if (sameNameVOResponseResult != null) {
                            // A positive code is shown as the child total through
                            // R.string.child_total; otherwise the server's msg is toasted. data is
                            // still processed in both cases.
                            if (sameNameVOResponseResult.code > 0) {
                                mChildTotal.setText(BabyCheckNameActivity.this.getString(R.string.child_total, sameNameVOResponseResult.code));
                            } else {
                                ToastUtil.show(sameNameVOResponseResult.msg);
                            }

                            SameNameVO sameNameVO = sameNameVOResponseResult.data;
                            // Null data hides the result panel. A non-empty constellation list
                            // replaces the grid contents, while a null or empty one leaves the
                            // previous grid as it was.
                            if (sameNameVO != null) {
                                result.setText("姓名：" + name + "，" + sameNameVO.getTotal() + "人重名");
                                result1.setText(getString(R.string.total, sameNameVO.getBabyTotal()));
                                resultLinearLayout.setVisibility(View.VISIBLE);
                                List<ConstellationVO> list = sameNameVO.getConstellations();
                                if (list != null && list.size() > 0) {
                                    mResultList.clear();
                                    mResultList.addAll(list);
                                    mStartImageAdapter.notifyDataSetChanged();
                                }
                            } else {
                                resultLinearLayout.setVisibility(View.GONE);
                            }

                        }
                        // Re-reads the code from CodeUtils without drawing a new bitmap.
                        realCode = CodeUtils.getInstance().getCode().toLowerCase();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An IOException is reported as a network failure, and any other error as
                        // a server problem.
                        if (e instanceof IOException) {
                            Toast.makeText(BabyCheckNameActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(BabyCheckNameActivity.this, "服务器出点小问题，请联系客服", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        // Runs right after subscribing, without waiting for the reply, so the captcha just used
        // cannot be submitted again.
        refreshCode();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // Handles only request code 1. Granting the first result re-checks CALL_PHONE and either
        // asks again or dials the fixed number with ACTION_CALL; an empty or denied result shows a
        // toast asking the user to enable the phone permission.
        if (requestCode == 1) {
            // 如果请求被拒绝，那么通常grantResults数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //申请成功，进行相应操作
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                    startActivity(intent);
                }
            } else {
                Toast.makeText(this, "请在应用管理或手机管家中打开“电话”访问权限！", Toast.LENGTH_LONG).show();
            }
        }
    }

}
